/*
 * Shows the outcome of a real-name check and routes the single button to one listener method.
 * Status 0 means pending and status 1 means failed, with counts as the attempts left. The
 * constructor fixes the text, image and button label from status and counts. The click handler
 * applies the same rules to pick cancel, onRetry or onConfirm and then dismisses. The back key and
 * outside taps never close the dialog. show() sizes the window after it appears.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

public class RealNameTipDialog extends Dialog {

    /**
     * cancel fires for status 0, onRetry for status 1 with counts above 0, and onConfirm for
     * status 1 with counts at or below 0.
     */
    public interface RealNameTipListener {
        void onConfirm();

        void cancel();

        void onRetry();
    }

    private Context context;
    //0：审核中，1：失败
    private int status;
    //剩余认证次数
    private int counts;

    /**
     * Captured in initViews and used by show() to resize the window.
     */
    private Window window = null;
    private WindowManager windowManager = null;
    private TextView tipText;
    private ImageView statusImage;
    private Button actionButton;

    private RealNameTipListener callback;

    public RealNameTipDialog(Context context, int status, int counts, RealNameTipListener callback) {
        // Passing false makes the dialog non-cancelable from the start; onKeyDown also swallows
        // the back key.
        super(context, false, (DialogInterface.OnCancelListener) null);
        this.context = context;
        this.status = status;
        this.counts = counts;
        this.callback = callback;
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不能通过返回键关闭弹窗
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show. The width is half the display in
        // landscape and 80% otherwise, so a 1080px portrait display gives 864.
        super.show();
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            params.width = (int) (display.getWidth() * 0.5);
        } else {
            //竖屏
            params.width = (int) (display.getWidth() * 0.8);
        }
        window.setAttributes(params); //设置生效
    }

    public static void showTipDialog(Context context, int status, int counts, RealNameTipListener callback) {
        new RealNameTipDialog(context, status, counts, callback).show();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        window = getWindow();
        windowManager = window.getWindowManager();
        window.setBackgroundDrawableResource(ResourceUtils.getResourceId(context, "drawable", "console_game_common_dialog_border"));
        // Must precede setContentView, which Android enforces for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "console_game_common_zxb_real_name_tips_dialog"), null);
        setContentView(view);

        actionButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn"));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a status other than 0 or 1 no callback runs, but the dialog is still
                // dismissed.
                if (status == 0) {
                    //审核中
                    if (callback != null) {
                        callback.cancel();
                    }
                } else if (status == 1) {
                    //认证失败，如果有剩余次数,让重试，否则让提醒用户第二天再来
                    if (counts > 0) {
                        if (callback != null) {
                            callback.onRetry();
                        }
                    } else {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                }
                dismiss();
            }
        });

        statusImage = (ImageView) findViewById(ResourceUtils.getResourceId(context, "id", "iv_image"));
        tipText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_tip"));
        // A status other than 0 or 1 leaves the layout's default text, image and label.
        if (status == 0) {
            tipText.setText("实名认证中，\n如超过48小时，请联系客服人员处理");
            statusImage.setImageResource(ResourceUtils.getResourceId(context, "drawable", "console_game_common_zxb_realname_status_ing"));
            actionButton.setText("取消");
        } else if (status == 1) {
            //认证失败，如果有剩余次数,让重试，否则让提醒用户第二天再来
            if (counts > 0) {
                // counts comes right after the full-width "（" at index 16. For a one-digit count
                // such as 3, the span 16 to 19 colors "（3）".
                String msg = "实名认证失败，\n今天剩余认证次数（" + counts + "），\n请填写真实姓名和身份证号";
                SpannableStringBuilder spanStr = new SpannableStringBuilder(msg);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFA500"));
                spanStr.setSpan(span, 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(spanStr);
                actionButton.setText("重试");
            } else {
                // Same prefix as above, so the fixed span 16 to 19 colors "（0）" in red.
                SpannableStringBuilder spanStr = new SpannableStringBuilder("实名认证失败，\n今天剩余认证次数（0），请明日再试");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                spanStr.setSpan(span, 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(spanStr);
                actionButton.setText("确定");
            }
            statusImage.setImageResource(ResourceUtils.getResourceId(context, "drawable", "console_game_common_zxb_realname_status_failed"));
        }
    }
}
