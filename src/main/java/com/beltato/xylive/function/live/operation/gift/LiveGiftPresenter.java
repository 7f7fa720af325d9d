/*
 * Drives the gift dialog. bindView splits the preset gift list into pages of eight, each with its
 * own grid, and load fetches the user's balance to decide whether the submit button sends a gift
 * or opens payment. Clicks in the grids store the chosen gift and count here through setCurrGift,
 * and submitGift reads that selection, sends it over HTTP, posts an event for on-screen display
 * and closes the dialog. The view's widgets must be bound before bindView runs, and load must run
 * before submitGift, which reads the users that load stores.
 */
package com.beltato.xylive.function.live.operation.gift;

import android.view.View;

import com.cyjh.util.ToastUtil;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.cyjh.widget.viewpager.ViewPageViewHelp;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.model.LiveGiftModel;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class LiveGiftPresenter implements LiveGiftContract.Presenter {
    private LiveGiftContract.View mView;
    private ViewPageViewHelp mViewpagerHelp;
    /**
     * Selected gift, null until an item is clicked; together with mCurrGiftCount it is the
     * selection that submitGift sends.
     */
    private LiveGiftInfo mCurrGiftInfo;
    private List<LiveGiftInfo> mTotalInfos;
    private int mCurrGiftCount;
    private BaseUserInfo mUserInfo;
    private LiveUserInfo mLiveUserInfo;
    private boolean isAnchor;
    /**
     * Set from the user-info reply: true when the balance is under 80, which makes submitGift open
     * payment instead of sending.
     */
    private boolean isPay;


    public LiveGiftPresenter(LiveGiftContract.View view) {
        this.mView = view;
        mViewpagerHelp = new ViewPageViewHelp();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * 初始化完后绑定view
     */
    public void bindView() {
        List<View> pageViews = new ArrayList<>();
        List<View> tabViews = new ArrayList<>();
        mTotalInfos = PresetManager.getInstance().getLiveGift();
        // The page count is the ceiling of size divided by 8: 17 gifts give 2 full pages plus a
        // remainder of 1, so 3 pages, and an empty list gives no pages.
        int totalSize = mTotalInfos.size();
        int viewpageNum = totalSize / 8;
        int remainder = totalSize % 8;
        viewpageNum = remainder == 0 ? viewpageNum : viewpageNum + 1;
        for (int i = 0; i < viewpageNum; i++) {
            List<LiveGiftInfo> datas = getLiveGiftInfos(mTotalInfos, totalSize, i);
            // Each call returns a new grid, so every page has its own adapter, filled here with
            // that page's slice.
            LiveGiftRecyclerView giftRecyclerView = mView.getGiftRecyclerView();
            CYJHRecyclerAdapter adapter = (CYJHRecyclerAdapter) giftRecyclerView.getAdapter();
            adapter.notifyDataSetChanged(datas);
            pageViews.add(giftRecyclerView);
            View tabView = mView.getTabItemView();
            tabViews.add(tabView);
            // Only the first tab starts selected, matching the start index 0 passed to the helper.
            if (i == 0) {
                tabView.findViewById(R.id.viewpager_tab_tv).setSelected(true);
            }

        }
        // The view must also implement the helper's callback, as LiveGiftView does, or this cast
        // throws.
        mViewpagerHelp.setData(mView.getViewPager(), pageViews, tabViews, 0,
                ((ViewPageViewHelp.IViewpageViewHelpCallBack) mView));
        // Shows the balance from the login state at once; the reply started by load later
        // overwrites it with the server value.
        mView.setLiveTotalMoneyTv(LoginManager.getInstance().getUserStar());
    }

    /**
     * Returns the slice from page*8 up to page*8+8, clipped to count; for page 2 of 17 gifts that
     * is only index 16.
     */
    private List<LiveGiftInfo> getLiveGiftInfos(List<LiveGiftInfo> totalData, int count, int currPageNum) {
        List<LiveGiftInfo> msgs = new ArrayList<>();
        for (int i = currPageNum * 8; i < 8 * currPageNum + 8 && i < count; i++) {
            msgs.add(totalData.get(i));
        }
        return msgs;
    }

    /**
     * Stores the recipient and sender for submitGift, shows the name, then requests fresh user
     * info tied to the activity lifecycle. getMyContext must return an RxAppCompatActivity; any
     * exception while building the request is printed and not rethrown.
     */
    public void load(LiveUserInfo liveUserInfo, boolean isAnchor, BaseUserInfo info) {
        mLiveUserInfo = liveUserInfo;
        mUserInfo = info;
        this.isAnchor = isAnchor;
        mView.setUserNameTv(mUserInfo.UserName);
        try {
            HttpUtil
                    .loadGetUserInfo()
                    .compose(((RxAppCompatActivity) mView.getMyContext()).<ResultInfo<BaseUserInfo>>bindToLifecycle())
                    .subscribe(new LoadGetUserDataSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitGift() {
        // There are three outcomes. A low balance opens payment and closes the dialog, no gift or
        // a zero count shows a toast, and otherwise the gift is sent.
        if (isPay) {
            toPlay();
            LiveGiftView.dismissDialog();
        } else if (mCurrGiftInfo == null || mCurrGiftCount == 0) {
            ToastUtil.showToast(BaseApplication.getInstance(), "请选择礼物");
        } else {
            // The type is 1 when the live user's ID equals the sender's ID, and 2 otherwise.
            int type = 1;
            if (mLiveUserInfo.UserID != mUserInfo.UserID) {
                type = 2;
            }
            try {
                HttpUtil
                        .loadSendGift(mLiveUserInfo, mUserInfo.UserID, mCurrGiftInfo.GiftID, mCurrGiftCount, type)
                        .compose(((RxAppCompatActivity) mView.getMyContext()).<ResultInfo<Boolean>>bindToLifecycle())
                        .subscribe(new LiveGiftModel().getLoadSendGiftSubscriber());
                // The event is posted right after subscribing, without waiting for the send
                // result, and carries the current count.
                EventBus.getDefault().post(new Event.
                        ShowLiveGiftSpeedyEvent(mLiveUserInfo, isAnchor, mCurrGiftInfo
                        , mUserInfo, getCurrCount()));
                LiveGiftView.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toPlay() {
        IntentUtil.toPayActivity(mView.getMyContext(), BaseApplication.getInstance().getString(R.string.mine_start));
    }

    /**
     * 设置当前礼物Id和数量
     *
     * @param info
     * @param giftCount
     */
    public void setCurrGift(LiveGiftInfo info, int giftCount) {
        mCurrGiftInfo = info;
        mCurrGiftCount = giftCount;
    }

    /**
     * 根据礼物ID获得礼物数量
     *
     * @param giftID
     * @return
     */
    public int getCurrCount(int giftID) {
        // Asking about a gift other than the selected one resets the stored count to 0, so nextNum
        // restarts at 1; asking about the same gift returns its count so it can step up.
        if (mCurrGiftInfo == null || mCurrGiftInfo.GiftID != giftID) {
            mCurrGiftCount = 0;
        }
        return mCurrGiftCount;

    }

    /**
     * 获得当前礼物数量
     *
     * @return
     */
    public int getCurrCount() {
        return mCurrGiftCount;
    }

    /**
     * 是否选中礼物
     *
     * @param giftID
     * @return
     */
    public boolean isCurrGift(int giftID) {
        return mCurrGiftInfo != null && mCurrGiftInfo.GiftID == giftID;
    }

    /**
     * Handles the user-info reply. onError does nothing, so on failure isPay stays as it was and
     * the submit text is unchanged.
     */
    private class LoadGetUserDataSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            ResultInfo<BaseUserInfo> resultInfo = (ResultInfo<BaseUserInfo>) o;
            BaseUserInfo info = resultInfo.Data;
            mView.setLiveTotalMoneyTv(info.UserStar);
            // The balance picks the button: 79 sets pay mode and the go-pay label, while 80 or
            // more keeps sending enabled.
            if (info.UserStar < 80) {
                isPay = true;
                mView.setSumbitTv(BaseApplication.getInstance().getString(R.string.live_go_pay));
            } else {
                isPay = false;
                mView.setSumbitTv(BaseApplication.getInstance().getString(R.string.send));
            }
        }
    }
}
