/*
 * Handles the network reminder choices for a bound user. Both enter and no-longer-remind open live
 * playback without the Wi-Fi check, and no-longer-remind first stores a false flag.
 */
package com.beltato.xylive.function.live.netremind;

import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.SharedPreUtil;

public class LiveNetWorkRemindPresenter implements LiveNetWorkRemindContract.Presenter {
    private LiveNetWorkRemindContract.View mView;
    public LiveNetWorkRemindPresenter(LiveNetWorkRemindContract.View mView) {
        this.mView = mView;
    }
    /**
     * Set only by bind, so bind must run before either click handler, because both pass this user
     * to the playback intent.
     */
    private BaseUserInfo mInfo;
    @Override
    public void bind(BaseUserInfo info) {
        mInfo = info;
    }

    @Override
    public void onEnterClick() {
        IntentUtil.toLivePlayActivityNoCheckWifi(mView.getActivity(), mInfo);
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onNoLongerRemindClick() {
        // Stores false under live_net_remind through the application context, so the choice is
        // kept after this screen closes.
        SharedPreUtil.put(BaseApplication.getInstance(),"live_net_remind",false);
        IntentUtil.toLivePlayActivityNoCheckWifi(mView.getActivity(), mInfo);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
