/*
 * Shows a bottom-anchored settings panel with close, camera, beauty, help and flash entries, most
 * of which act through the bound Live2DAnchorPresenter. As with the beauty panel, a static field
 * keeps a single instance from showDialog until dismiss. The panel registers on the EventBus while
 * attached and closes itself when a HideViewEvent names another class.
 */
package com.beltato.xylive.function.live.anchor.set;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.anchor.Live2DAnchorPresenter;
import com.beltato.xylive.ui.inf.ILiveAnchorFuncView;
import com.beltato.xylive.ui.widget.WebDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveAnchorSetView extends BaseDialog implements ILiveAnchorFuncView {
    @Bind(R.id.btn_anchorset_close)
    TextView btnAnchorsetClose;
    @Bind(R.id.set_beauty)
    LinearLayout setBeauty;
    @Bind(R.id.set_help)
    LinearLayout setHelp;
    @Bind(R.id.set_flash)
    LinearLayout setFlash;
    @Bind(R.id.set_camera)
    LinearLayout setCamera;

    /**
     * The camera, beauty and flash branches call mp without a null check, so bind must be called
     * before any of them is tapped.
     */
    @OnClick({R.id.btn_anchorset_close, R.id.set_camera, R.id.set_beauty, R.id.set_help, R.id.set_flash})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_anchorset_close:
                dismissDialog();
                break;
            case R.id.set_camera:
                // The camera and flash entries leave the panel open, so they can be tapped again
                // without reopening it.
                mp.switchCamera();
                break;
            case R.id.set_beauty:
                // Beauty calls the presenter's showSmoothSkin first and then closes this panel.
                mp.showSmoothSkin();
                dismissDialog();
                break;
            case R.id.set_help://帮助
                // Help opens the singleton WebDialog, titled with the live_help string resource,
                // for the fixed help address.
                WebDialog.showDialog(getContext()).bind(BaseApplication.getInstance().getString(R.string.live_help), "http://live-help.example/Live/Help/Index", "");
                break;
            case R.id.set_flash://闪光灯
                mp.setFlashEnable();
                break;
        }
    }

    public LiveAnchorSetView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void init() {
    }

    private static LiveAnchorSetView mDialog;

    /**
     * Returns the existing instance untouched when one is open. The context is used only on first
     * creation.
     */
    public static LiveAnchorSetView showDialog(Context context) {
        //运用单例模式保证项目中只有一个该对话框
        if (mDialog == null) {
            mDialog = new LiveAnchorSetView(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    Live2DAnchorPresenter mp;

    public void bind(Live2DAnchorPresenter mp) {
        this.mp = mp;
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Clearing the static field lets the next showDialog create a new dialog.
     */
    public void dismiss() {
        super.dismiss();
        mDialog = null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_anchor_func_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataBeforView() {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The panel takes the full current screen width at the bottom and is 120dp tall, with
        // dimAmount 0 so the content behind it is not dimmed.
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        lp.height = ScreenUtil.dip2px(getContext(), 120f);
        lp.dimAmount = 0;
        win.setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideViewEvent(Event.HideViewEvent event) {
        // A HideViewEvent carrying a different class name closes this panel. One naming this class
        // leaves it open.
        if (!event.showClassName.equals(LiveAnchorSetView.class.getName())) {
            dismissDialog();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow and stops event delivery once the
        // window is detached.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
