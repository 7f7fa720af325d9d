/*
 * Loads nearby live rooms page by page, filtered by a search key from
 * LocationUtil.getCoordinateArea and a filter type of 1 or 2. A NearbyListFilterEvent changes the
 * type, picks the matching key and reloads from page 1. NearbyListSubscriber adds each page to the
 * shared list. It clears the list on page 1, or when the filter type differs from the one the list
 * was built with. pageInfo from the last response decides what load asks for next. register must
 * be called before filter events can arrive.
 */
package com.beltato.xylive.presenter;

import android.text.TextUtils;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.help.LoadViewResultHelper;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.PageInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.LocationUtil;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class IndexNearbyListPresenter implements
        IHttpPresenter {

    private List<HotLiveRoomInfo> list = new ArrayList<>();
    private IBaseRecycleView iRecyclerLoadView;
    private PageInfo pageInfo;
    private int nearbyType = 1;                             //筛选类型，在 1 和 2 的情况下筛选
    /**
     * Starts with index 1 of the coordinate area, the same key that type 1 uses.
     */
    private String searchKey = LocationUtil.getCoordinateArea(BaseApplication.getInstance())[1];
    private int currentNearbyType = 1;                      //记录当前数据的类型

    public IndexNearbyListPresenter(IBaseRecycleView iRecyclerLoadView) {
        this.iRecyclerLoadView = iRecyclerLoadView;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterCityOrProvince(Event.NearbyListFilterEvent event) {
        // Any filterType is stored as it comes; switchSearchKey changes the key only for 1 and 2.
        this.nearbyType = event.filterType;
        // The key must be updated before refreshLoad, because the request reads both searchKey and
        // nearbyType.
        switchSearchKey();
        refreshLoad();
    }

    private void switchSearchKey() {
        if (nearbyType == 1) {
            searchKey = LocationUtil.getCoordinateArea(BaseApplication.getInstance())[1];
        } else if (nearbyType == 2) {
            searchKey = LocationUtil.getCoordinateArea(BaseApplication.getInstance())[0];
            // When index 0 is empty, this falls back to the type-1 key and type, so a type-2
            // request is not sent with an empty key.
            if (TextUtils.isEmpty(searchKey)) {
                searchKey = LocationUtil.getCoordinateArea(BaseApplication.getInstance())[1];
                nearbyType = 1;
            }
        }
    }


    @Override
    public void load() {
        // null gives page 1, and otherwise the next page is CurrentPage + 1. Once the last page
        // has been reached the result is 0 and no request is made.
        int page = getPage(pageInfo);
        if (page != 0) {
            try {
                HttpUtil.requestNearbyRooms(page, searchKey, nearbyType)
                        .compose(iRecyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                        .subscribe(new NearbyListSubscriber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshLoad() {
        try {
            // Restarts at page 1 with the current key and type; the subscriber clears the list for
            // page 1.
            HttpUtil.requestNearbyRooms(1, searchKey, nearbyType)
                    .compose(iRecyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                    .subscribe(new NearbyListSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getPage(PageInfo pageInfo) {
        int page = 0;
        if (pageInfo == null) {
            page = 1;
        } else {
            if (!pageInfo.IsLastPage) {
                page = pageInfo.CurrentPage + 1;
            }
        }
        return page;
    }

    private class NearbyListSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A failure is reported as failed rather than empty, and list and pageInfo stay as
            // they were.
            LoadViewResultHelper.loadIsFailed(null, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            List<HotLiveRoomInfo> tempList = null;
            PageInfo tempPageInfo = null;
            IAdapterHelp adapterHelp = null;
            try {
                ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo) o;
                // A null list is treated like no data: tempList stays null and pageInfo becomes
                // null below, so the next load starts at page 1.
                if (resultInfo.Data != null && resultInfo.Data.List != null) {
                    tempPageInfo = resultInfo.Data.Pages;
                    adapterHelp = iRecyclerLoadView.getAdapter();
                    tempList = Arrays.asList(resultInfo.Data.List);
                    if (tempPageInfo.CurrentPage == 1) {
                        //首次加载
                        list.clear();
                    }
                    // Compared with the type in effect when this response arrives. If the filter
                    // has changed since the list was built, the old rooms are dropped before this
                    // page is added.
                    if (currentNearbyType != nearbyType) {
                        //两种情况是不同的
                        list.clear();
                    }
                    list.addAll(tempList);
                    adapterHelp.notifyDataSetChanged(list);
                }
                // There is no catch here, so if anything above throws, this line is skipped while
                // finally still runs.
                pageInfo = tempPageInfo;
            } finally {
                // Records the type now in effect, so the next response is compared against it.
                currentNearbyType = nearbyType;
                LoadViewResultHelper.loadIsEmpty(tempList, tempPageInfo != null && tempPageInfo.IsLastPage, adapterHelp, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
            }
        }
    }

    public void onItemClick(int position) {
        // No header offset here: positions map straight to list indices.
        IntentUtil.toLivePlayActivity(((View) iRecyclerLoadView).getContext(), list.get(position));
    }
}
