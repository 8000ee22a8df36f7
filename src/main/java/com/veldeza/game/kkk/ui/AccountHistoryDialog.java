/*
 * Shows a dialog listing previously used accounts and reports the user's choice through an
 * AccountHistoryListener. The constructor only stores its arguments. onCreate inflates the layout
 * and calls initViews, which wires the close button, the other-account button and a RecyclerView
 * whose adapter binds each AccountBean. Tapping a row sends that bean to exactly one listener
 * method, picked by its login type string: "1", "2", "3" or anything else. show resizes the window
 * after displaying it, and it relies on the window and windowManager fields that onCreate sets.
 */
package com.veldeza.game.kkk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.veldeza.game.common.sdk.util.ResourceUtils;
import com.veldeza.game.kkk.a.AdapterListeners;
import com.veldeza.game.kkk.a.BaseRecyclerAdapter;
import com.veldeza.game.kkk.a.c.ViewHolder;
import com.veldeza.game.kkk.entity.AccountBean;

import java.util.ArrayList;

public class AccountHistoryDialog extends Dialog {

    private Window window;

    private WindowManager windowManager;

    private Activity activity;

    private AccountHistoryListener listener;

    /**
     * When false the close icon is hidden. Since the back key and outside touches are also
     * blocked, the user can then leave only by picking an account or pressing the other-account
     * button.
     */
    private boolean closeable;

    private BaseRecyclerAdapter<AccountBean> adapter;

    private RecyclerView recyclerView;

    /**
     * One list feeds both the adapter and the click handler, which looks rows up by position, so
     * any change to it must be mirrored in the adapter to keep positions aligned.
     */
    private ArrayList<AccountBean> accounts;

    private ImageView closeButton;

    private Button otherAccountButton;

    public AccountHistoryDialog(Activity activity, ArrayList<AccountBean> accounts, AccountHistoryListener listener, boolean closeable) {
        super(activity);
        this.activity = activity;
        this.accounts = accounts;
        this.listener = listener;
        this.closeable = closeable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are ignored here, and onKeyDown swallows the back key, so the dialog
        // closes only through its own buttons.
        this.setCanceledOnTouchOutside(false);
        window = getWindow();
        windowManager = window.getWindowManager();
        window.setBackgroundDrawableResource(ResourceUtils.getResourceId(activity, "drawable", "kkk_console_game_dialog_border"));
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        setContentView(inflater.inflate(ResourceUtils.getResourceId(activity, "layout", "kkk_console_game_account_history_dialog"), null));
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither cancels nor dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show() {
        // Width is applied after super.show, once onCreate has filled in window and windowManager.
        // Example: a 1920-pixel-wide landscape display gives 960, and a 1080-pixel-wide portrait
        // display gives 864; height is left as the layout sets it.
        super.show();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横向
            layoutParams.width = (int) (display.getWidth() * 0.5);
        } else {
            layoutParams.width = (int) (display.getWidth() * 0.8);
        }
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        closeButton = findViewById(ResourceUtils.getResourceId(activity, "id", "iv_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
        closeButton.setVisibility(closeable ? View.VISIBLE : View.GONE);
        otherAccountButton = findViewById(ResourceUtils.getResourceId(activity, "id", "btn_other_account"));
        otherAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying the listener, so the callback is free to open another
                // dialog, such as a login form.
                dismiss();
                if (listener != null) {
                    listener.onOtherAccount();
                }
            }
        });
        recyclerView = findViewById(ResourceUtils.getResourceId(activity, "id", "recyclerview"));
        // Each row is inflated from the item layout and filled in by convert for the AccountBean
        // at its position in accounts.
        adapter = new BaseRecyclerAdapter<AccountBean>(activity, ResourceUtils.getResourceId(activity, "layout", "kkk_console_game_account_history_dialog_item"), accounts) {
            @Override
            protected void convert(ViewHolder holder, AccountBean accountHistoryBean, int position) {
                // context is the adapter's own context field
                int imageId;
                // getLoginType() must be non-null, since equals is called on it. Only the exact
                // strings "1", "2" and "3" get a dedicated icon; any other value, including an
                // empty one, falls through to the generic account icon.
                if (accountHistoryBean.getLoginType().equals("1")) {
                    imageId = ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_share_qq_icon");
                } else if (accountHistoryBean.getLoginType().equals("2")) {
                    imageId = ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_share_wechat_icon");
                } else if (accountHistoryBean.getLoginType().equals("3")) {
                    imageId = ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_phone_icon");
                } else {
                    imageId = ResourceUtils.getResourceId(context, "drawable", "kkk_console_game_login_account_icon");
                }
                holder.setImageResource(ResourceUtils.getResourceId(context, "id", "iv_icon"), imageId);
                // The nick name view shows getUserName() and the game id view shows getGuid().
                // Both views are found by resource name on every bind.
                holder.setText(ResourceUtils.getResourceId(context, "id", "tv_nick_name"), accountHistoryBean.getUserName());
                holder.setText(ResourceUtils.getResourceId(context, "id", "tv_game_id"), accountHistoryBean.getGuid());
            }
        };
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Position indexes straight into accounts, so the list must not change while the
                // dialog is shown.
                AccountBean accountHistoryBean = accounts.get(position);
                // Uses the same type mapping as convert, so a row's icon and the callback it
                // triggers always agree.
                if (accountHistoryBean.getLoginType().equals("1")) {
                    if (listener != null) {
                        listener.onQqAccount(accountHistoryBean);
                    }
                } else if (accountHistoryBean.getLoginType().equals("2")) {
                    if (listener != null) {
                        listener.onWechatAccount(accountHistoryBean);
                    }
                } else if (accountHistoryBean.getLoginType().equals("3")) {
                    if (listener != null) {
                        listener.onPhoneAccount(accountHistoryBean);
                    }
                } else {
                    if (listener != null) {
                        listener.onDefaultAccount(accountHistoryBean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false marks long clicks as unhandled, so they have no effect of their
                // own.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // A LinearLayoutManager lays the accounts out as a single vertical list, in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    public interface AccountHistoryListener {

        void onOtherAccount();

        void onPhoneAccount(AccountBean accountHistoryBean);

        void onQqAccount(AccountBean accountHistoryBean);

        void onWechatAccount(AccountBean accountHistoryBean);

        void onDefaultAccount(AccountBean accountHistoryBean);
    }

}
