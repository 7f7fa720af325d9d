/*
 * Loads the paged list of followed live rooms, optionally narrowed by a search keyword, into a
 * recycler view supplied through IBaseRecycleView. refreshLoad always asks for page 1. load asks
 * for the page after the last one received, and does nothing once the last page has been reached.
 * Both feed FollowListSubscriber, which merges the results into the shared list and records the
 * page info that load depends on. A SearchFollowEvent from EventBus sets the keyword and
 * refreshes, so register must be called before such events can arrive, and unRegister when the
 * view goes away. Requests are bound to the fragment's lifecycle.
 */
package com.beltato.xylive.presenter;

import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.help.LoadViewResultHelper;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.PageInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class IndexFollowListPresenter implements IHttpPresenter {

    private IBaseRecycleView iRecyclerLoadView;

    /**
     * Holds the rooms gathered across pages; item clicks index into it by adapter position.
     */
    private List<HotLiveRoomInfo> list = new ArrayList<>();

    /**
     * Stays null until a reply with data arrives, which makes the next load start at page 1.
     */
    private PageInfo pageInfo;

    /**
     * 搜索关键字
     */
    private String searchKey;

    public IndexFollowListPresenter(IBaseRecycleView iRecyclerLoadView) {
        this.iRecyclerLoadView = iRecyclerLoadView;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSearchFollowEvent(Event.SearchFollowEvent event) {
        // The keyword is kept for later load calls, so paging continues within the same search.
        searchKey = event.keyText;
        refreshLoad();
    }

    @Override
    public void load() {
        int page = getPage(pageInfo);
        if (page != 0)
            try {
                HttpUtil.requestFollowRooms(page, searchKey)
                        .compose(iRecyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                        .subscribe(new FollowListSubscriber());
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void refreshLoad() {
        try {
            HttpUtil.requestFollowRooms(1, searchKey)
                    .compose(iRecyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                    .subscribe(new FollowListSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getPage(PageInfo pageInfo) {
        // Example: null gives 1, a page info with IsLastPage gives 0, and CurrentPage 3 without
        // IsLastPage gives 4.
        return pageInfo == null ? 1 : pageInfo.IsLastPage ? 0 : pageInfo.CurrentPage + 1;
    }


    private class FollowListSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Reports the failure to the load view. pageInfo is left unchanged, so a later load
            // asks for the same page again.
            LoadViewResultHelper.loadIsFailed(null, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            List<HotLiveRoomInfo> tempList = null;
            PageInfo tempPageInfo = null;
            IAdapterHelp adapterHelp = null;
            try {
                ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>) o;
                if (resultInfo.Data != null && resultInfo.Data.List != null) {
                    tempPageInfo = resultInfo.Data.Pages;
                    adapterHelp = iRecyclerLoadView.getAdapter();
                    tempList = Arrays.asList(resultInfo.Data.List);
                    // A first page replaces the list; any later page is appended to it.
                    if (tempPageInfo.CurrentPage == 1)
                        list.clear();
                    list.addAll(tempList);
                    adapterHelp.notifyDataSetChanged(list);
                }
                // If the reply had no data, this resets pageInfo to null, and the next load asks
                // for page 1 again.
                pageInfo = tempPageInfo;
            } finally {
                // Runs even if the cast above throws. The second argument is 1 only when the reply
                // reports the last page, and 0 otherwise, including when no page info came back.
                // tempList stays null when there was no data.
                LoadViewResultHelper.loadIsEmpty(tempList, tempPageInfo == null ? 0 : tempPageInfo.IsLastPage ? 1 : 0, adapterHelp, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
            }
        }
    }

    public void onItemClick(int position) {

        // The position is used directly as an index into the accumulated list.
        IntentUtil.toLivePlayActivity(((View) iRecyclerLoadView).getContext(), list.get(position));

    }
}
