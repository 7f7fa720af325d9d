// Stand-in for the vendor library com.cyjh (not served): CommonViewPagerAdapter, pages from a list
// of views.
package com.cyjh.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Each view of the list is one page, in list order.
 */
public class CommonViewPagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public CommonViewPagerAdapter(List<? extends View> views) {
        mViews = views == null ? new ArrayList<View>() : new ArrayList<View>(views);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mViews.get(position);
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
