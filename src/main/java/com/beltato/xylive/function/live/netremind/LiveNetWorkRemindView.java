/*
 * Keeps at most one non-WiFi reminder dialog in a static field: showDialog creates and shows it,
 * and dismiss clears the field so the next showDialog builds a fresh one. The dialog sizes its
 * window, inflates and binds its layout, and creates its presenter. It subscribes the presenter
 * when attached and unsubscribes it when detached. Each tap is reported to the presenter first,
 * and then the dialog closes.
 */
package com.beltato.xylive.function.live.netremind;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;

/**
 * 非WiFi网络进入直播间的提醒dialog：继续观看、不再提醒、取消
 */
public class LiveNetWorkRemindView extends BaseDialog implements LiveNetWorkRemindContract.View {

    private LiveNetWorkRemindContract.Presenter mP;

    private Context mContext;

    /**
     * Set by showDialog and cleared by dismiss; while it is set, showDialog returns it and shows
     * nothing new.
     */
    private static LiveNetWorkRemindView mDialog;

    /**
     * Every choice closes the dialog; enter and "no longer remind" also open the room.
     */
    @OnClick({R.id.liveNetRemindEnterBtn, R.id.liveNetRemindNoLongerBtn, R.id.liveNetRemindCancelBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveNetRemindEnterBtn:
                mP.onEnterClick();
                break;
            case R.id.liveNetRemindNoLongerBtn:
                mP.onNoLongerRemindClick();
                break;
            case R.id.liveNetRemindCancelBtn:
                mP.onCancelClick();
                break;
        }
        // Goes through the static path, which dismisses whatever mDialog holds; that is this
        // dialog while it is the one showing.
        dismissDialog();
    }

    public LiveNetWorkRemindView(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * 显示dialog
     */
    public static LiveNetWorkRemindView showDialog(Context context) {
        // A second call while a dialog is open returns that same dialog, even when it comes from
        // another context.
        if (mDialog == null) {
            mDialog = new LiveNetWorkRemindView(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 隐藏当前显示的dialog
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing here rather than in dismissDialog also covers closes that call dismiss
        // directly, such as the back key.
        mDialog = null;
    }

    @Override
    public void init() {

    }

    @Override
    public void initDataBeforView() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Four fifths of the screen width, multiplied in int before dividing: 1080 px gives 4320 /
        // 5 = 864 px. The height is left as it was.
        attributes.width = ScreenUtil.getCurrentScreenWidth1(getContext()) * 4 / 5;
        window.setAttributes(attributes);
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_net_remind_dialog);
        // Must come after setContentView, since the binder looks the buttons up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Created here, so it exists when showDialog returns and bind is called.
        mP = new LiveNetWorkRemindPresenter(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setPresenter(LiveNetWorkRemindContract.Presenter presenter) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unsubscribe on detach, so the presenter is subscribed only while the
        // dialog's window is attached.
        mP.subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public Context getActivity() {
        // The context passed to the constructor, which showDialog takes from its caller.
        return mContext;
    }

    /**
     * Must follow showDialog: the presenter is created while the dialog is first shown.
     */
    @Override
    public void bind(BaseUserInfo info) {
        mP.bind(info);
    }
}
