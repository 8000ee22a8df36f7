/*
 * Asks the user for a code and passes it to a registered OrderCodeCallback. Unlike the real-name
 * dialogs, it stays cancelable with the back key; only touches outside the dialog are ignored. The
 * close icon dismisses without notifying the callback. Submission needs both non-empty text and a
 * registered callback, and the dialog closes only after the callback has received the code.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

public class SupplyOrderDialog extends Dialog {
    private ImageView closeButton;
    private EditText orderInput;
    private Button confirmButton;

    private Context context;

    /**
     * Must be set before confirm is pressed; without it, even valid input only produces the error
     * toast.
     */
    private OrderCodeCallback callback;

    public SupplyOrderDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        // Only outside touches are blocked; setCancelable is left at its default, so the back key
        // still closes the dialog without a callback.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int layoutId = ResourceUtils.getResourceId(context, "layout", "console_game_common_supply_order_dialog");
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.setMinimumWidth((int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        }

        setContentView(view);

        closeButton = findViewById(ResourceUtils.getResourceId(context, "id", "iv_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here reports nothing, so the caller cannot tell this apart from the
                // dialog never being submitted.
                dismiss();
            }
        });

        TextView titleView = findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
        TextView contentView = findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));

        orderInput = findViewById(ResourceUtils.getResourceId(context, "id", "edit_serect_order"));
        confirmButton = findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so input made only of spaces counts as non-empty and is
                // submitted as typed.
                String code = orderInput.getText().toString();
                // An empty field and a missing callback both lead to the same toast, and in both
                // cases the dialog stays open.
                if (!TextUtils.isEmpty(code) && callback != null) {
                    // The callback runs before dismiss, so it sees the code while the dialog is
                    // still showing.
                    callback.onSubmit(code);
                    dismiss();
                }else{
                    ToastUtils.makeText(context,"请输入正确的密令!",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setCallback(OrderCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the caller to receive the submitted code.
     */
    public interface OrderCodeCallback {
        void onSubmit(String code);
    }
}
