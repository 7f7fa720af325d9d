/*
 * Fills the report dialog from the preset report options, remembers which option is selected, and
 * sends the chosen option for the bound user through HttpUtil. bind must run before submit. The
 * first option starts checked, matching the initial mCurrChecked of 0.
 */
package com.beltato.xylive.function.live.operation.report;

import com.cyjh.util.ToastUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.ImpeachSettingInfo;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.preset.PresetManager;

import java.util.List;

import rx.Subscriber;

public class LiveReportPresenter implements LiveReportContract.Presenter {
    private BaseUserInfo mImpeachUser;
    private List<ImpeachSettingInfo> mImpeachSettingInfos;
    private LiveReportContract.View mView;
    private int mCurrChecked = 0;

    public LiveReportPresenter(LiveReportContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void submit() {
        // mCurrChecked is a position in mImpeachSettingInfos, set by onCheckedChanged from the
        // radio group's child index.
        ImpeachSettingInfo info = mImpeachSettingInfos.get(mCurrChecked);
        try {
            // The request is tied to the activity's lifecycle. An exception while building it is
            // only printed, with no toast.
            HttpUtil.loadImpeach(mImpeachUser.UserID,info.ImpeachTitle,info.ImpeachType)
                    .compose(mView.getActivity().bindToLifecycle())
                    .subscribe(new loadImpeachSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(int position, String text) {
        mCurrChecked = position;
    }

    @Override
    public void bind(BaseUserInfo userInfo) {
        mImpeachUser = userInfo;
        mView.setTitle("举报");
        mImpeachSettingInfos = PresetManager.getInstance().getImpeachSetting();
        // Only index 0 is checked, so the dialog opens with the first option selected.
        for (int index = 0; index < mImpeachSettingInfos.size(); index++) {
            boolean isChecked = false;
            if (index == 0) {
                isChecked = true;
            }
            mView.addRadioButton(isChecked, mImpeachSettingInfos.get(index));
        }
    }

    /**
     * Success shows a toast and closes the dialog. An error shows a toast and leaves the dialog
     * open.
     */
    private class loadImpeachSubscriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.showToast(BaseApplication.getInstance(),"举报失败");
        }

        @Override
        public void onNext(Object o) {
            ToastUtil.showToast(BaseApplication.getInstance(),"举报成功");
            // Closes through the static dismissDialog, which also clears the shared instance so
            // the next showDialog starts fresh.
            LiveReportDialog.dismissDialog();
        }
    }
}
