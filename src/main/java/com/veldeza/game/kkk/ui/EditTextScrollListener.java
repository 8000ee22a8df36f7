/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While the text can
 * scroll, a touch asks the parent not to intercept, and ACTION_UP releases that request. It
 * returns false, so the EditText still handles every event itself.
 */
package com.veldeza.game.kkk.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextScrollListener implements View.OnTouchListener {

    private EditText editText;

    public EditTextScrollListener(EditText editText) {
        this.editText = editText;
    }

    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Text height minus the visible content height; for example, 600 px of text in a box
        // showing 200 px gives 400, and text shorter than the box gives a negative range.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight()
                - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom());
        if (scrollRange != 0) {
            return scrollY > 0 || scrollY < scrollRange - 1;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId()) {
            if (canScroll(editText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

}
