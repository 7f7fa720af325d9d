/*
 * A ViewPager that declines to intercept a touch whose Y is exactly 48.0 while page index 1 is
 * showing, and otherwise intercepts as usual.
 */
package com.beltato.xylive.widget.base.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InnerViewPager extends ViewPager {
    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves this event to the child views instead of the pager's paging.
        if (getCurrentItem() == 1 && event.getY() == 48.0F) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
