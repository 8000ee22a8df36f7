/*
 * Shows a prompt the user cannot dismiss, built from caller-supplied title, content and button
 * labels, that leads either into RealNameDialog or to an immediate result for the callback.
 * Confirm closes the prompt and opens RealNameDialog with the same callback, so the eventual
 * verification result reaches whoever registered it here. Cancel reports straight to the callback
 * without any request. The type value decides whether a cancel option is offered at all.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veldeza.game.common.sdk.callback.RealNameCallback;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 实名认证提示
 */
public class RealNameTipsDialog extends Dialog {
    private Context context;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    /**
     * Values 0 and 1 show the cancel button and its divider; any other value hides both.
     */
    private int type;

    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private View middleLine;

    private RealNameCallback callback;

    public RealNameTipsDialog(Context context, String title, String content, String confirmText, String cancelText, int type) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        // All values are stored before initView runs, because initView reads them to fill the
        // views.
        this.type = type;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        // For type values that hide the cancel button, this setting leaves confirm as the only way
        // out of the prompt.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int layoutId = ResourceUtils.getResourceId(context, "layout", "console_game_common_real_name_tips_dialog");
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        }

        setContentView(view);

        titleView = findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
        titleView.setText(title);

        contentView = findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
        contentView.setText(content);

        middleLine = findViewById(ResourceUtils.getResourceId(context, "id", "view_middle_line"));

        confirmButton = findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so setCallback may be called after
                // construction as long as it happens before the user presses confirm.
                dismiss();
                RealNameDialog nameDialog = new RealNameDialog(context);
                nameDialog.setCallback(callback);
                nameDialog.show();
            }
        });

        cancelButton = findViewById(ResourceUtils.getResourceId(context, "id", "btn_cancel"));
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports a declined check with 0 as the second argument and empty name and
                // identity strings, where a successful RealNameDialog reply passes 1 and real
                // values.
                callback.onRealNameResult(1,0, "","");
            }
        });

        // GONE removes the cancel button and divider from the layout, so the confirm button can
        // take the freed space.
        if (type == 0 || type == 1) {
            middleLine.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            middleLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

    }

    public void setCallback(RealNameCallback callback) {
        this.callback = callback;
    }


}
