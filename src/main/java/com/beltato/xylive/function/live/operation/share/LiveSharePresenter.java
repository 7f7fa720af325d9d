/*
 * Drives the bottom share dialog. bind stores the user info and shows the configured share reward,
 * and shareUm passes the user's photo and ID to UMManager for the chosen target. The screenshot
 * request goes out as an EventBus event. While registered between subscribe and unsubscribe, a
 * successful share result closes the dialog through its static dismiss.
 */
package com.beltato.xylive.function.live.operation.share;

import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.umeng.UMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveSharePresenter implements LiveShareContract.Presenter {
    private LiveShareContract.View mView;
    /**
     * Set by bind, and shareUm reads its photo and ID, so bind must run before any share.
     */
    private LiveUserInfo mInfo;

    public LiveSharePresenter(LiveShareContract.View view) {
        mView = view;
    }

    @Override
    public void shareUm(EShare shareType) {
        UMManager.getInstance().localShare(mView.getActivity(), mInfo.UserPhoto, "", mInfo.UserID, shareType);
    }

    @Override
    public void shareScreenShot() {
        EventBus.getDefault().post(new Event.ShareEvent(EShare.E_SHOT));
    }

    @Override
    public void bind(LiveUserInfo info) {
        // mInfo is assigned before the reward lookup, so a lookup that throws only leaves the star
        // count unset.
        try {
            mInfo = info;
            mView.setStarNum(String.valueOf(
                    PresetManager.getInstance().getShareSettingInfo().ShareReward));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResultEvent(Event.ShareResultEvent shareResultEvent){
        if (shareResultEvent.resultType == Event.ShareResultEvent.success){
            //分享结果类型为1时关闭dialog
            LiveShareView.dismissDialog();
        }
    }

}
