/*
 * Shows a centered message dialog with one confirm button. showTipsWithListener constructs it with
 * the message and an optional ConfirmListener, sizes the window by orientation and shows it;
 * showTips makes the same call with no listener. Confirm dismisses the dialog and then calls the
 * listener if one was given.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 预约发奖提示弹框
 */
public class GiftVerificationTipsDialog extends Dialog {

    private Context context;
    private TextView contentView;
    private Button confirmButton;
    private String message;
    /**
     * This may be null, in which case confirm only dismisses.
     */
    private ConfirmListener listener;

    public GiftVerificationTipsDialog(Context context, String message, ConfirmListener listener) {
        super(context);
        this.context = context;
        this.message = message;
        this.listener = listener;
        initViews();
    }

    public static void showTips(Context context, String message) {
        showTipsWithListener(context, message, null);
    }

    public static void showTipsWithListener(Context context, String message, ConfirmListener listener) {
        final GiftVerificationTipsDialog mDialog = new GiftVerificationTipsDialog(context, message, listener);
        Window dialogWindow = mDialog.getWindow();
        //获取屏幕宽、高用
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Landscape uses 40% of the display width and other orientations 70%, e.g. 1920 pixels
        // gives 768 and 1080 gives 756.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (display.getWidth() * 0.4);
        } else {
            lp.width = (int) (display.getWidth() * 0.7);
        }
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
    }

    private void initViews(){
        // Cancel is left on, so the back key can close the dialog without the listener being
        // called.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This is requested before setContentView, because the framework requires that order for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(
                ResourceUtils.getResourceId(context, "layout", "console_game_common_gift_verification_tips_dialog"), null);
        setContentView(view);

        contentView = (TextView) view.findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
        contentView.setText(message);

        confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens first, so the listener runs with the dialog already closed.
                dismiss();
                if (listener != null){
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
