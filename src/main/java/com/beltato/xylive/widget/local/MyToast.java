/*
 * Shows a custom view as a toast-style window added straight to the WindowManager and removes it
 * after a delay. A static instance is created lazily by showToast and cleared when the delayed
 * message removes the view, so the next call builds a new one. Calling show again before the
 * timeout cancels the pending removal and restarts the timer. If a different view is passed, it
 * also replaces the shown view.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyjh.util.ScreenUtil;
import com.beltato.xylive.R;

/**
 * 暂且保留单例
 */
public class MyToast {

    public static final int STOP_TIME = 8000;

    /**
     * Display time in ms after clamping to minTime in show.
     */
    protected long mTime;

    protected static MyToast myToast;
    protected View mView;
    protected WindowManager mWM;
    protected WindowManager.LayoutParams mParams;
    protected Handler mHandler;

    /**
     * Lower bound on display time: for example, a request of 500 becomes 1000, while 3000 stays
     * 3000.
     */
    protected long minTime = 1000;

    public MyToast() {
        initParams();
    }

    public void show(Context context, View v, long time) {
        if(time < minTime) {
            mTime = minTime;
        }else{
            mTime = time;
        }
        if(mHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first show must
            // run on a thread that has one. Removal uses whatever mWM and mView the latest show
            // set.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mWM.removeView(mView);
                    myToast = null;
                }
            };
        }
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Passing the same view object only restarts the timer. A different view first removes the
        // one on screen so that only one is attached.
        if (mView == null || !mView.equals(v)) {
            if (mView != null) {
                mWM.removeView(mView);
            }
            mView = v;
            mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // With BOTTOM gravity, y is the offset from the bottom edge, here 50 dp converted to
            // pixels.
            mParams.y = ScreenUtil.dip2px(context, 50);
            mWM.addView(mView, mParams);
        }
        // Dropping the pending message before sending a new one keeps one removal in flight, so
        // each show extends the display.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, mTime);
    }

    private void initParams() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
        // Not focusable and not touchable, so input passes to the window below; the screen stays
        // on while it is shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public static void showToast(Context context, View v, long time) {
        if(myToast == null){
            myToast = new MyToast();
        }
        myToast.show(context, v, time);
    }

    public static void showToast(Context context, String str, long time) {
        // A new wrapper layout is built on every call, so show always sees a different view and
        // replaces any toast already showing.
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_ly, null);
        textView.setText(str);
        linearLayout.addView(textView);
        showToast(context, linearLayout, time);
    }

    public static void showToast(Context context, int resId, long time) {
        showToast(context, context.getString(resId), time);
    }

    public static void showToast(Context context, String str) {
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_ly, null);
        textView.setText(str);
        linearLayout.addView(textView);
        // Display time defaults to 2000 ms here.
        showToast(context, linearLayout, 2000);
    }

}
