/*
 * Shows a real-name verification form whose title, content, description and button label can each
 * be replaced by text stored through SPUtils, and whose two inputs show an underline only while
 * focused. A click on the verify button trims both inputs and rejects the submission if either is
 * empty. Otherwise it loads the cached UserBean, fills in the name and identity, and sends a
 * RealNameAuthRequest. On success it shows a RealNameDialog with the result, sets the bean's
 * real-name status, stores the bean back and steps back from the screen. On failure it only logs
 * the error and shows the server's message.
 */
package com.veldeza.game.kkk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.LogUtils;
import cn.kkk.tools.SPUtils;

import com.veldeza.game.common.sdk.callback.ResultCallback2;
import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.entity.UserBean;
import com.veldeza.game.kkk.net.RealNameAuthRequest;
import com.veldeza.game.kkk.ui.RealNameDialog;

/**
 * 实名认证
 */
public class RealNameFragment extends BaseFragment {


    private View realNameLine;
    private View identityLine;

    /**
     * 姓名
     */
    private EditText realNameInput;
    /**
     * 身份证
     */
    private EditText identityInput;

    /**
     * 验证按钮
     */
    private Button verifyButton;

    /**
     * Filled from the inputs on each click and read again by the success callback, so the dialog
     * shows the values from the most recent click.
     */
    private String realName;
    private String identity;

    public static RealNameFragment newInstance(){
        return new RealNameFragment();
    }

    @Override
    protected String getLayoutName() {
        return "kkk_console_game_real_name";
    }

    @Override
    protected void initViews(View rootView) {
        // 标题
        String title = (String) SPUtils.get(context, "common_real_name_tips_title", "");
        // Each of the four texts is read with an empty default, and an empty value leaves the
        // layout's own text in place, so only configured values replace it.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_title"));
            // Wraps the title in dots, so a stored title of Tips displays as "· Tips ·".
            tvTitle.setText("· " + title + " ·");
        }
        // 内容
        String content = (String) SPUtils.get(context, "common_real_name_tips_content", "");
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = (TextView) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_content"));
            tvContent.setText(content);
        }
        // 描述
        String desc = (String) SPUtils.get(context, "common_real_name_tips_desc", "");
        if (!TextUtils.isEmpty(desc)) {
            TextView tvDesc = (TextView) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "tv_desc"));
            tvDesc.setText(desc);
        }
        // 按钮
        String btnName = (String) SPUtils.get(context, "common_real_name_tips_btn", "");
        if (!TextUtils.isEmpty(btnName)) {
            // This is the same btn_verification view that becomes verifyButton below, so only its
            // label changes here and its click handler is attached later.
            TextView tvBtnName = (TextView) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "btn_verification"));
            tvBtnName.setText(btnName);
        }
        // 姓名+身份证
        realNameLine = rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "line_real_name"));
        identityLine = rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "line_identity"));
        identityInput = (EditText) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "et_identity"));
        // Each field shows its own underline while it has focus and hides it when focus leaves.
        identityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    identityLine.setVisibility(View.VISIBLE);
                } else {
                    identityLine.setVisibility(View.GONE);
                }
            }
        });
        realNameInput = (EditText) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "et_real_name"));
        realNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    realNameLine.setVisibility(View.VISIBLE);
                } else {
                    realNameLine.setVisibility(View.GONE);
                }
            }
        });
        // Focus starts in the name field. Because its focus listener is attached just above, the
        // name underline appears right away.
        realNameInput.setFocusable(true);
        realNameInput.setFocusableInTouchMode(true);
        realNameInput.requestFocus();
        verifyButton = (Button) rootView.findViewById(ResourceUtils.getResourceId(getActivity(), "id", "btn_verification"));
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realName = realNameInput.getText().toString().trim();
                identity = identityInput.getText().toString().trim();
                // Whitespace-only input counts as empty because of the trim above.
                if(TextUtils.isEmpty(realName)  || TextUtils.isEmpty(identity) ) {
                    ToastUtils.makeText(context, "请输入正确的姓名和身份证!", Toast.LENGTH_SHORT).show();
                } else{
                    // The request is built from the cached user bean; if nothing is stored under
                    // user_bean_key, the else branch shows a toast and nothing is sent.
                    UserBean userBean = (UserBean) SPUtils.getBean(context, "user_bean_key");
                    if(userBean != null){
                        // The cached bean is changed in memory here, but it is written back to
                        // storage only after a successful response.
                        userBean.setIdentity(identity);
                        userBean.setName(realName);

                        RealNameAuthRequest request = new RealNameAuthRequest();
                        request.setUserBean(userBean);
                        request.sendRequest(context, new ResultCallback2() {
                            @Override
                            public void onFail(String code, String message) {
                                LogUtils.e("实名认证：code = " + code + ",message = " + message);
                                // The server's message is shown as is, and the form stays open so
                                // the user can correct the input and submit again.
                                ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String code, String message) {
                                LogUtils.d("实名认证：code = " + code + ",message = " + message);
                                //数据提交成功后，显示提交结果，
                                RealNameDialog realNameDialog = new RealNameDialog(context);
                                realNameDialog.setName(realName);
                                realNameDialog.setIdentity(identity);
                                realNameDialog.setMessage(message);
                                realNameDialog.show();
                                //填充用户数据，更新本地缓存，回退到上一个界面
                                userBean.setRealNameStatus(1);
                                SPUtils.putBean(context, "user_bean_key", userBean);
                                // Leaves this screen through the host activity's back handling
                                // after the dialog has been shown.
                                activity.onBackPressed();
                            }
                        });
                    }else{
                        ToastUtils.makeText(context, "获取用户信息失败，无法进行验证!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
