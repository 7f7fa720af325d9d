/*
 * A single row that shows one gift message: avatar, sender name, gift text, gift image and count.
 * The owner calls initView, then bindData, then starts the set returned by startAnimation, which
 * slides the row and its count in from the left and pops the count. Once the row is attached, a
 * delayed handler message fades it out after about 2.5 seconds, and removeView does the same fade
 * at once. The owner hears about both animation endings through IGiftViewCallBack. Each upAnimator
 * moves the row up one more mStep, and yStart tracks how far it has moved so far.
 */
package com.beltato.xylive.function.live.operation.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyjh.util.ScreenUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.function.live.operation.gift.help.GiftAnimationUtil;
import com.beltato.xylive.tools.glide.GlideManager;

public class LiveGiftMsgAnimationView extends LinearLayout {

    // 显示约2.5秒后清理
    private Handler mHandler = new Handler() {
        // Fires once the delayed message comes due. It ignores msg.what and starts the fade-out,
        // whose end listener calls outCallBack.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeAnimator(LiveGiftMsgAnimationView.this).start();
        }

    };

    /**
     * Assigned only in bindData, but startAnimation animates it and makes it visible, so bindData
     * has to run before startAnimation.
     */
    private TextView giftNumTv;

    // 向上运动单位
    private int mStep;
    // 起始坐标
    private int yStart;

    /**
     * Set in initView. Both end listeners skip notifying the owner while it is null.
     */
    private IGiftViewCallBack mCallBack;


    /**
     * mStep is 52dp, which is a little more than the 43dp row height plus the 8dp bottom margin
     * that LiveGiftMsgAnimationHelp gives each row.
     */
    public LiveGiftMsgAnimationView(Context context) {
        super(context);
        // 计算出 向上滑动的距离
        mStep = ScreenUtil.dip2px(context, 52);

    }


    @Override
    protected void onAttachedToWindow() {
        // Attaching starts the display timer: message code 1000 is posted with a 2500 ms delay,
        // unless removeView or a detach cancels it first.
        super.onAttachedToWindow();
        // 加载到父视图上，发送消息，判断清理
        mHandler.sendEmptyMessageDelayed(1000, 2500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending message is cancelled and the handler is dropped. After a detach,
        // removeView's null check skips the cancel step.
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeMessages(1000);
        }
        mHandler = null;
    }


    public void initView(Context context, IGiftViewCallBack callBack) {
        // Because the layout is inflated with no parent, it is added with this LinearLayout's
        // default child params.
        this.addView(LayoutInflater.from(context).inflate(R.layout.live_giftmsg, null));
        this.mCallBack = callBack;
    }


    /**
     * @param context
     * @param data    각 아이템 들어오는 자료.
     */
    public void bindData(Context context, MsgGiftInfo data) {
        ImageView userPicTV = findViewById(R.id.live_user_pic_tv);
        TextView userNameTV = findViewById(R.id.live_user_name_tv);
        TextView giftMsgTV = findViewById(R.id.live_gift_msg_tv);
        ImageView giftPicTV = findViewById(R.id.giftmsg_item_giftimg_01);
        giftNumTv = findViewById(R.id.live_gift_num_tv);

        GlideManager.glideCircle(context, userPicTV, data.Url, R.drawable.default_viewer_photo);
        GlideManager.glideCircle(context, giftPicTV, data.GiftUrl, R.drawable.default_gift_photo);

        userNameTV.setText(data.Uname);
        // The sender's recipient name and the gift name are joined with no separator after the "送
        // " prefix.
        giftMsgTV.setText("送 " + data.Runame + data.Gift);
        giftNumTv.setText(String.valueOf(data.Count));
    }


    /**
     * Cancelling the timer first keeps the fade from running a second time later. The row is only
     * taken out of its parent when outCallBack runs.
     */
    public void removeView() {
        if (mHandler != null) {
            mHandler.removeMessages(1000);
        }
        removeAnimator(LiveGiftMsgAnimationView.this).start();
    }


    /**
     * 들어오는 애니메이션
     *
     * @param view
     * @return
     */
    public Animator startAnimation(View view) {

        // Over 150 ms the row moves from 400dp left of its place to 8dp right of it. When the
        // slide ends, the count is made visible.
        ObjectAnimator animator   = ObjectAnimator.ofFloat(view, "translationX", -ScreenUtil.dip2px(getContext(), 400), ScreenUtil.dip2px(getContext(), 8));
        animator.setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                giftNumTv.setVisibility(VISIBLE);
            }
        });

        // The count slides over the same 400dp span, but it ends at 0, not 8dp.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(giftNumTv, "translationX", -ScreenUtil.dip2px(getContext(), 400), 0);
        animator1.setDuration(150);

        ObjectAnimator animator2 = giftNumAnimator(giftNumTv);
        AnimatorSet    set       = GiftAnimationUtil.startAnimation(animator, animator1, animator2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the entry finishes, yStart goes back to 0 so that upward moves start
                // counting from the row's resting position. The owner is then told the row is in.
                if (mCallBack != null) {
                    yStart = 0;
                    mCallBack.inCallBack(LiveGiftMsgAnimationView.this);
                }
            }
        });
        return set;
    }


    /**
     * 기프트 넘버의 확대 효과.
     *
     * @param view
     * @return
     */
    public ObjectAnimator giftNumAnimator(View view) {
        // The count scales 1x → 3x → 1x after a 100 ms delay over 200 ms, so the pop ends 300 ms
        // after start.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 3f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 3f, 1f);
        ObjectAnimator       set  = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        set.setStartDelay(100);
        set.setDuration(200);
        return set;
    }


    /**
     * 사라지기 아니메이션 진행
     *
     * @param view
     * @return
     */
    public ObjectAnimator removeAnimator(View view) {
        // Fades from fully opaque to transparent in 150 ms, then lets the owner detach the row.
        ObjectAnimator set = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        set.setDuration(150);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCallBack != null) {
                    mCallBack.outCallBack(LiveGiftMsgAnimationView.this);
                }
            }
        });
        return set;
    }

    /**
     * inCallBack fires when the entry set ends. outCallBack fires when the fade-out ends.
     */
    public interface IGiftViewCallBack {
        /**
         * 들어오는 애니메이션이 끝났을 때.
         *
         * @param view
         */
        void inCallBack(View view);

        /**
         * 사라지는 애니메이션이 끝났을 때.
         *
         * @param view
         */
        void outCallBack(View view);
    }


    /**
     * 위로 스크롤하는 애니메이션.
     * @return
     */
    public ObjectAnimator upAnimator() {
        // The animation runs from yStart to yStart − mStep, with no duration of its own. For
        // example, with a 52dp step, the first call goes 0 → −52dp and the next goes −52dp →
        // −104dp. yStart only changes when the animation ends, so a second call made mid-run
        // starts from the same place as the first.
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(this, "translationY", yStart, yStart - mStep);
        upAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                yStart = yStart - mStep;
            }
        });
        return upAnimator;
    }


}
