/*
 * Drives the hot live-room list: load and refreshLoad request pages from HttpUtil, bound to the
 * view's fragment lifecycle, and IndexHotSubscriber adds the rooms to the shared list, pushes it
 * to the adapter and hands the result to LoadViewResultHelper. The stored pageInfo decides the
 * next page number, so load only moves forward after a response has been handled. A header ad view
 * can be attached to the adapter, and whether it is there shifts click positions in onItemClick.
 * register and unRegister pair this presenter's EventBus subscription with the header view's own
 * events.
 */
package com.beltato.xylive.presenter;

import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.help.LoadViewResultHelper;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.PageInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageHotListDataInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.ui.adapter.IndexHotListAdapter;
import com.beltato.xylive.ui.inf.IHotListView;
import com.beltato.xylive.ui.views.HotListView;
import com.beltato.xylive.ui.views.IndexHotTitleAdView;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class IndexHotListPresenter implements
        IHttpPresenter {

    /**
     * Rooms gathered across pages. It is cleared when page 1 arrives and read by onItemClick, so
     * it has to match what the adapter was given.
     */
    private List<HotLiveRoomInfo> list = new ArrayList<>();
    private IHotListView recyclerLoadView;
    /**
     * Paging info of the last handled response. null means nothing has loaded yet or the last
     * response had no data, and either way load then asks for page 1.
     */
    private PageInfo pageInfo;
    private IndexHotTitleAdView hotTitleAdView;

    private boolean hasHeaderView = false;  //记录headerView的添加状态

    public IndexHotListPresenter(IHotListView iRecyclerLoadView) {
        this.recyclerLoadView = iRecyclerLoadView;
        // Built here so register can call registerEvent on it; the cast requires the view passed
        // in to be a HotListView.
        this.hotTitleAdView = new IndexHotTitleAdView(((HotListView) iRecyclerLoadView).getContext());
    }

    public void register() {
        EventBus.getDefault().register(this);
        hotTitleAdView.registerEvent();
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
        hotTitleAdView.unRegisterEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getItemPosition(Event.HotListVisibleItemPosEvent event) {

    }

    /**
     * 热门页面添加或移除 Adview
     */
    public void handleHeaderView(boolean isShow) {
        // Recorded before touching the adapter so onItemClick applies the header offset at once.
        this.hasHeaderView = isShow;
        if (isShow) {
            // Attaches only when no header is present, so repeated calls don't add the ad view
            // twice.
            if (((IndexHotListAdapter) recyclerLoadView.getAdapter()).getHeaderView() == null) {
                if (hotTitleAdView == null) {
                    hotTitleAdView = new IndexHotTitleAdView(((HotListView) recyclerLoadView).getContext());
                }
                ((IndexHotListAdapter) recyclerLoadView.getAdapter()).setHeaderView(hotTitleAdView);
            }
        } else {
            ((IndexHotListAdapter) recyclerLoadView.getAdapter()).removeHeaderView();

        }
    }

    /**
     * 加载下一页，已是最后一页时不加载
     */
    @Override
    public void load() {
        // A result of 0 means the previous page was the last one, and then no request is sent.
        int page = getPage(pageInfo);
        if (page != 0) {
            try {
                HttpUtil.requestHotLiveRoomsList(page)
                        .compose(recyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                        .subscribe(new IndexHotSubscriber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void refreshLoad() {
        try {
            // Always page 1. The subscriber clears the list when CurrentPage is 1, so a refresh
            // replaces the rooms instead of appending to them.
            HttpUtil.requestHotLiveRoomsList(1)
                    .compose(recyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                    .subscribe(new IndexHotSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works out the next page from the last response: null gives 1, a page that isn't the last
     * gives CurrentPage + 1 (CurrentPage 2 gives 3), and a last page gives 0.
     */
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

    private class IndexHotSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            IAdapterHelp adapterHelp = IndexHotListPresenter.this.recyclerLoadView.getAdapter();
            // Passes no items and the stored last-page flag, so the helper sets the load view's
            // state after a failed request.
            LoadViewResultHelper.loadIsEmpty(null, pageInfo != null && pageInfo.IsLastPage, adapterHelp, IndexHotListPresenter.this.recyclerLoadView.getLoadViewState(), IndexHotListPresenter.this.recyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            List<HotLiveRoomInfo> tempList = null;
            PageInfo tempPageInfo = null;
            IAdapterHelp adapterHelp = null;
            try {
                ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo) o;
                if (resultInfo.Data != null) {
                    if (resultInfo.Data.List == null) {
                        //兼容服务器的问题,list 是否null 的问题
                        resultInfo.Data.List = new HotLiveRoomInfo[0];
                    }
                    tempPageInfo = resultInfo.Data.Pages;
                    adapterHelp = IndexHotListPresenter.this.recyclerLoadView.getAdapter();
                    tempList = Arrays.asList(resultInfo.Data.List);
                    // Checked before page 1 clears the list, so on a refresh the rooms shown
                    // before still count as non-empty.
                    if (tempList.isEmpty() && list.isEmpty()) {
                        //发送事件
                        EventBus.getDefault().post(new Event.IndexAdIndependenceEvent(true));
                    } else {
                        EventBus.getDefault().post(new Event.IndexAdIndependenceEvent(false));
                    }
                    // A first page replaces the gathered list and hands its AdList to AdUpdate
                    // subscribers such as IndexHotTitleAdViewPresenter, so the ads change only
                    // along with page 1.
                    if (tempPageInfo.CurrentPage == 1) {
                        list.clear();
                        //发送事件
                        EventBus.getDefault().post(new Event.AdUpdate(resultInfo.Data.AdList));
                    }
                    list.addAll(tempList);
                    adapterHelp.notifyDataSetChanged(list);

                    // Scrolls back to the position and offset the view holds, after the adapter
                    // has reloaded.
                    if (recyclerLoadView.getLinearLayoutManager() != null) {
                        recyclerLoadView.getLinearLayoutManager().scrollToPositionWithOffset(recyclerLoadView.getPosArr()[0], recyclerLoadView.getPosArr()[1]);
                    }
                }
                // Reached only when nothing above threw. If Data was null this resets pageInfo to
                // null, so the next load asks for page 1.
                pageInfo = tempPageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Being in finally, the helper is called on success, after a caught exception and
                // on null data alike, with whatever tempList and last-page flag were gathered.
                LoadViewResultHelper.loadIsEmpty(tempList, tempPageInfo != null && tempPageInfo.IsLastPage, adapterHelp, recyclerLoadView.getLoadViewState(), recyclerLoadView);
            }
        }
    }

    public void onItemClick(int position) {
        // With a header at adapter position 0, adapter positions run one ahead of list indices:
        // position 3 maps to list.get(2).
        IntentUtil.toLivePlayActivity(((View) recyclerLoadView).getContext(), list.get(hasHeaderView ? position - 1 : position));
    }
}
