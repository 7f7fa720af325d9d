/*
 * Shows a share dialog anchored to the bottom and keeps at most one instance in a static field.
 * showDialog creates and shows it only when none is open, and dismiss clears the field. initView
 * inflates and binds the layout, initData creates the presenter, and window attach and detach
 * register and unregister that presenter on EventBus. Taps on the four platform buttons share
 * through the presenter and close the dialog at once, while the screenshot button only asks for a
 * screenshot share.
 */
package com.beltato.xylive.function.live.operation.share;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.widget.DrawableCenterTextView;
import com.beltato.xylive.widget.fontborder;

/**
 * 分享dialog
 */

public class LiveShareView extends BaseDialog implements LiveShareContract.View {

    @Bind(R.id.live_share_gift_tv)
    fontborder liveShareGiftTv;

    @Bind(R.id.box_share_btn)
    DrawableCenterTextView boxShareBtn;

    @Bind(R.id.live_share_pyq_tv)
    TextView liveSharePyqTv;
    @Bind(R.id.live_share_qq_tv)
    TextView liveShareQqTv;
    @Bind(R.id.live_share_wb_tv)
    TextView liveShareWbTv;
    @Bind(R.id.live_share_wx_tv)
    TextView liveShareWxTv;

    /**
     * Created in initData. bind, onClick and the attach and detach hooks all call through it, so
     * they need initData to have run.
     */
    private LiveSharePresenter mP;

    /**
     * Only the themed constructor sets this, and getActivity returns it to the presenter for
     * sharing.
     */
    private Activity mActivity;

    @OnClick({R.id.live_share_wb_tv, R.id.live_share_qq_tv, R.id.live_share_wx_tv, R.id.live_share_pyq_tv, R.id.box_share_btn})
    void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.live_share_wb_tv) {
            //微博分享
            mP.shareUm(EShare.E_SINA);
            // Each platform share closes the dialog right after it starts, without waiting for a
            // share result.
            dismissDialog();
        } else if (vId == R.id.live_share_qq_tv) {
            //qq
            mP.shareUm(EShare.E_QQ);
            dismissDialog();
        } else if (vId == R.id.live_share_wx_tv) {
            //微信
            mP.shareUm(EShare.E_WEIXI);
            dismissDialog();
        } else if (vId == R.id.live_share_pyq_tv) {
            //朋友圈
            mP.shareUm(EShare.E_PYQ);
            dismissDialog();
        } else if (vId == R.id.box_share_btn) {
            //截屏分享
            mP.shareScreenShot();
        }
    }

    public void bind(LiveUserInfo info,boolean isVr) {
        mP.bind(info);
        // In VR mode the screenshot button is hidden and the window shrinks from 340dp to 304dp
        // tall, overriding the height set in initDataBeforView.
        if(isVr){
            boxShareBtn.setVisibility(View.GONE);

            Window window = getWindow();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.height = ScreenUtil.dip2px(getContext(),304);
            window.setAttributes(attributes);
        }
    }

    @Override
    public void init() {


    }

    private static LiveShareView mDialog;

    public LiveShareView(Context context) {
        super(context);

    }

    public LiveShareView(Context context, int theme) {
        super(context, theme);
        this.mActivity = (Activity) context;
    }


    /**
     * 显示dialog
     */
    public static LiveShareView showDialog(Context context) {
        // A second call while the dialog is open returns the existing one unchanged and ignores
        // the new context.
        if (mDialog == null) {
            mDialog = new LiveShareView(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 隐藏当前显示的dialog
     */
    public static void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference lets showDialog build a fresh dialog next time, and
        // dismissDialog does nothing while it is null.
        mDialog = null;
    }

    @Override
    public void initDataBeforView() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //所在位置，底部

        window.setGravity(Gravity.BOTTOM);
        //设置window的LayoutParams
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //宽度适应屏幕宽

        attributes.width =ScreenUtil.getCurrentScreenWidth1(getContext());
        attributes.height= ScreenUtil.dip2px(getContext(),340);
        window.setAttributes(attributes);

    }

    @Override
    public void initView() {
        setContentView(R.layout.live_share);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mP = new LiveSharePresenter(this);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setPresenter(LiveShareContract.Presenter presenter) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with subscribe in onAttachedToWindow, so a detached dialog no
        // longer reacts to share results.
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mP.subscribe();
    }

    @Override
    public TextView getStarTextView() {
        return liveShareGiftTv;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void setStarNum(String starNum) {
        // A reward of 5 shows as "x5".
        liveShareGiftTv.setText("x" + starNum);
    }
}
