package cn.kkk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used from layouts (the protocol dialog).
 */
public class CustomWebView extends WebView {

    /**
     * Only the (Context, AttributeSet) constructor is declared, which is the one layout inflation
     * calls.
     */
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
