/*
 * A custom view that inflates the quick-send gift layout and hands all logic to its own
 * LiveGiftSpeedySendPresenter, serving as that presenter's source of widgets and Context. The init
 * methods depend on each other: initListener needs the widgets bound in initView and the presenter
 * created in initData. Window attach and detach start and stop the presenter's EventBus
 * subscription and countdown.
 */
package com.beltato.xylive.function.live.operation.gift.speedy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyjh.widget.base.view.BaseView;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.widget.fontborder;

public class LiveGiftSpeedySendView extends BaseView implements LiveGiftSpeedySendContract.View {
    @Bind(R.id.live_speed_send_prize_pro_iv)
    LiveGiftSpeedRoomView liveSpeedSendPrizeProIv;
    @Bind(R.id.live_speed_send_prize_iv)
    ImageView liveSpeedSendPrizeIv;
    @Bind(R.id.live_speed_send_prize_num_tv)
    fontborder liveSpeedSendPrizeNumTv;
    @Bind(R.id.live_gift_speedy_ly)
    RelativeLayout liveGiftSpeedyLy;

    /**
     * Created by this view in initData rather than received through setPresenter.
     */
    private LiveGiftSpeedySendPresenter mP;

    public LiveGiftSpeedySendView(Context context) {
        super(context);
    }

    public LiveGiftSpeedySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The presenter is built in initData, so a presenter supplied here is not stored.
     */
    @Override
    public void setPresenter(LiveGiftSpeedySendContract.Presenter p) {

    }

    /**
     * Forwards to the presenter, which fills the widgets and restarts the countdown; initData must
     * have run first so mP exists.
     */
    public void bindData(LiveUserInfo liveUserInfo,boolean isAnchor,LiveGiftInfo info,BaseUserInfo userInfo,int giftNum){
        mP.bindData(liveUserInfo,isAnchor,info,userInfo,giftNum);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_speed_send_prize_view,this);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mP = new LiveGiftSpeedySendPresenter(this);
    }

    @Override
    public void initListener() {
        // A tap anywhere on the container sends the gift and restarts the countdown from zero.
        liveGiftSpeedyLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mP.sendGift();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mP.subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing before unbinding stops event delivery and pending ticks before the widget
        // fields are nulled, so no tick or event touches a cleared widget.
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public ImageView getGiftPic() {
        return liveSpeedSendPrizeIv;
    }

    @Override
    public LiveGiftSpeedRoomView getTimePro() {
        return liveSpeedSendPrizeProIv;
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    @Override
    public TextView getLiveSpeedSendPrizeNumTv() {
        return liveSpeedSendPrizeNumTv;
    }
}
