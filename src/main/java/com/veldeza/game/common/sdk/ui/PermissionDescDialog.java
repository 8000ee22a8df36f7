/*
 * Shows a two-button permission explanation dialog that neither the back key nor outside taps can
 * close. The constructor inflates the layout from getLayoutResId and binds the title, content and
 * two button views by name from the app package. The setters then fill those views, and showDialog
 * chains the setters and shows the dialog. Each button first dismisses the dialog and then calls
 * the listener stored for it, read at click time, so listeners may be set before or after show.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 权限描述弹窗
 */
public class PermissionDescDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Both listeners are called with a null view, so they must not use their argument.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public PermissionDescDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
    }

    /**
     * Null or empty text keeps the label that the layout defines.
     */
    public void setRightButtonText(String text){
        if (TextUtils.isEmpty(text))
            return;
        if (rightButton!=null){
            rightButton.setText(text);
        }
    }

    /**
     * Protected so a subclass can supply another layout, which must still contain tv_title,
     * tv_content, tv_left and tv_right because initViews uses all four. getIdentifier returns 0
     * when no such layout exists.
     */
    protected int getLayoutResId(Context context) {
        return context.getResources().getIdentifier("console_game_common_permission_desc_dialog", "layout", context.getPackageName());
    }

    private void initViews(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(getLayoutResId(context), null);
        setContentView(view);
        // Asks for a centred window sized to its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
        titleView = view.findViewById(context.getResources().getIdentifier("tv_title", "id", context.getPackageName()));
        contentView = view.findViewById(context.getResources().getIdentifier("tv_content", "id", context.getPackageName()));
        leftButton = view.findViewById(context.getResources().getIdentifier("tv_left", "id", context.getPackageName()));
        rightButton = view.findViewById(context.getResources().getIdentifier("tv_right", "id", context.getPackageName()));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(null);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(null);
                }
            }
        });
        // The title starts hidden and appears only when setTitleText gets non-empty text.
        titleView.setVisibility(View.GONE);
    }

    public void setLeftButtonText(String text) {
        if (TextUtils.isEmpty(text))
            return;
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Unlike the other setters, which ignore null or empty text, this one hides the title again.
     */
    public void setTitleText(String text) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(text)){
                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
            }else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setContentText(String text) {
        if (TextUtils.isEmpty(text))
            return;
        if (contentView != null) {
            // Html.fromHtml parses the markup and toString drops its styling, so "<b>Camera</b>
            // access" shows as plain "Camera access". trim removes leading and trailing
            // whitespace, such as newlines that block tags leave.
            contentView.setText(Html.fromHtml(text).toString().trim());
        }
    }

    public static void showDialog(Context context, String title, String text, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        PermissionDescDialog reqPermissionDialog = new PermissionDescDialog(context);
        reqPermissionDialog.setTitleText(title);
        reqPermissionDialog.setContentText(text);
        reqPermissionDialog.setLeftButtonText(leftText);
        reqPermissionDialog.setLeftClickListener(leftListener);
        reqPermissionDialog.setRightButtonText(rightText);
        reqPermissionDialog.setRightClickListener(rightListener);
        reqPermissionDialog.show();
    }
}
