/*
 * Registers a JsCallAndroid instance on a WebView under the JavaScript name "JsCall", with or
 * without an Activity passed to it.
 */
package com.beltato.xylive.widget.local;

import android.app.Activity;
import android.webkit.WebView;

import com.beltato.xylive.tools.jscall.JsCallAndroid;

public class LocalWebViewConfig {

    public static void initConfig(Activity activity, WebView webView) {
        webView.addJavascriptInterface(new JsCallAndroid(activity), "JsCall");
    }

    /**
     * Same binding as above, but the bridge object is built without an Activity.
     */
    public static void initConfig(WebView webView) {
        webView.addJavascriptInterface(new JsCallAndroid(), "JsCall");
    }

}
