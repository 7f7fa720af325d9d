// Stand-in for the vendor library com.cyjh (not served): DefualtWebView, a WebView with load-state
// views and a fallback address.
package com.cyjh.widget.webView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyjh.widget.help.HttpHelper;
import com.cyjh.widget.help.LoadViewHelper;
import com.cyjh.widget.inf.ILoadData;

import java.util.Map;

/**
 * The constructors run initDataBeforView and turn on JavaScript and DOM storage. init(..) loads
 * the address; while a page loads, the loading view of getLocalLoadHelper() is shown, then the
 * page itself. When the page fails, the error address is loaded instead (once per init); when that
 * fails too, or there is none, the failed view is shown.
 */
public abstract class DefualtWebView extends WebView {

    private HttpHelper mHttpHelper;
    private String mErrorUrl;
    private boolean mErrorUrlTried;
    private boolean mPageFailed;

    public DefualtWebView(Context context) {
        super(context);
        setUp();
    }

    public DefualtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public DefualtWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private void setUp() {
        initDataBeforView();
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new StateClient());
    }

    public abstract void initDataBeforView();

    /**
     * @return the supplier of this view's loading, failed and empty views (asked once, at the
     * first init)
     */
    public abstract LoadViewHelper.ILoadHelper getLocalLoadHelper();

    /**
     * Loads loadUrl, falling back to errorUrl when it fails.
     *
     * @param headers extra HTTP request headers for loadUrl, or null
     */
    public void init(String loadUrl, String errorUrl, Map<String, String> headers) {
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper(getLocalLoadHelper(), new ILoadData() {
                @Override
                public void loadData(int pageIndex) {
                    // the WebView itself is already loading the page
                }
            });
        }
        mErrorUrl = errorUrl;
        mErrorUrlTried = false;
        mHttpHelper.firstdata();
        if (TextUtils.isEmpty(loadUrl)) {
            mPageFailed = true;
            failed(loadUrl);
        } else if (headers != null) {
            loadUrl(loadUrl, headers);
        } else {
            loadUrl(loadUrl);
        }
    }

    private void failed(String url) {
        if (!mErrorUrlTried && !TextUtils.isEmpty(mErrorUrl) && !mErrorUrl.equals(url)) {
            mErrorUrlTried = true;
            loadUrl(mErrorUrl);
        } else if (mHttpHelper != null) {
            mHttpHelper.onLoadFailed();
        }
    }

    private class StateClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mPageFailed = false;
            if (mHttpHelper != null) {
                // each page starts afresh, so a failed page shows the failed view again
                mHttpHelper.firstdata();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mPageFailed = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mPageFailed) {
                failed(url);
            } else if (mHttpHelper != null) {
                mHttpHelper.onLoadSuccess();
            }
        }
    }
}
