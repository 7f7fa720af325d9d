/*
 * Wraps a supplied list of page views in the shared ViewPager adapter base, adding no behaviour of
 * its own.
 */
package com.beltato.xylive.ui.adapter;

import android.view.View;

import com.cyjh.widget.viewpager.CommonViewPagerAdapter;

import java.util.List;

/**
 * 直播礼物ViewPager适配器
 */
public class LiveGiftViewpagerAdapter extends CommonViewPagerAdapter {
    public LiveGiftViewpagerAdapter(List<? extends View> views) {
        super(views);
    }
}
