package com.elririo.ask.componentservice.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 组件化页面共用的 WebView，在布局中按全名使用。
 */
public class ElanBaseWebView extends WebView {

    public ElanBaseWebView(Context context) {
        super(context);
    }

    public ElanBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
