/*
 * Builds a gift dialog whose title, text and button action depend on a type code. onCreate
 * inflates the layout by resource name and initViews wires the views for that type, so the type,
 * gift code, description and confirm listener must be set before the first show; initViews does
 * not read them again. show then sizes the window to a share of the screen width.
 */
package com.veldeza.game.kkk.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

/**
 * 礼包弹窗: type 1 输入礼包码, 2 领取成功, 3 已领取过, 4 兑换方式
 */
public class GiftDialog extends Dialog {

    private Context context;
    /**
     * Set in onCreate; show can use it because the first super.show runs onCreate before
     * returning.
     */
    private Window window;
    /**
     * 1, 2 and 3 pick their own layouts; every other value, including the default 0 and 4, shows
     * the exchange-method text.
     */
    private int type;
    private String giftCode;
    private String desc;
    private View.OnClickListener confirmClickListener;
    private EditText codeInput;

    public GiftDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmClickListener = listener;
    }

    /**
     * Trims the typed text so spaces alone count as empty, and returns "" before the views exist.
     * A confirm listener can call it to read the code.
     */
    public String getInputCode() {
        return codeInput == null ? "" : codeInput.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.setBackgroundDrawableResource(ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_dialog_border"));
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResourceId(context, "layout", "kkk_console_game_gift_dialog"));
        initViews();
    }

    private void initViews() {
        ImageView closeImage = (ImageView) findViewById(ResourceUtils.getResourceId(context, "id", "iv_close"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
        TextView contentView = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_content"));
        codeInput = (EditText) findViewById(ResourceUtils.getResourceId(context, "id", "edit_gift_code"));
        Button confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "btn_confirm"));

        // Only case 1 changes the visibility of the content text and the input box; the other
        // cases leave both as the layout declares them.
        switch (type) {
            case 1:
                titleView.setText("输入礼包码");
                contentView.setVisibility(View.GONE);
                codeInput.setVisibility(View.VISIBLE);
                confirmButton.setText("兑换");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank code shows a toast and returns early, so the listener is not
                        // called and the dialog stays open.
                        if (TextUtils.isEmpty(getInputCode())) {
                            ToastUtils.makeText(context, "请输入礼包码!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The listener runs before dismiss, while the input box still holds the
                        // entered code.
                        if (confirmClickListener != null) {
                            confirmClickListener.onClick(v);
                        }
                        dismiss();
                    }
                });
                break;
            case 2:
            case 3:
                // Types 2 and 3 share one layout and differ only in the title.
                titleView.setText(type == 2 ? "领取成功" : "您已领取过该礼包");
                contentView.setText("礼包码：" + giftCode);
                confirmButton.setText("复制礼包码");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("gift_code", giftCode));
                        ToastUtils.makeText(context, "礼包码已复制", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
                break;
            default:
                titleView.setText("兑换方式");
                // desc is read as HTML; a null desc shows empty text.
                contentView.setText(desc == null ? "" : Html.fromHtml(desc));
                confirmButton.setText("确定");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void show() {
        // The width is changed after super.show, once the window is set up: half the display width
        // in landscape and four fifths otherwise, so 1920 px landscape gives 960 px and 1080 px
        // portrait gives 864 px.
        super.show();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (display.getWidth() * 0.5);
        } else {
            lp.width = (int) (display.getWidth() * 0.8);
        }
        window.setAttributes(lp);
    }
}
