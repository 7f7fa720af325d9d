package com.beltato.xylive.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.beltato.xylive.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 轮播广告的图片
 * A touch on it tells the banner, through Event.InnerViewPagerTouched, that the user has the
 * pager in hand.
 */
public class ViewPagerImageView extends ImageView {

	public ViewPagerImageView(Context context) {
		super(context);
	}

	public ViewPagerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN posts, which gives one event per gesture rather than one per move.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			EventBus.getDefault().post(new Event.InnerViewPagerTouched());
		}
		// The event still goes to ImageView. When the view is not clickable this returns false,
		// and the rest of the gesture goes to the parent pager.
		return super.onTouchEvent(event);
	}
}
