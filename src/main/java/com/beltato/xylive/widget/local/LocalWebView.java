/*
 * A DefualtWebView that supplies its own load-state helper, with the web view itself as the
 * content view and a tap on the failed or empty view reloading the current URL.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyjh.widget.help.LoadViewHelper;
import com.cyjh.widget.webView.DefualtWebView;

/**
 * 程序通用的web页面
 */
public class LocalWebView extends DefualtWebView {
    public LocalWebView(Context context) {
        super(context);
    }

    public LocalWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so nothing extra is prepared before the view is set up.
     */
    @Override
    public void initDataBeforView() {

    }

    /**
     * A new helper is built on each call, and it uses the wrapping constructor, so the reload
     * listener is wrapped before reaching the state views.
     */
    @Override
    public LoadViewHelper.ILoadHelper getLocalLoadHelper() {
        return new LocalLoadHelper(getContext(), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUrl() is the page currently loaded, so a retry reloads the same address.
                loadUrl(getUrl());
            }
        });
    }
}
