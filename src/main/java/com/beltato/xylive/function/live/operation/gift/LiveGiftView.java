/*
 * Shows the gift dialog at the bottom of the screen and also acts as the presenter's view.
 * showDialog keeps at most one instance in a static field. initView inflates and binds the layout,
 * and initData then creates the presenter, which builds the pages and tabs by calling back into
 * this class. initView must run first, because bindView adds tabs to the bound liveGiftTab.
 * Callers chain showDialog and bindData to pass the users, and dismiss clears the static instance
 * so the next showDialog creates a new dialog.
 */
package com.beltato.xylive.function.live.operation.gift;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.cyjh.widget.viewpager.ViewPageViewHelp;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveUserInfo;

public class LiveGiftView extends BaseDialog implements LiveGiftContract.View, ViewPageViewHelp.IViewpageViewHelpCallBack {


    /**
     * Single shared instance: set by showDialog, cleared by dismiss, and returned by bindData.
     */
    private static LiveGiftView mDialog;
    @Bind(R.id.live_gift_explain_tv)
    TextView liveGiftExplainTv;
    @Bind(R.id.live_gift_vp)
    ViewPager liveGiftVp;
    @Bind(R.id.live_gift_tab)
    LinearLayout liveGiftTab;
    @Bind(R.id.live_total_money_tv)
    TextView liveTotalMoneyTv;
    @Bind(R.id.box_sendprize_btn)
    TextView boxSendprizeBtn;
    @Bind(R.id.box_sendprize_obj)
    TextView boxSendprizeObj;

    private Activity mActivity;
    private LiveGiftPresenter mP;

    /**
     * The send button goes through submitGift, while tapping the balance goes straight to payment.
     */
    @OnClick({R.id.live_total_money_tv, R.id.box_sendprize_btn})
    void click(View v) {
        int id = v.getId();
        if (id == R.id.box_sendprize_btn) {
            mP.submitGift();
        } else if (id == R.id.live_total_money_tv) {
            mP.toPlay();
        }
    }

    /**
     * If a dialog already exists it is returned as it is, and the passed context is not used.
     */
    public static LiveGiftView showDialog(Context context) {
        if (mDialog == null) {
            mDialog = new LiveGiftView(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * Returns the static instance rather than this, so the call can be chained onto showDialog.
     */
    public LiveGiftView bindData(LiveUserInfo liveUserInfo, boolean isAnchor, BaseUserInfo info) {
        mP.load(liveUserInfo, isAnchor, info);
        return mDialog;
    }

    @Override
    public void init() {

    }

    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Clearing the static field here covers every way the dialog can close, so showDialog does not
     * hand back a closed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mDialog = null;
    }

    public LiveGiftView(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity; getMyContext returns it for the presenter's lifecycle
        // binding and for starting payment.
        this.mActivity = (Activity) context;
    }

    @Override
    public void initDataBeforView() {
        // Removes the decor padding, anchors the window to the bottom, turns off background
        // dimming and makes the window as wide as the screen.
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        win.setAttributes(lp);
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_sendprize);
        ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        // The presenter is created only here, so click and bindData need initData to have run
        // first.
        mP = new LiveGiftPresenter(this);
        mP.bindView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void load(View v) {

    }


    @Override
    public void setPresenter(LiveGiftContract.Presenter presenter) {

    }


    @Override
    public LiveGiftRecyclerView getGiftRecyclerView() {
        // Returns a new grid on every call; bindView relies on this to give each page its own
        // adapter.
        return new LiveGiftRecyclerView(getContext(), this, mP);
    }

    @Override
    public View getTabItemView() {
        // Inflates a tab without a parent and adds it to the tab strip at once, so each call adds
        // one visible tab.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.live_gift_tab_item, null);
        liveGiftTab.addView(tabView);
        return tabView;
    }

    @Override
    public ViewPager getViewPager() {
        return liveGiftVp;
    }

    @Override
    public Context getMyContext() {
        return mActivity;
    }

    @Override
    public void setLiveGiftExplainTv(String strExplain) {
        liveGiftExplainTv.setText(strExplain);
    }

    @Override
    public void setLiveTotalMoneyTv(long money) {
        liveTotalMoneyTv.setText(String.valueOf(money));
    }

    @Override
    public void setUserNameTv(String userName) {
        boxSendprizeObj.setText(userName);
    }

    @Override
    public void setSumbitTv(String content) {
        boxSendprizeBtn.setText(content);
    }

    /**
     * Called by the pager helper to mark a tab. v must be a LinearLayout that contains
     * viewpager_tab_tv, or the cast fails.
     */
    @Override
    public void setSelected(View v, boolean isSelected) {
        LinearLayout view = (LinearLayout) v;
        if (isSelected) {
            view.findViewById(R.id.viewpager_tab_tv).setSelected(true);
        } else {
            view.findViewById(R.id.viewpager_tab_tv).setSelected(false);
        }
    }
}
