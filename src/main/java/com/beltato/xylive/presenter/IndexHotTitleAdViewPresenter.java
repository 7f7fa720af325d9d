/*
 * Runs the header ad carousel. AdUpdate events fill adList and the view, and a Handler posts a
 * what == 1 message every LOOP_DURATION ms. Handling that message moves the pager one item forward
 * and schedules the next message, which forms a loop. When there is more than one ad, the list
 * gets a copy of the last ad in front and of the first ad at the end. Touch events, pause and
 * unregister stop the loop by removing that message, and startLoopPlayAdImg starts it again.
 */
package com.beltato.xylive.presenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.ui.inf.IIndexHotTitleAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexHotTitleAdViewPresenter {


    private final int LOOP_DURATION = 3000; //广告轮播时间

    /**
     * Holds the presenter through a weak reference, so a pending message doesn't keep the
     * presenter alive.
     */
    private MyHandler handler;                      //定时轮播 的 handler

    private List<AdInfo> adList = new ArrayList<>();
    private IIndexHotTitleAdView adView;

    public IndexHotTitleAdViewPresenter(IIndexHotTitleAdView iIndexHotTitleAdView) {
        this.adView = iIndexHotTitleAdView;
        handler = new MyHandler(this);
    }


    /**
     * Puts in a single placeholder entry so the view has one page before any AdUpdate arrives.
     */
    public void initData() {

        AdInfo adInfo = new AdInfo();
        adInfo.AdUrl = "";

        adList.add(adInfo);
        adView.refreshDataUI(adList);
    }

    public void jumpViewPagerSelect() {
        int i = adView.getCurrentItemIndex();
        i++;
        // Wraps to 0 after the last padded index: with 3 ads adList has 5 entries, so index 4 goes
        // to 0.
        i = i % adList.size();
        adView.setViewPagerForIndex(i);
        // Each step schedules the next one, which keeps the carousel running until the message is
        // removed.
        handler.sendEmptyMessageDelayed(1, LOOP_DURATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.InnerViewPagerTouched event) {
        removeCallbackForHandler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AdUpdate event) {
        List<AdInfo> list = event.list;
        if (list != null && list.size() > 0) {
            adView.setAdVisible(View.VISIBLE);
            adList.clear();
            adList.addAll(list);
            // Drops any pending step so a new list doesn't end up with two loops running.
            handler.removeMessages(1);
            if (list.size() > 1) {
                // For ads [a, b, c] adList becomes [c, a, b, c, a]. Index 1 is the first real ad,
                // and the pager is set there below.
                adList.add(0, list.get(list.size() - 1));
                adList.add(list.get(0));
                adView.addSelectPointUI(list.size(), 0);
                handler.sendEmptyMessageDelayed(1, LOOP_DURATION);
                adView.refreshDataUI(adList);
                adView.setViewPagerForIndex(1);
            } else {
                // With a single ad no step is scheduled, so the pager stays still.
                adView.refreshDataUI(adList);
            }
        } else {
            adView.setAdVisible(View.GONE);

        }
    }

    /**
     * 暂停轮播广告
     */
    public void pauseLoopPlayAdImg() {
        handler.removeMessages(1);
    }

    /**
     * 开始轮播广告
     */
    public void startLoopPlayAdImg() {
        // Removing first avoids stacking a second pending step on top of one already queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, LOOP_DURATION);
    }

    /**
     * 移除 handler 相关的 runnable
     */
    public void removeCallbackForHandler() {
        // The timed step is a what == 1 message, so removing it stops the pager under the finger.
        handler.removeMessages(1);
    }

    public void register() {
        EventBus.getDefault().register(this);
    }


    public void unregister() {
        // Stops the loop before unsubscribing, so no step runs after unregister.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }

    private static class MyHandler extends Handler {

        private WeakReference<IndexHotTitleAdViewPresenter> homePageAdPresenterWeakReference;

        public MyHandler(IndexHotTitleAdViewPresenter homePageAdPresenter) {
            homePageAdPresenterWeakReference = new WeakReference<IndexHotTitleAdViewPresenter>(homePageAdPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            IndexHotTitleAdViewPresenter homePageAdPresenter = homePageAdPresenterWeakReference.get();
            if (homePageAdPresenter != null) {
                homePageAdPresenter.jumpViewPagerSelect();
            }
        }
    }
}
