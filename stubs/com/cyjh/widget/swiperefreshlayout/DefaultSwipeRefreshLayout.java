// Stand-in for the vendor library com.cyjh (not served): DefaultSwipeRefreshLayout, the app's
// pull-to-refresh container.
package com.cyjh.widget.swiperefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout with a default set of progress colours.
 */
public class DefaultSwipeRefreshLayout extends SwipeRefreshLayout {

    public DefaultSwipeRefreshLayout(Context context) {
        super(context);
        setDefaultColors();
    }

    public DefaultSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultColors();
    }

    private void setDefaultColors() {
        setColorSchemeColors(Color.rgb(0xFF, 0x40, 0x81), Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0x4C, 0xAF, 0x50));
    }
}
