package com.velrodex.easy.weiliao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Web view of the notice detail page. */
public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
