/*
 * Queues gift messages that arrive as EventBus events and shows them one at a time as
 * LiveGiftMsgAnimationView rows in a container. Each new row is inserted at child index 0, aligned
 * to the bottom. Before the next row goes in, every existing row slides up one step, and when
 * three rows are present the one at index 2 fades out first. isGiftShow marks a running display
 * cycle: event → show or slide → inCallBack → slide → show next, repeating until the queue is
 * empty. register must be called for events to arrive.
 */
package com.beltato.xylive.function.live.operation.gift.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyjh.util.ScreenUtil;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.gift.animation.LiveGiftMsgAnimationView;
import com.beltato.xylive.tools.queue.QueueHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 선물 메세지 애니메이션 컨트롤러
 *
 */
public class LiveGiftMsgAnimationHelp implements LiveGiftMsgAnimationView.IGiftViewCallBack {

    /**
     * True from the start to the end of upAnimation's set. While it is true, the event handler
     * does not start another slide.
     */
    private boolean isScroll;
    // 레이아웃 로드 유무
    private volatile boolean isGiftShow;
    // 선물 뷰 컨테이너
    private ViewGroup        mView;
    // 대기 중인 선물 메시지 큐
    private QueueHelp        mGiftQueueHelp;

    private Activity mActivity;

    /**
     * The row spans the current screen width at 43dp high, with an 8dp bottom margin. Inserting it
     * at index 0 makes the newest row child 0 and the oldest the highest index. Attaching it also
     * starts the row's own 2.5 s fade timer.
     */
    public void showGift(Activity activity, MsgGiftInfo msginfo) {
        LiveGiftMsgAnimationView civ = new LiveGiftMsgAnimationView(activity);
        civ.initView(activity, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getCurrentScreenWidth1(activity)
                , ScreenUtil.dip2px(activity, 43));
        params.bottomMargin = ScreenUtil.dip2px(activity, 8);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        civ.setLayoutParams(params);
        mView.addView(civ, 0);
        civ.bindData(activity, msginfo);
        civ.startAnimation(civ).start();
    }


    /**
     * @param activity
     * @param msgGiftContainer 礼物显示容器
     */
    public LiveGiftMsgAnimationHelp(Activity activity, ViewGroup msgGiftContainer) {
        this.mActivity = activity;
        this.mView = msgGiftContainer;
        mGiftQueueHelp = new QueueHelp();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgGiftEvent(Event.MsgGiftEvent msgGiftEvent) {
        // Every message is queued first. A new cycle starts only if none is running; otherwise the
        // running cycle drains the queue.
        for (MsgGiftInfo msginfo : msgGiftEvent.msgGiftInfo) {
            mGiftQueueHelp.putMessage(msginfo);
        }

        if (!isGiftShow) {
            isGiftShow = true;
            // When rows are already shown, they slide up to make room, and upAnimation's end
            // listener shows the next message.
            if (mView.getChildCount() > 0) {
                if (!isScroll) {
                    // 최대 3개까지 표시하므로 맨 아래 것을 제거
                    if (mView.getChildCount() == 3) {
                        LiveGiftMsgAnimationView civ = (LiveGiftMsgAnimationView) mView.getChildAt(2);
                        civ.removeView();
                    }
                    upAnimation();
                }
            } else {
                MsgGiftInfo msgGiftInfo = (MsgGiftInfo) mGiftQueueHelp.getMessage();
                // A null here means nothing was queued (for example, an event with an empty list),
                // so the cycle ends without showing anything.
                if (msgGiftInfo == null) {
                    isGiftShow = false;
                } else {
                    showGift(mActivity, msgGiftInfo);
                }
            }
        }
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void inCallBack(View v) {
        // Runs after each row finishes entering. An empty queue ends the cycle; otherwise room is
        // made the same way the event handler does it.
        if (mGiftQueueHelp.isEmpty()) {
            isGiftShow = false;
        } else {

            if (mView.getChildCount() == 3) {
                LiveGiftMsgAnimationView civ = (LiveGiftMsgAnimationView) mView.getChildAt(2);
                civ.removeView();
            }
            upAnimation();
        }
    }

    @Override
    public void outCallBack(View v) {
        mView.removeView(v);
    }

    /**
     * 모든 뷰를 위로 이동하는 애니메이션
     */
    private void upAnimation() {
        AnimatorSet  set = new AnimatorSet();
        AnimatorSet.Builder play = null;
        if (mView.getChildCount() > 0) {

            LiveGiftMsgAnimationView holderView1 = (LiveGiftMsgAnimationView) mView.getChildAt(0);
            // All rows are joined to child 0's animator with play/with, so they slide together
            // over the 150 ms set duration.
            play = set.play(holderView1.upAnimator());
            for (int i = 1; i < mView.getChildCount(); i++) {
                LiveGiftMsgAnimationView holderView2 = (LiveGiftMsgAnimationView) mView.getChildAt(i);
                play.with(holderView2.upAnimator());
            }
        }
        set.setDuration(150);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isScroll = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isScroll = false;
                // After the slide, the next queued message is shown; its entry end loops back
                // through inCallBack. When none is waiting, the cycle ends.
                MsgGiftInfo msgGiftInfo = (MsgGiftInfo) mGiftQueueHelp.getMessage();
                if (msgGiftInfo != null) {
                    showGift(mActivity, msgGiftInfo);
                } else{
                    isGiftShow = false;
                }

            }
        });
        set.start();
    }
}
