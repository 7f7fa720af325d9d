/*
 * Drives a quick-send gift bar. An event or bindData fills the widgets and starts a countdown;
 * each tap sends the gift over HTTP and restarts the countdown; once the countdown runs past its
 * limit, the view is hidden. A Handler ticks every INTERVAL_TIME ms using message 1 only, and each
 * tick advances mCurrTime and reposts itself. subscribe and unsubscribe register and unregister
 * with EventBus around the view's window attachment, and unsubscribe also drops pending ticks and
 * clears the handler.
 */
package com.beltato.xylive.function.live.operation.gift.speedy;

import android.os.Handler;
import android.os.Message;

import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.model.LiveGiftModel;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.http.HttpUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGiftSpeedySendPresenter implements LiveGiftSpeedySendContract.Presenter {
    /**
     * MAX_TIME counts ticks, not milliseconds: at 100 ms per tick, 300 ticks give about 30 seconds
     * before the bar hides.
     */
    private static final int MAX_TIME = 300;
    private static final int INTERVAL_TIME = 100;

    private LiveUserInfo mLiveUserInfo;
    private boolean isAnchor;//房主为主播
    private BaseUserInfo mUserInfo;//赠送给哪个用户
    private int mGiftNum;//赠送的数量
    private LiveGiftInfo mGiftInfo;//赠送的礼物

    private int mCurrTime;
    private LiveGiftSpeedySendContract.View mView;
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCurrTime++;
            // Tick 300 still updates the progress. Tick 301 hides the view and stops reposting, so
            // the chain ends only here or when message 1 is removed.
            if(mCurrTime<= MAX_TIME){
                mView.getTimePro().updateProgress(mCurrTime);
                mHandler.sendEmptyMessageDelayed(1,INTERVAL_TIME);
            }else{
                ((android.view.View) mView).setVisibility(android.view.View.GONE);
            }
        }
    };

    public LiveGiftSpeedySendPresenter(LiveGiftSpeedySendContract.View view){
        this.mView = view;
    }

    /**
     * 发送礼物
     */
    @Override
    public void sendGift() {
        mCurrTime = 0;
        // Removing any pending message 1 before posting keeps a single tick chain. Without it,
        // every tap would add another chain and the progress would advance faster.
        mHandler.removeMessages(1);
        mView.getTimePro().updateProgress(mCurrTime);
        mHandler.sendEmptyMessageDelayed(1,INTERVAL_TIME);
        int source = 1;
        // source is 1 when the recipient's UserID equals mLiveUserInfo's UserID, otherwise 2.
        // bindData must have run first, or these fields are null.
        if(mLiveUserInfo.UserID!=mUserInfo.UserID)
        {
            source = 2;
        }
        try {
            // The request is bound to the hosting activity's lifecycle, so the view's Context must
            // be an RxAppCompatActivity. LiveGiftModel's subscriber handles the result, and an
            // exception while building the request is only printed.
            HttpUtil.loadSendGift(mLiveUserInfo,mUserInfo.UserID,mGiftInfo.GiftID,mGiftNum,source)
                    .compose(((RxAppCompatActivity) mView.getMyContext()).bindToLifecycle())
                    .subscribe(new LiveGiftModel().getLoadSendGiftSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置需要显示的信息
     */
    public void bindData(LiveUserInfo liveUserInfo,boolean isAnchor,LiveGiftInfo info,BaseUserInfo userInfo,int giftNum){
        this.mLiveUserInfo = liveUserInfo;
        this.isAnchor = isAnchor;
        this.mUserInfo = userInfo;
        this.mGiftInfo = info;
        this.mGiftNum = giftNum;
        // Rebinding resets the countdown to zero and sets the progress maximum before the first
        // tick is posted.
        mCurrTime = 0;
        mHandler.removeMessages(1);
        mView.getTimePro().setMaxProgress(MAX_TIME);
        mView.getLiveSpeedSendPrizeNumTv().setText("x"+String.valueOf(mGiftNum));
        GlideManager.glide(mView.getMyContext(),mView.getGiftPic(),mGiftInfo.GiftImage);
        mHandler.sendEmptyMessageDelayed(1,INTERVAL_TIME);
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        if(mHandler!=null)
        {
            mHandler.removeMessages(1);
            mHandler = null;
        }
    }

    /**
     * Runs on the main thread. It rebinds with the event's data and makes the bar visible again
     * after an earlier timeout hid it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveGiftSpeedyEvent(Event.ShowLiveGiftSpeedyEvent event) {
        bindData(event.liveUserInfo,event.isAnchor,event.info,event.userInfo,event.giftNum);
        ((android.view.View) mView).setVisibility(android.view.View.VISIBLE);
    }
}
