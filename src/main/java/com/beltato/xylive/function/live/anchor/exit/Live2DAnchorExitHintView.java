/*
 * Dialog asking the anchor to confirm ending the live. It fixes its window width in
 * initDataBeforView, inflates and binds its buttons in initView, and creates its presenter in
 * initData. The presenter is subscribed while the dialog is attached to its window and
 * unsubscribed on detach. Either button calls the presenter and then closes the dialog.
 * getLifecycleProvider returns the host activity when that activity provides a lifecycle.
 */
package com.beltato.xylive.function.live.anchor.exit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.trello.rxlifecycle.LifecycleProvider;

/**
 * 主播结束直播确认dialog
 */
public class Live2DAnchorExitHintView extends BaseDialog implements LiveAnchorExitContract.View {

    private Activity mActivity;

    /**
     * Set only in initData; onClick and the attach and detach hooks use it, so initData must have
     * run before the dialog is shown.
     */
    private LiveAnchorExitContract.Presenter mP;

    /**
     * Confirming asks the presenter to end the live; either choice closes the dialog.
     */
    @OnClick({R.id.liveAnchorExitHintEnterBtn, R.id.liveAnchorExitHintCancelBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveAnchorExitHintEnterBtn:
                mP.enter();
                break;
            case R.id.liveAnchorExitHintCancelBtn:
                mP.cancel();
                break;
        }
        // Runs after either button, after the presenter call.
        dismiss();
    }

    public Live2DAnchorExitHintView(Activity activity) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
    }

    @Override
    public void init() {

    }

    @Override
    public void initDataBeforView() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Integer math on the current screen width: 1080 pixels gives 864.
        attributes.width = ScreenUtil.getCurrentScreenWidth1(getContext()) * 4 / 5;
        window.setAttributes(attributes);
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_anchor_exit_hint_dialog);
        // Must follow setContentView, since binding looks up the button ids in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The presenter is made here; setPresenter leaves mP unchanged.
        mP = new LiveAnchorExitPresenter();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setPresenter(LiveAnchorExitContract.Presenter presenter) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unsubscribe in onDetachedFromWindow, so each showing subscribes once.
        mP.subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mP.unsubscribe();
        // Runs after the presenter has been unsubscribed.
        ButterKnife.unbind(this);
    }

    /**
     * Returns null when the host activity is not a LifecycleProvider.
     */
    @Override
    public LifecycleProvider getLifecycleProvider() {
        // The live activities are RxAppCompatActivity, which provides the lifecycle.
        return mActivity instanceof LifecycleProvider ? (LifecycleProvider) mActivity : null;
    }
}
