/*
 * Loads a paged list of VR live rooms from HttpUtil.requestVRLiveRoomsList into a recycler view.
 * load fetches the page after the stored pageInfo and stops when it is the last page, while
 * refreshLoad always fetches page 1. IndexVRListSubscriber clears list on page 1, appends
 * otherwise and stores the response paging. Unlike the search lists, an error goes through the
 * empty-view helper using the paging already stored, not through the failed state.
 */
package com.beltato.xylive.presenter;

import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.help.LoadViewResultHelper;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.PageInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageInfo;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

/**
 * VR首页页面
 */
public class IndexVRListPresenter implements IHttpPresenter
{

    /**
     * Rooms across pages, handed whole to the adapter and indexed by onItemClick.
     */
    private List<HotLiveRoomInfo> list=new ArrayList<>();
    /**
     * Paging from the last response. Null means the next load starts at page 1.
     */
    private PageInfo pageInfo;

    private IBaseRecycleView recyclerLoadView;

    public IndexVRListPresenter(IBaseRecycleView iBaseRecycleView)
    {
        recyclerLoadView=iBaseRecycleView;
    }

    @Override
    public void load()
    {
        int page=getPage(pageInfo);
        // getPage returns 0 after a response flagged IsLastPage, so further loads do nothing until
        // refreshLoad.
        if(page != 0)
        {
            try
            {
                HttpUtil.requestVRLiveRoomsList(page).compose(recyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                        subscribe(new IndexVRListSubscriber());
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void refreshLoad()
    {
        try
        {
            // No page check here, so a refresh works even after the last page has been reached.
            HttpUtil.requestVRLiveRoomsList(1).compose(recyclerLoadView.getRecycleViewFragment().bindToLifecycle()).
                    subscribe(new IndexVRListSubscriber());
        }catch (Exception e)
        {
            e.printStackTrace();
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
        IntentUtil.toLivePlayActivity(((View)recyclerLoadView).getContext(),list.get(position));
    }

    private class IndexVRListSubscriber extends  Subscriber
    {

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            IAdapterHelp adapterHelp = recyclerLoadView.getAdapter();
            // Uses the paging stored before this request. With nothing stored, the flag is 0.
            int isLastPage = pageInfo == null ? 0 : (pageInfo.IsLastPage ? 1 : 0);
            LoadViewResultHelper.loadIsEmpty(null, isLastPage, adapterHelp, recyclerLoadView.getLoadViewState(), recyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            int isLastPage=0;
            PageInfo mPageInfo=null;
            List<HotLiveRoomInfo> tempList=null;
            IAdapterHelp adapterHelp=null;
            try {
                ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo) o;
                // A missing Data or List skips the update, leaving tempList and adapterHelp null
                // for the empty-view check.
                if(resultInfo.Data != null && resultInfo.Data.List != null)
                {
                    mPageInfo=resultInfo.Data.Pages;
                    adapterHelp=recyclerLoadView.getAdapter();
                    tempList=Arrays.asList(resultInfo.Data.List);
                    // For example, 10 rooms on page 1 and then 10 on page 2 gives 20. A new page 1
                    // resets the count to 10.
                    if(mPageInfo.CurrentPage == 1)
                    {
                        list.clear();
                    }
                    list.addAll(tempList);
                    adapterHelp.notifyDataSetChanged(list);
                }
                // Runs even when Data or List is missing, which sets pageInfo to null, so the next
                // load asks for page 1 again.
                pageInfo=mPageInfo;
            }finally {
                isLastPage = mPageInfo == null ? 0 : (mPageInfo.IsLastPage ? 1 : 0);
                // Gets this page's rooms, or null when none came back, plus the last-page flag as
                // 1 or 0.
                LoadViewResultHelper.loadIsEmpty(tempList, isLastPage, adapterHelp, recyclerLoadView.getLoadViewState(), recyclerLoadView);
            }
        }
    }


}
