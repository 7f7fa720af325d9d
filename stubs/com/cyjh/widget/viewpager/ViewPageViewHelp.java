// Stand-in for the vendor library com.cyjh (not served): ViewPageViewHelp, a ViewPager bound to
// page views and tab views.
package com.cyjh.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPageViewHelp {

    /**
     * Shows the pages in the pager and starts on currentIndex. A click on tab i shows page i.
     * Whenever a page is shown, every tab is told whether it is the selected one and the page is
     * handed to load().
     */
    public void setData(final ViewPager viewPager, final List<View> pages, final List<View> tabs, int currentIndex,
                        final IViewpageViewHelpCallBack callBack) {
        viewPager.setAdapter(new CommonViewPagerAdapter(pages));
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                final int index = i;
                tabs.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(pages, tabs, position, callBack);
            }
        });
        int start = pages == null || pages.isEmpty() ? 0 : Math.max(0, Math.min(currentIndex, pages.size() - 1));
        viewPager.setCurrentItem(start, false);
        select(pages, tabs, start, callBack);
    }

    private static void select(List<View> pages, List<View> tabs, int position, IViewpageViewHelpCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                callBack.setSelected(tabs.get(i), i == position);
            }
        }
        if (pages != null && position >= 0 && position < pages.size()) {
            callBack.load(pages.get(position));
        }
    }

    public interface IViewpageViewHelpCallBack {

        /**
         * The page is now shown.
         */
        void load(View v);

        /**
         * The tab is (or is no longer) the selected one.
         */
        void setSelected(View v, boolean isSelected);
    }
}
