/*
 * Exposes a message fragment's host Activity and its LocalWebView to other code.
 */
package com.beltato.xylive.ui.inf;

import android.app.Activity;

import com.beltato.xylive.widget.local.LocalWebView;

public interface IMessageFragment {
    Activity getMessageActivity();
    LocalWebView getWebView();
}
