/*
 * Hosts a HotListView and an ad banner container. initViews binds the ad container, subscribes to
 * the event bus and places a HotListView into the list layout. initRequestData asks that list for
 * its first data once the list exists. On the main thread, a show or hide event rebuilds or
 * removes a single IndexHotTitleAdView in the ad container. Every onStart after the first reloads
 * the list, and onPause posts a list position event. onDestroyView closes the event bus
 * subscription opened in initViews and also unregisters the ad view.
 */
package com.beltato.xylive.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.ui.views.HotListView;
import com.beltato.xylive.ui.views.IndexHotTitleAdView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotFragment extends BaseFragment {

    private HotListView hotListView;

    @Bind(R.id.indexAdTitleView)
    LinearLayout indexAdTitleView;
    private IndexHotTitleAdView adView;

    /**
     * False until the first onStart, so the first start does not fetch again right after
     * initViews; each later start does.
     */
    private boolean refreshFlag = false;

    public HotFragment() {
    }

    @Override
    public void initRequestData() {
        // Without the list there is nothing to fill, and isAlreadyInit is set only when the fetch
        // really starts, so a later call can still load.
        if (hotListView != null) {
            isAlreadyInit = true;
            hotListView.firstData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        // Registration comes after binding because controlAdViewVisible uses indexAdTitleView,
        // which is null before bind.
        EventBus.getDefault().register(this);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.indexHotFragListLayout);
        hotListView = new HotListView(getBaseContext(), this);
        listLayout.addView(hotListView);
        if (!isAlreadyInit)
            initRequestData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshFlag) {
            initRequestData();
        }
        refreshFlag = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.e(getClass().getName(), "发送记录位置事件");
        EventBus.getDefault().post(new Event.HotListVisibleItemPosEvent(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The ad view goes with this view, so it stops listening too.
        if (adView != null) {
            adView.unRegisterEvent();
            adView = null;
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_hot_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void controlAdViewVisible(Event.IndexAdIndependenceEvent e) {
        if (e.isShow) {
            // Each show event builds a new ad view in place of the previous one, which is
            // unregistered and removed first, so one banner shows.
            if (adView != null)
                adView.unRegisterEvent();
            indexAdTitleView.removeAllViews();
            adView = new IndexHotTitleAdView(getBaseContext());
            adView.registerEvent();
            indexAdTitleView.addView(adView);
            indexAdTitleView.setVisibility(View.VISIBLE);
        } else {
            if (adView != null) {
                adView.unRegisterEvent();
                adView = null;
            }
            // Removing all children drops the ad view.
            indexAdTitleView.removeAllViews();
            indexAdTitleView.setVisibility(View.GONE);
        }
    }
}
