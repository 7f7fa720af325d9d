/*
 * Gives DefaultSwipeRefreshLayout a (Context, AttributeSet) constructor so it can be declared in
 * XML layouts.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.util.AttributeSet;

import com.cyjh.widget.swiperefreshlayout.DefaultSwipeRefreshLayout;

public class LocalDefaultSwipeRefreshLayout extends DefaultSwipeRefreshLayout {

    public LocalDefaultSwipeRefreshLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

}
