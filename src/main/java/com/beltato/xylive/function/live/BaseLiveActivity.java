/*
 * Abstract base for live-stream screens: subclasses give the layout id and the presenter. This
 * class binds the surface and operation views, keeps the screen on, and forwards activity results,
 * configuration changes and the back key to the presenter. The presenter reaches the views through
 * the BaseLiveContract.View getters.
 */
package com.beltato.xylive.function.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.function.live.operation.Live2DOperationView;
import com.beltato.xylive.function.live.operation.chat.LiveSendMsgView;
import com.beltato.xylive.ui.widget.AndroidBug5497Workaround;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseLiveActivity extends CYJHAppCompatActivity implements BaseLiveContract.View {

    /**
     * Set in onCreate from createPresenter; every forwarding method assumes onCreate has run.
     */
    protected BaseLiveContract.Presenter mP;

    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;

    @Bind(R.id.live_2d_func_view)
    protected Live2DOperationView live2dFuncView;


    /**
     * 返回当前界面的资源id
     */
    protected abstract int getContentView();

    /**
     * 创建presenter。子类
     */
    protected abstract BaseLiveContract.Presenter createPresenter();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every activity result, whatever the request code.
        mP.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明化状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentView());
        ButterKnife.bind(this);
        // Needs the bound live2dFuncView, so it must come after ButterKnife.bind.
        AndroidBug5497Workaround.assistActivity(live2dFuncView);
        getSupportActionBar().hide();
        // The presenter is created only after the views are bound, and it is subscribed before
        // bindData receives the launch intent.
        mP = createPresenter();
        mP.subscribe();
        mP.bindData(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter unsubscribes before unbind sets the views it uses to null.
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mP.onConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and routed to onCloseClick, so the activity does not
        // finish by default; the presenter decides how to close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mP.onCloseClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public Live2DOperationView getLive2DOperationView() {
        return live2dFuncView;
    }

    @Override
    public void setPresenter(BaseLiveContract.Presenter presenter) {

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
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so lifting a finger on
        // empty space dismisses the LiveSendMsgView dialog.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            LiveSendMsgView.dismissDialog();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public RxAppCompatActivity getActivity() {
        // Returns this activity itself, typed as the RxAppCompatActivity that the contract
        // exposes.
        return this;
    }
}
