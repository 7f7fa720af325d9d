/*
 * Runs a paged list of live rooms searched by keyword, using HttpUtil.searchLiveRoom with type
 * argument 1, and can show a recommended anchor as a list header. After register, a
 * SearchUserEvent sets searchKey and fetches page 1, and load fetches the page after pageInfo.
 * Each SearchUserListSubscriber response removes the header, then replaces or extends list and
 * refreshes the adapter. refreshLoad searches again only once some response has arrived; before
 * that it posts a refresh event. unRegister resets the keyword and paging so the next session
 * starts from page 1.
 */
package com.beltato.xylive.presenter;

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
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.ui.adapter.IndexSearchListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.ui.views.SearchRecommendView;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 用户搜索列表
 */
public class IndexSearchUserListPresenter implements IHttpPresenter
{
    /**
     * Rooms across pages. Cleared on a CurrentPage 1 response, appended to otherwise, and read by
     * onItemClick.
     */
    private List<HotLiveRoomInfo> list=new ArrayList<>();
    private IBaseRecycleView iRecyclerLoadView;
    private String searchKey;
    private PageInfo pageInfo;

    /**
     * Header view created for the first recommendation and rebound for later ones.
     */
    private SearchRecommendView recommendView;

    public IndexSearchUserListPresenter(IBaseRecycleView recycleView)
    {
        iRecyclerLoadView=recycleView;

    }

    public void register()
    {
        EventBus.getDefault().register(this);
    }

    public void unRegister()
    {
        // Clears the keyword and the paging so a later registration does not load more pages for an
        // old search.
        searchKey="";
        pageInfo=null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 搜索传过来的关键字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSearchKeyTextEvent(Event.SearchUserEvent event)
    {
        CLog.e(getClass().getName(),event.keyText);
        searchKey = event.keyText;
        searchLiver();
    }

    /**
     * Set true at the start of onNext. Nothing here sets it back to false, and unRegister leaves
     * it unchanged.
     */
    private boolean isSearchResultRefresh=false;

    /**
     * 主播信息添加头
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRecommendLiver(Event.SearchUserRecommendLiverEvent event)
    {
        // Marks loading complete even when the event carries no anchor.
        iRecyclerLoadView.getLoadViewState().onLoadComplete();
        HotLiveRoomInfo hotLiveRoomInfo=event.recommendLiver;
        if(hotLiveRoomInfo!=null)
        {
            // The adapter must be an IndexSearchListAdapter or this cast throws.
            IndexSearchListAdapter listAdapter=(IndexSearchListAdapter)iRecyclerLoadView.getAdapter();
            // If the adapter has no header, a view is built with the application context and
            // installed. Otherwise the existing recommendView is rebound, which relies on it
            // having been built here earlier.
            if(listAdapter.getHeaderView() == null)
            {
                recommendView=new SearchRecommendView(BaseApplication.getInstance(), hotLiveRoomInfo);
                listAdapter.setHeaderView(recommendView);
            }else
            {
                recommendView.bindView(hotLiveRoomInfo);
            }
        }

    }


    @Override
    public void load() {
        // For example, a stored CurrentPage 1 that is not the last page gives page 2. A last page
        // gives 0, and the call is skipped.
        int page=getPage(pageInfo);
        if(page!=0)
        {
            try
            {
                HttpUtil.searchLiveRoom(page,1,searchKey).compose(iRecyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                        subscribe(new SearchUserListSubscriber());
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    private void searchLiver()
    {
        try
        {
            // Any exception while building the call is only printed. Request failures reach
            // onError instead.
            HttpUtil.searchLiveRoom(1,1,searchKey).compose(iRecyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                    subscribe(new SearchUserListSubscriber());
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void refreshLoad()
    {
        // True after any response, even an empty one, so a refresh then searches the current
        // keyword again at page 1.
        if(isSearchResultRefresh == true)
        {
            searchLiver();
        }else
        {
            EventBus.getDefault().post(new Event.SearchActivityFragmentRefreshEvent());
        }
    }

    private int getPage(PageInfo pageInfo)
    {
        if (pageInfo == null) {
            return 1;
        }
        return pageInfo.IsLastPage ? 0 : pageInfo.CurrentPage + 1;
    }

    public void onItemClick(int position)
    {
        IntentUtil.toLivePlayActivity(((View)iRecyclerLoadView).getContext(),list.get(position));

    }



    private class SearchUserListSubscriber extends  Subscriber
    {

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Shows the failed state and leaves list and pageInfo unchanged.
            LoadViewResultHelper.loadIsFailed(null, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            int isLastPage=0;
            PageInfo mPageInfo=null;
            List<HotLiveRoomInfo> pageList=null;
            IAdapterHelp adapterHelp=null;
            try {
                // Set before the cast and the null checks, so even an empty or unreadable response
                // switches refreshLoad to searching.
                isSearchResultRefresh=true;
                ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo) o;
                if(resultInfo.Data == null || resultInfo.Data.List == null) return;
                mPageInfo = resultInfo.Data.Pages;
                adapterHelp = iRecyclerLoadView.getAdapter();
                pageList = Arrays.asList(resultInfo.Data.List);
                if(mPageInfo.CurrentPage == 1)
                {
                    list.clear();
                }
                // For example, 15 rooms on page 1 followed by 15 on page 2 leaves 30 rooms in
                // list.
                list.addAll(pageList);
                ((IndexSearchListAdapter)adapterHelp).removeHeaderView();
                // The header is removed only when Data and List are present, so an empty response
                // keeps the recommendation on screen.
                adapterHelp.notifyDataSetChanged(list);
                 pageInfo=mPageInfo;
            }finally {
                // 判断是否显示空视图
                isLastPage = mPageInfo == null ? 0 : (mPageInfo.IsLastPage ? 1 : 0);
                // The empty-view decision sees only this page and the 1 or 0 last-page flag.
                LoadViewResultHelper.loadIsEmpty(pageList, isLastPage, adapterHelp, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
            }


        }
    }
}
