/*
 * Builds a title bar by inflating a layout into itself and attaching handlers to its back area,
 * its title text and its close area. Each handler only shows a short toast with that action's
 * label; nothing here closes the view or navigates anywhere.
 */
package com.veldeza.game.kkk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.game.common.sdk.toast.ToastUtils;
import com.veldeza.game.common.sdk.util.ResourceUtils;

public class HorizontalTitleLayout extends RelativeLayout {

    private Context context;
    private RelativeLayout rootLayout;
    private LinearLayout backLayout;
    private LinearLayout closeLayout;
    private TextView titleText;

    public HorizontalTitleLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // With this view as the parent, inflate attaches the layout to it and returns this view
        // itself, so rootLayout is the same object and the cast to RelativeLayout holds.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "kkk_console_game_title_layout"),  this);
        backLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(context, "id", "ll_back"));
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.makeText(context, "返回", Toast.LENGTH_SHORT).show();
            }
        });
        titleText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_title"));
        titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.makeText(context, "显示版本", Toast.LENGTH_SHORT).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // Looking this up from rootLayout finds the same view as findViewById would, since
        // rootLayout is this view.
        closeLayout = (LinearLayout) rootLayout.findViewById(ResourceUtils.getResourceId(context, "id", "ll_close"));
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.makeText(context, "关闭", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
