/*
 * Runs a paged list of live rooms searched by city, driven by EventBus events and by
 * HttpUtil.searchLiveRoom called with type argument 2. Once register has run, a SearchCityEvent or
 * a hot-city switch sets searchKey and asks for page 1, and load asks for the page after the one
 * stored in pageInfo. Every response goes through SearchCityListSubscriber. It replaces or extends
 * list, hands it to the adapter and lets LoadViewResultHelper pick the loaded or empty state.
 * onItemClick reads the same list that was given to the adapter.
 */
package com.beltato.xylive.presenter;

import android.text.TextUtils;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.help.LoadViewResultHelper;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.PageInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.CLog;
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

/**
 * 城市搜索列表
 */
public class IndexSearchCityListPresenter  implements IHttpPresenter
{
    /**
     * Rooms gathered across pages: cleared when a response reports CurrentPage 1 and appended to
     * otherwise.
     */
    private List<HotLiveRoomInfo> list=new ArrayList<>();
    /**
     * onItemClick casts this to View, so clicks only work when the implementation is a View.
     */
    private IBaseRecycleView iRecyclerLoadView;

    /**
     * Set only by receiveHotCityArrEvent and indexed by SearchHotCitySwitchEvent.radioIndex.
     */
    private String[] hotCities;
    /**
     * Keyword sent with every request. When it is null or empty, refreshLoad posts a refresh event
     * instead of searching.
     */
    private String searchKey;
    /**
     * Paging from the last handled response. It is null until then, so the first load asks for
     * page 1.
     */
    private PageInfo pageInfo;

    public IndexSearchCityListPresenter(IBaseRecycleView recycleView)
    {
        iRecyclerLoadView=recycleView;
    }

    public void register()
    {
        // None of the @Subscribe handlers below receive anything until this runs. unRegister stops
        // delivery.
        EventBus.getDefault().register(this);
    }

    public void unRegister()
    {
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread mode delivers on the UI thread, so the request and view updates start there
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSearchCityEvent(Event.SearchCityEvent event)
    {
        CLog.e(getClass().getName(),"搜索城市--"+event.keyText);
        searchKey=event.keyText;
        // A new keyword always starts at page 1, whatever pageInfo holds. The page 1 response then
        // clears the previous results.
        startSearchCityLiver();
    }

    /**
     * 接收热门城市列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHotCityArrEvent(Event.SearchCityArrayEvent event)
    {
        // The loading view is marked complete as soon as the hot city list arrives, even though no
        // rooms were fetched.
        iRecyclerLoadView.getLoadViewState().onLoadComplete();
        hotCities=event.cities;
    }

    /**
     * 接收到热门城市切换的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSwitchHotCityEvent(Event.SearchHotCitySwitchEvent event)
    {
        // Needs an earlier SearchCityArrayEvent; with hotCities still null, or radioIndex past its
        // end, this throws on the main thread.
        searchKey=hotCities[event.radioIndex];
        refreshLoad();
    }


    private void startSearchCityLiver() {

        try
        {
            HttpUtil.searchLiveRoom(1, 2, searchKey).compose(iRecyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                    subscribe(new SearchCityListSubscriber());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void load()
    {
        // For example, CurrentPage 2 with IsLastPage false gives 3. IsLastPage true gives 0, and
        // no request is made.
        int page=getPage(pageInfo);
        if (page != 0) {
            try
            {
                HttpUtil.searchLiveRoom(page, 2, searchKey).compose(iRecyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                        subscribe(new SearchCityListSubscriber());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void refreshLoad()
    {
        // TextUtils.isEmpty treats null and "" alike. With no keyword, the refresh is left to
        // listeners of SearchActivityFragmentRefreshEvent.
        if(TextUtils.isEmpty(searchKey))
        {
            EventBus.getDefault().post(new Event.SearchActivityFragmentRefreshEvent());
        }else
        {
            try {
                HttpUtil.searchLiveRoom(1, 2, searchKey).compose(iRecyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                        subscribe(new SearchCityListSubscriber());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    /**
     * 0 is the value for no further page. The parameter shadows the field of the same name.
     */
    private int getPage(PageInfo pageInfo)
    {
        if (pageInfo == null) {
            return 1;
        }
        return pageInfo.IsLastPage ? 0 : pageInfo.CurrentPage + 1;
    }


    /**
     * 列表的监听
     */
    public void onItemClick(int position) {

        IntentUtil.toLivePlayActivity(((View)iRecyclerLoadView).getContext(),list.get(position));

    }



    /**
     * A raw Subscriber, so onNext receives Object and casts it. The same class handles the first
     * search, refreshes and paging.
     */
    private class SearchCityListSubscriber extends Subscriber
    {

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A null list is passed, so the failed state is shown whichever page was requested.
            LoadViewResultHelper.loadIsFailed(null, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            int isLastPage=0;
            PageInfo mPageInfo=null;
            List<HotLiveRoomInfo> pageList=null;
            IAdapterHelp adapterHelp=null;
            try {
                ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo) o;
                // Returning here still runs the finally block, with pageList and adapterHelp null,
                // so the empty view decision is made even for an empty response.
                if(resultInfo.Data == null || resultInfo.Data.List == null) return;
                mPageInfo = resultInfo.Data.Pages;
                adapterHelp = iRecyclerLoadView.getAdapter();
                pageList = Arrays.asList(resultInfo.Data.List);
                // Page 1 replaces the list and later pages append to it. For example, 20 rooms on
                // page 1 and then 20 on page 2 leaves 40.
                if(mPageInfo.CurrentPage == 1)
                {
                    list.clear();
                }
                list.addAll(pageList);
                // The adapter always gets the whole accumulated list, not just the new page.
                adapterHelp.notifyDataSetChanged(list);
                // Stored only after the adapter update, so an exception earlier leaves paging at
                // the previous page.
                pageInfo=mPageInfo;
            }finally {
                // 判断是否显示空视图
                isLastPage = mPageInfo == null ? 0 : (mPageInfo.IsLastPage ? 1 : 0);
                // Receives only this page's rooms, with the last-page flag as 1 or 0. When
                // pageList is null, both the empty and the exception paths reach here.
                LoadViewResultHelper.loadIsEmpty(pageList, isLastPage, adapterHelp, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);

            }

        }
    }
}
