/*
 * Drives the hot-city view of the city search tab from EventBus events delivered on the main
 * thread. It fills the view when the hot-city array arrives, resets and shows the view when the
 * search text becomes empty, and hides it once a city search starts. Events arrive only between
 * `register` and `unRegister`.
 */
package com.beltato.xylive.presenter;

import android.view.View;

import com.beltato.xylive.event.Event;
import com.beltato.xylive.ui.inf.ISearchCityFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 搜索内容分为俩部分
 * 搜索昵称，
 * 和搜索城市
 *
 *
 */
public class SearchCityFragmentPresenter {
    private ISearchCityFragment iSearchCityFragment;

    public SearchCityFragmentPresenter(ISearchCityFragment iSearchCityFragment) {
        this.iSearchCityFragment = iSearchCityFragment;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用户信息搜索tab的热门城市接受到后台搜好数据时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHotCityArrEvent(Event.SearchCityArrayEvent messageEvent) {
        // The cities are set before `initData`, so the view builds its content from the new array.
        // The array may be null when the server sent none.
        iSearchCityFragment.getHotCityView().setCities(messageEvent.cities);
        iSearchCityFragment.getHotCityView().initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHotCityViewEvent(Event.SearchCityTextEmptyEvent event) {
        //如果用户文本框中数据为空，则显示热门城市view
        iSearchCityFragment.getHotCityView().recoveryCheckStatus();
        // Checked items are reset before the view becomes visible again.
        iSearchCityFragment.getHotCityView().setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSearchCityEvent(Event.SearchCityEvent event) {
        // Runs when `SearchActivityPresenter.startSearch` posts a city search, so the hot-city
        // list disappears as soon as the search is sent.
        iSearchCityFragment.getHotCityView().setVisibility(View.GONE);
    }

}
