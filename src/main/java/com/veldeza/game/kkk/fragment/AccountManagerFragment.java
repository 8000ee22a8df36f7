/*
 * Shows the signed-in player's account details in four rows (role name, server name, guid and
 * bound account) and offers a button that asks the host to switch accounts. onCreate reads a
 * UserBean from SPUtils and, only when one exists, a RoleInfoBean. initViews then fills each row
 * from those beans, so the beans must be loaded before the view is built, which the fragment
 * lifecycle provides. A null bean or an empty value shows "-". The switch button hands a JSON
 * message to CallbackManager and closes the host activity.
 */
package com.veldeza.game.kkk.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.manager.CallbackManager;
import com.veldeza.game.kkk.entity.RoleInfoBean;
import com.veldeza.game.kkk.entity.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerFragment extends BaseFragment{

    private Button changeAccountButton;
    private RelativeLayout gameRoleLayout;
    private ImageView gameRoleIcon;
    private TextView gameRoleDesc;
    private TextView gameRoleName;
    private RelativeLayout serverLayout;
    private ImageView serverIcon;
    private TextView serverDesc;
    private TextView serverName;
    private RelativeLayout gameIdLayout;
    private ImageView gameIdIcon;
    private TextView gameIdDesc;
    private TextView gameIdName;
    private RelativeLayout bindAccountLayout;
    private ImageView bindAccountIcon;
    private TextView bindAccountDesc;
    private TextView bindAccountName;
    /**
     * Null when no user bean is stored or no role bean is stored. It is read only after a user
     * bean is found, so with no user the role and server rows show "-".
     */
    private RoleInfoBean roleBean;
    /**
     * Loaded once in onCreate from SPUtils under "user_bean_key", and null when nothing is stored
     * there; the game id and bound account rows read it.
     */
    private UserBean userBean;

    public static AccountManagerFragment newInstance(){
        return new AccountManagerFragment();
    }

    /**
     * Must run after onCreate has loaded userBean; when no user bean was stored, userBean is null
     * and the row shows "-".
     */
    private void initBindAccount(View view) {
        // Every row is the same included layout, so its children share the ids iv_icon, tv_desc
        // and tv_name. They are looked up inside this row's layout, not the whole view, to reach
        // this row's own copies.
        bindAccountLayout = (RelativeLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(),"id","ic_bind_account"));
        bindAccountIcon = (ImageView) bindAccountLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","iv_icon"));
        bindAccountIcon.setImageResource(ResourceUtils.getResourceId(getActivity(),"drawable","kkk_console_game_account_manager_bind_account_icon"));
        bindAccountDesc = (TextView) bindAccountLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_desc"));
        bindAccountDesc.setText("\u7ed1\u5b9a\u8d26\u53f7:");
        bindAccountName = (TextView) bindAccountLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_name"));
        // No user, or an empty or null bound account, shows "-" instead of a blank field.
        if (userBean == null || TextUtils.isEmpty(userBean.getBindUser())) {
            bindAccountName.setText("-");
        } else {
            bindAccountName.setText(userBean.getBindUser());
        }
    }

    /**
     * Same precondition as initBindAccount: userBean is loaded by the time views are built.
     */
    private void initGameId(View view) {
        gameIdLayout = (RelativeLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(),"id","ic_game_id"));
        gameIdIcon = (ImageView) gameIdLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","iv_icon"));
        gameIdIcon.setImageResource(ResourceUtils.getResourceId(getActivity(),"drawable","kkk_console_game_account_manager_game_id_icon"));
        gameIdDesc = (TextView) gameIdLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_desc"));
        gameIdDesc.setText("\u73a9\u5bb6\u7f16\u53f7:");
        gameIdName = (TextView) gameIdLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_name"));
        if (userBean == null || TextUtils.isEmpty(userBean.getGuid())) {
            gameIdName.setText("-");
        } else {
            gameIdName.setText(userBean.getGuid());
            // The copy-on-tap listener is attached only when a guid exists; a row showing "-" does
            // nothing when tapped.
            gameIdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context is the activity stored by BaseFragment.onAttach. The guid is read
                    // from userBean at tap time, put on the clipboard as plain text labelled
                    // "text", and a short toast follows.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", userBean.getGuid()));
                    ToastUtils.makeText(context,"\u6e38\u620fID\u5df2\u590d\u5236!",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initGameRole(View view) {
        gameRoleLayout = (RelativeLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(),"id","ic_game_role"));
        gameRoleIcon = (ImageView) gameRoleLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","iv_icon"));
        gameRoleIcon.setImageResource(ResourceUtils.getResourceId(getActivity(),"drawable","kkk_console_game_account_manager_game_role_icon"));
        gameRoleDesc = (TextView) gameRoleLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_desc"));
        gameRoleDesc.setText("\u6e38\u620f\u89d2\u8272:");
        gameRoleName = (TextView) gameRoleLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_name"));
        // roleBean is null whenever onCreate found no user bean, so this row shows "-" in that
        // case even if a role bean is stored.
        if(roleBean != null && !TextUtils.isEmpty(roleBean.getRoleName())){
            gameRoleName.setText(roleBean.getRoleName());
        }else{
            gameRoleName.setText("-");
        }
    }

    private void initGameServer(View view) {
        serverLayout = (RelativeLayout) view.findViewById(ResourceUtils.getResourceId(getActivity(),"id","ic_game_server"));
        serverIcon = (ImageView) serverLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","iv_icon"));
        serverIcon.setImageResource(ResourceUtils.getResourceId(getActivity(),"drawable","kkk_console_game_account_manager_game_server_icon"));
        serverDesc = (TextView) serverLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_desc"));
        serverDesc.setText("\u6e38\u620f\u533a\u670d:");
        serverName = (TextView) serverLayout.findViewById(ResourceUtils.getResourceId(getActivity(),"id","tv_name"));
        // Same fallback as the role row: a null roleBean or an empty server name gives "-".
        if(roleBean != null && !TextUtils.isEmpty(roleBean.getServerName())){
            serverName.setText(roleBean.getServerName());
        }else{
            serverName.setText("-");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so both beans are in place when initViews fills the rows;
        // context is already set because onAttach comes first.
        userBean = (UserBean) SPUtils.getBean(context, "user_bean_key");
        if(userBean == null){

        }else{
            // The role bean is read only when a user bean exists, so roleBean otherwise stays
            // null.
            roleBean = (RoleInfoBean)SPUtils.getBean(context,"role_bean_key");
            if(userBean != null){

            }
        }
    }

    @Override
    protected void initViews(View view) {
        // The button builds {"login_type":1,"login_msg":...} and passes its string to
        // CallbackManager's change-account notification before finishing the host activity.
        changeAccountButton = (Button) view.findViewById(ResourceUtils.getResourceId(getActivity(),"id","btn_account_manager_change_account"));
        changeAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("login_type",1);
                    jsonObject.put("login_msg","切换账号");
                    CallbackManager.getInstance().notifyChangeAccount(jsonObject.toString());
                    // finish is inside the try, so if building the JSON throws, the error is only
                    // logged and the activity stays open; ChangeAccountFragment finishes in either
                    // case.
                    activity.finish();
                } catch (JSONException jsonException) {
                    LogUtils.e(jsonException);
                }
            }
        });
        // Each init call touches only its own row's fields and views, so the order of these four
        // calls does not change the result.
        initGameRole(view);
        initGameServer(view);
        initGameId(view);
        initBindAccount(view);

    }

    @Override
    protected String getLayoutName() {
        // Layout resource name that BaseFragment.onCreateView resolves to an id through
        // ResourceUtils.
        return "kkk_console_game_account_manager";
    }
}
