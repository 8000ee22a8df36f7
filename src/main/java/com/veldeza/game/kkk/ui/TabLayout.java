/*
 * Builds one tab from an inflated layout made of a name label, a right divider and a bottom
 * underline. select shows the underline and colours the name orange, while unselect hides the
 * underline and colours the name grey. A new tab starts with the underline hidden and keeps the
 * layout's own text colour until one of these two is called.
 */
package com.veldeza.game.kkk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ResourceUtils;

public class TabLayout extends LinearLayout {

    private TextView nameText;
    private View rightLine;
    private View bottomLine;



    public TabLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so every way of creating the
        // tab inflates and looks up its views.
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "kkk_console_game_main_tab_item"), this, true);
        nameText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "tv_name"));
        rightLine = findViewById(ResourceUtils.getResourceId(context, "id", "view_right_line"));
        bottomLine = findViewById(ResourceUtils.getResourceId(context, "id", "ll_bottom_line"));
        bottomLine.setVisibility(GONE);
    }

    public void unselect() {
        // The null checks skip the change when a lookup found no view, leaving the tab as it is.
        if(bottomLine != null && nameText != null) {
            bottomLine.setVisibility(GONE);
            nameText.setTextColor(Color.parseColor("#B8B8B8"));
        }
    }

    public void select() {
        if(bottomLine != null && nameText != null) {
            bottomLine.setVisibility(VISIBLE);
            nameText.setTextColor(Color.parseColor("#FF912A"));
        }
    }

    /**
     * Nothing in this class shows the divider again once it is hidden.
     */
    public void hideRightLine(){
        if(rightLine != null){
            rightLine.setVisibility(GONE);
        }
    }

    public void setTabName(String name) {
        if(nameText != null){
            nameText.setText(name);
        }
    }
}
