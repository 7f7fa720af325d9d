/*
 * Scrolls paid "trumpet" banners across the screen from right to left, one after another.
 * showRoomTypeSpeaker(p) stores an item source and posts message 1. The handler pulls one item,
 * then inflates, binds and measures a banner and slides it from the screen width to minus its own
 * width. Each shown item schedules the next poll after a delay based on the banner width, so
 * banners can overlap in time. isRunning reports whether the last poll found an item, and
 * detaching drops any pending poll.
 */
package com.beltato.xylive.function.live.operation.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyjh.util.ScreenUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.function.live.operation.Live2DOperationContract;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.utils.CLog;

public class LiveRomTypeSpeakerView extends RelativeLayout
{
    public LiveRomTypeSpeakerView(Context context)
    {
        super(context);
    }

    public LiveRomTypeSpeakerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Item source polled by the handler; set only by the public showRoomTypeSpeaker, and while
     * null every poll returns without touching isRunning.
     */
    private Live2DOperationContract.IMsgTrumpetInfo mP;
    /**
     * Each message pulls one trumpet item from mP; a non-null item is shown and schedules the next
     * poll, so the chain stops by itself when the source returns null and isRunning turns false.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // A poll that arrives before any source is set does nothing and schedules nothing.
            if (mP == null)
                return;
            try
            {
                MsgTrumpetInfo info = mP.getTrumpetInfo();
                if (info != null)
                {
                    // getContext() must be an Activity, otherwise the cast throws and the
                    // exception is only printed, ending the chain with isRunning unchanged.
                    showRoomTypeSpeaker(((Activity) getContext()), info);
                    // Set after the banner is shown, so a failure inside showRoomTypeSpeaker
                    // leaves the previous value.
                    isRunning = true;
                }
                else
                {
                    isRunning = false;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Pending polls are dropped; the handler stays, so a view attached again can still show
        // banners when showRoomTypeSpeaker is called.
        if (mHandler != null)
        {
            // Message code 1 is the only code this view sends, so this clears every queued poll.
            mHandler.removeMessages(1);
        }
    }

    /**
     * The measured width w drives three things: the end position, the scroll duration and the
     * delay before the next poll.
     */
    private void showRoomTypeSpeaker(Activity context, MsgTrumpetInfo info)
    {
        final View giftView = addGiftView(context);
        bindData(context, giftView, info);

        // Measured before addView with unbounded specs, so w is the banner's natural content
        // width, not a width limited by this layout.
        int w = measureSize(giftView)[0];
        addView(giftView);

        CLog.i("LiveRomTypeSpeakerView", "Screenw=" + ScreenUtil.getCurrentScreenWidth1(getContext()) + "    w=" + w);
        // Starts just past the right edge (translationX = screen width) and ends at -w, where the
        // banner is fully off the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(giftView, "translationX", ScreenUtil.getCurrentScreenWidth1(context), -w);
        // Scroll speed is 200 px per second; e.g. screen 1080 + w 520 = 1600 / 200 gives 8, an
        // 8000 ms pass.
        float f = (ScreenUtil.getCurrentScreenWidth1(context) + w) / 200f;
        animator.setDuration((long) (1000 * f));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // Each finished banner is removed from this layout so that views from earlier passes do
        // not pile up.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(giftView);
            }
        });

        // w / 200 is integer division, so w 520 gives 2 + 1 = 3 and a 3000 ms delay. By then the
        // banner has moved 600 px and its right edge sits 80 px inside the screen, which leaves a
        // gap before the next banner enters.
        float delayTime = w / 200 + 1;
        mHandler.sendEmptyMessageDelayed(1, (long) (1000 * delayTime));
    }

    /**
     * Fills the avatar, the formatted name-and-id line, the level and the message text of a
     * freshly inflated banner.
     */
    private void bindData(Context context, View giftView, MsgTrumpetInfo info)
    {
        ImageView headIcon = (ImageView) giftView.findViewById(R.id.live_user_pic_iv);
        TextView nameIdTv = (TextView) giftView.findViewById(R.id.live_user_name_id_tv);
        TextView levelTv = (TextView) giftView.findViewById(R.id.live_user_level_tv);
        TextView msgTv = (TextView) giftView.findViewById(R.id.live_speaker_msg_tv);

        // Loads the avatar from info.Url as a circle, showing default_viewer_photo as the fallback
        // image.
        GlideManager.glideCircle(context, headIcon, info.Url, R.drawable.default_viewer_photo);
        String text = BaseApplication.getInstance().getString(R.string.live_speak_name_id);
        // The resource string takes the user name and then Ul, which is turned into a String by
        // concatenation.
        text = String.format(text, info.Uname, info.Ul + "");
        nameIdTv.setText(text);
        levelTv.setText(info.Level + "");
        msgTv.setText(info.Msg);
    }

    /**
     * Inflated with a null parent, so the layout's own root params are dropped and replaced here
     * with wrap-content width and a fixed height of 43 dp.
     */
    private View addGiftView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.live_speaker, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dip2px(context, 43));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Returns {width, height} as measured with no size limit; the view does not need to be
     * attached.
     */
    public int[] measureSize(View v)
    {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        return new int[]{v.getMeasuredWidth(), v.getMeasuredHeight()};
    }

    /**
     * True while polls keep finding items; false once the source returns null.
     */
    private boolean isRunning;

    public boolean isRunning()
    {
        return isRunning;
    }

    /**
     * 展示弹幕
     *
     * @param p
     */
    public void showRoomTypeSpeaker(Live2DOperationContract.IMsgTrumpetInfo p)
    {
        // Replaces the source and posts an immediate poll, so the first banner appears on the next
        // turn of the handler.
        this.mP = p;
        mHandler.sendEmptyMessage(1);
    }

}
