/*
 * Presents three login rows, each with its own icon and label and a tappable area that opens the
 * same confirmation dialog. Confirming sends a change-account message with login_type 1 to
 * CallbackManager and finishes the host activity. Cancelling only closes the dialog. Nothing
 * records which row was tapped, so all three produce the same message.
 */
package com.veldeza.game.kkk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.manager.CallbackManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAccountFragment extends BaseFragment{

    // 微信账号图标布局
    private RelativeLayout wechatLayout;
    // 微信账号图标
    private ImageView wechatIcon;
    // 微信账号描述
    private TextView wechatDesc;
    // 微信账号点击切换布局
    private LinearLayout wechatOption;

    // QQ账号图标布局
    private RelativeLayout qqLayout;
    // QQ账号图标
    private ImageView qqIcon;
    // QQ账号描述
    private TextView qqDesc;
    // QQ账号点击切换布局
    private LinearLayout qqOption;

    // 手机号码账号布局
    private RelativeLayout phoneLayout;
    // 手机号码账号图标
    private ImageView phoneIcon;
    // 手机号码账号描述
    private TextView phoneDesc;
    // 手机号码账号点击切换布局
    private LinearLayout phoneOption;

    private void initPhoneLogin(View parentView) {
        // The three rows share one included layout, so iv_icon, tv_desc and ll_change are looked
        // up inside phoneLayout to reach this row's own children. The layout must contain
        // ic_phone_login, or the next line throws a NullPointerException.
        phoneLayout = (RelativeLayout) parentView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ic_phone_login"));
        phoneIcon = (ImageView) phoneLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "iv_icon"));
        phoneIcon.setImageResource(ResourceUtils.getResourceId(getActivity(), "drawable", "kkk_console_game_change_account_phone_icon"));
        phoneDesc = (TextView) phoneLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_desc"));
        phoneDesc.setText("\u624b\u673a\u53f7\u7801\u767b\u5f55");
        // Only the ll_change area is clickable, not the whole row.
        phoneOption = (LinearLayout) phoneLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_change"));
        // Opens the same dialog as the other two rows; nothing is passed to tell them apart.
        phoneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
    }

    private void initQqLogin(View parentView) {
        qqLayout = (RelativeLayout) parentView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ic_qq_login"));
        qqIcon = (ImageView) qqLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "iv_icon"));
        qqIcon.setImageResource(ResourceUtils.getResourceId(getActivity(), "drawable", "kkk_console_game_change_account_qq_icon"));
        qqDesc = (TextView) qqLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_desc"));
        qqDesc.setText("QQ\u8d26\u53f7\u767b\u5f55");
        qqOption = (LinearLayout) qqLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_change"));
        qqOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
    }

    private void initWechatLogin(View parentView) {
        wechatLayout = (RelativeLayout) parentView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ic_wechat_login"));
        wechatIcon = (ImageView) wechatLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "iv_icon"));
        wechatIcon.setImageResource(ResourceUtils.getResourceId(getActivity(), "drawable", "kkk_console_game_change_account_wechat_icon"));
        wechatDesc = (TextView) wechatLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_desc"));
        wechatDesc.setText("\u5fae\u4fe1\u8d26\u53f7\u767b\u5f55");
        wechatOption = (LinearLayout) wechatLayout.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "ll_change"));
        wechatOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
    }

    @Override
    protected void initViews(View parentView) {
        // All three rows are bound on every view creation; each touches only its own fields, so
        // their order does not matter.
        initWechatLogin(parentView);
        initQqLogin(parentView);
        initPhoneLogin(parentView);
    }


    private void showConfirmDialog() {
        // Built on the activity context kept by BaseFragment.onAttach.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u662f\u5426\u5207\u6362\u8d26\u53f7\uff1f");
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As the account centre's switch button: the change goes to the account-change
                // listener, then the panel closes.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("login_type", 1);
                    jsonObject.put("login_msg", "\u5207\u6362\u8d26\u53f7");
                    CallbackManager.getInstance().notifyChangeAccount(jsonObject.toString());
                } catch (JSONException jsonException) {
                    LogUtils.e(jsonException);
                }
                // finish sits outside the try, so the activity closes even when building the JSON
                // fails and no notification is sent.
                activity.finish();
            }
        });
        // The listener does nothing itself; AlertDialog dismisses the dialog on any button press.
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // show() returns at once; the switch happens only in the positive button's callback.
        builder.show();
    }

    @Override
    protected String getLayoutName() {
        // Layout resource name that BaseFragment.onCreateView resolves through ResourceUtils.
        return "kkk_console_game_change_account";
    }
}
