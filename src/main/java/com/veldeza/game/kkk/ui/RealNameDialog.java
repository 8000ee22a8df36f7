/*
 * Shows a dialog with a name, an identity number and a status message. It builds its window and
 * views in the constructor, so setName, setIdentity and setMessage can be called before show. show
 * then sets the window width to half the display width in landscape, or 80% in portrait.
 */
package com.veldeza.game.kkk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * dialog弹窗显示实名状态
 */
public class RealNameDialog extends Dialog {

    private Context context;

    /**
     * 管理Window
     */
    private Window window;

    /**
     * 管理window窗口，改变其大小
     */
    private WindowManager windowManager;

    private ImageView closeImage;

    private TextView nameView;

    private TextView identityView;

    private TextView messageView;

    public RealNameDialog(Context context) {
        super(context);
        this.context = context;
        // Views are built here rather than in onCreate, so the setters work right after
        // construction.
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        window = getWindow();
        // 设置窗口背景
        windowManager = window.getWindowManager();
        int drawableDialogBorder = ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_dialog_border");
        window.setBackgroundDrawableResource(drawableDialogBorder);
        // Requested before setContentView, because Android rejects feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutReadyRealNameDialog = ResourceUtils.getResourceId(context, "layout", "kkk_console_game_ready_real_name_dialog");
        setContentView(LayoutInflater.from(context).inflate(layoutReadyRealNameDialog, null));

        closeImage = (ImageView) findViewById(ResourceUtils.getResourceId(context, "id", "iv_close"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        nameView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_name"));
        nameView.setText("王某某");
        identityView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_identity"));
        identityView.setText("000000000000000000");
        messageView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_message"));
        messageView.setText("您已通过实名验证");
    }

    /**
     * findViewById returns null when the layout lacks the id; this guard, like those in the other
     * setters, then makes the call a no-op.
     */
    public void setMessage(String message) {
        if (messageView != null)
            messageView.setText(message);
    }

    public void setName(String name) {
        if (nameView != null)
            nameView.setText(name);
    }

    public void show() {
        // windowManager is set in the constructor, so the sizing works on the first show. Example:
        // a display 1280 pixels wide in landscape gives a 640-pixel window.
        super.show();
        // 设置显示大小
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        int orientation = context.getResources().getConfiguration().orientation;
        //横屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (display.getWidth() * 0.5);
        } else {
            lp.width = (int) (display.getWidth() * 0.8);
        }
        window.setAttributes(lp);
    }

    public void setIdentity(String identity) {
        if (identityView != null)
            identityView.setText(identity);
    }
}
