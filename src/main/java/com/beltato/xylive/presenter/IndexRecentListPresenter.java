/*
 * Shows recent live rooms one batch at a time, and every request asks for page 1. load passes
 * currentLiveTime, the LiveTime of the last room in the previous batch, while refreshLoad passes
 * null. Each response replaces the whole list instead of adding to it. The load view is told this
 * is the last page every time. onItemClick reads the same list the adapter was given.
 */
package com.beltato.xylive.presenter;

import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.help.LoadViewResultHelper;
import com.beltato.xylive.bean.HotLiveRoomInfo;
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

public class IndexRecentListPresenter implements
        IHttpPresenter {

    /**
     * LiveTime of the last room shown; null until a non-empty batch arrives.
     */
    private String currentLiveTime = null;
    private List<HotLiveRoomInfo> list = new ArrayList<>();
    private IBaseRecycleView iRecyclerLoadView;

    public IndexRecentListPresenter(IBaseRecycleView iRecyclerLoadView) {
        this.iRecyclerLoadView = iRecyclerLoadView;
    }

    @Override
    public void load() {
        try {
            // The page stays at 1; the batch is picked by currentLiveTime rather than by a page
            // number.
            HttpUtil.requestRecentLiveRooms(1, currentLiveTime)
                    .compose(iRecyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                    .subscribe(new IndexRecentListSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshLoad() {
        try {
            // Sends null instead of currentLiveTime without resetting the field; the field is
            // overwritten only if this response has rooms.
            HttpUtil.requestRecentLiveRooms(1, null)
                    .compose(iRecyclerLoadView.getRecycleViewFragment().<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>>bindToLifecycle())
                    .subscribe(new IndexRecentListSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class IndexRecentListSubscriber extends Subscriber {


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadViewResultHelper.loadIsFailed(null, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
        }

        @Override
        public void onNext(Object o) {
            List<HotLiveRoomInfo> tempList = null;
            IAdapterHelp adapterHelp = null;
            try {
                ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>> resultInfo = (ResultInfo) o;
                if (resultInfo.Data != null && resultInfo.Data.List != null) {
                    adapterHelp = iRecyclerLoadView.getAdapter();
                    tempList = Arrays.asList(resultInfo.Data.List);
                    // Replaces rather than appends, so only the latest batch is shown.
                    list.clear();
                    list.addAll(tempList);
                    if (list.size() > 0) {
                        // An empty batch keeps the previous value, so the next load sends the same
                        // request again.
                        currentLiveTime = list.get(list.size() - 1).LiveTime;
                    }
                    adapterHelp.notifyDataSetChanged(list);
                }
            } finally {
                // The last-page flag is fixed at true for every response, whatever the server
                // returns.
                LoadViewResultHelper.loadIsEmpty(tempList, true, adapterHelp, iRecyclerLoadView.getLoadViewState(), iRecyclerLoadView);
            }
        }
    }

    public void onItemClick(int position) {
        IntentUtil.toLivePlayActivity(((View) iRecyclerLoadView).getContext(),list.get(position));
    }
}
