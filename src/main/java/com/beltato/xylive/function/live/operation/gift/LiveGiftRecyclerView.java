/*
 * Holds one page of the gift grid: a four-column RecyclerView whose item clicks record the chosen
 * gift and count in the presenter and show the gift's description in the dialog. Every page shares
 * the same presenter, so the pages share a single selection.
 */
package com.beltato.xylive.function.live.operation.gift;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.cyjh.widget.recyclerview.ItemClickRecyclerView;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.menum.EGiftType;
import com.beltato.xylive.ui.adapter.LiveGiftAdapter;

public class LiveGiftRecyclerView extends ItemClickRecyclerView implements CYJHRecyclerAdapter.IOnItemCilick {
    private LiveGiftAdapter mAdapter;
    private LiveGiftContract.View mParentView;
    private LiveGiftPresenter mP;


    public LiveGiftRecyclerView(Context context, LiveGiftContract.View view, LiveGiftPresenter p) {
        super(context);
        this.mParentView = view;
        this.mP = p;
        init();
    }

    @Override
    public void onItemClick(View iv, int position) {
        // Refreshes the page's items, then works out the count to store for the clicked gift.
        LiveGiftInfo info = (LiveGiftInfo) mAdapter.getData().get(position);
        mAdapter.notifyDataSetChanged();
        int giftNum = 1;
        // Special gifts always use a count of 1. Other gifts step through nextNum, so clicking the
        // same gift four times gives 1, 10, 20 and then 520.
        if (info.GiftType != EGiftType.E_GIFT_SPECIAL.getIntValue()) { //非特殊礼物，每次点击递增数量
            int currCount = mP.getCurrCount(info.GiftID);
            giftNum = nextNum(currCount);
        }
        mP.setCurrGift(info, giftNum);
        mParentView.setLiveGiftExplainTv(info.GiftDescription);
    }

    /**
     * Maps a count to the next step of the fixed ladder 1, 10, 20, 520, 666, 999, 1314; 1314, and
     * any value not on the ladder, goes back to 1.
     */
    public int nextNum(int currCount) {
        int nextNum = 1;
        if (currCount == 0) {
            nextNum = 1;
        } else if (currCount == 1) {
            nextNum = 10;
        } else if (currCount == 10) {
            nextNum = 20;
        } else if (currCount == 20) {
            nextNum = 520;
        } else if (currCount == 520) {
            nextNum = 666;
        } else if (currCount == 666) {
            nextNum = 999;
        } else if (currCount == 999) {
            nextNum = 1314;
        }
        return nextNum;
    }


    public void init() {
        setHasFixedSize(true);//固定大小
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(layoutManager);
        // The adapter receives the presenter, and this view registers as its item-click listener.
        mAdapter = new LiveGiftAdapter(getContext(), mP);
        mAdapter.setOnItemClick(this);
        setAdapter(mAdapter);
    }
}
