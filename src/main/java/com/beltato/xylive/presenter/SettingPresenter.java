/*
 * Connects the settings screen to stored switches, the image cache and the logout flow.
 * `initViewData` fills both toggles from `ConfigManager` and shows the disk cache size from
 * `GlideManager`. The switch methods save each toggle straight away. `logout` first shows a
 * confirmation dialog, and only its confirm button runs the server logout in `logoutRxFunc`. A
 * result code of 0 clears the local login, closes every activity and opens the login screen.
 */
package com.beltato.xylive.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyjh.util.DialogUtil;
import com.cyjh.util.ToastUtil;
import com.cyjh.widget.activity.manager.ActivitysManager;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.config.ConfigManager;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.ui.activity.LoginActivity;
import com.beltato.xylive.ui.inf.ISettingActivity;

import rx.Subscriber;

public class SettingPresenter {

    /**
     * Supplies the toggle buttons, the cache-size text view and the activity used for dialogs and
     * navigation.
     */
    private ISettingActivity iSettingActivity;

    public SettingPresenter(ISettingActivity iSettingActivity) {
        this.iSettingActivity = iSettingActivity;
    }

    public void initViewData() {
        iSettingActivity.getLiveMsgNoticeButton().setChecked(ConfigManager.getInstance().getLiveMsgSwitchConfig());
        iSettingActivity.getCellularWatchButton().setChecked(ConfigManager.getInstance().getLiveCellularSwitchConfig());
        // Shows whatever text `GlideManager` returns for the current disk cache size.
        iSettingActivity.getCacheSizeTextView().setText(GlideManager.getImageDiskCache());
    }

    public void switchMsgNoticeCheckBox(boolean check) {
        ConfigManager.getInstance().setLiveMsgSwitchConfig(check);
    }

    public void switchCellularWatchCheckBox(boolean check) {
        ConfigManager.getInstance().setLiveCellularSwitchConfig(check);
    }

    public void clearCache() {
        GlideManager.clearImageDiskCache();
        ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.setting_clear_cache_success));
        // The label is set to a fixed "empty" string rather than measuring the cache again after
        // clearing it.
        iSettingActivity.getCacheSizeTextView().setText(BaseApplication.getInstance().getString(R.string.setting_cache_empty_size));
    }

    public void toFeedbackActivity() {
        IntentUtil.toFeedbackActivity(iSettingActivity.getActivity());
    }

    public void logout() {
        // Only the confirm button gets a listener; the cancel button is passed null, so cancelling
        // never contacts the server.
        DialogUtil.showConfirmDialog(iSettingActivity.getActivity(), 0, BaseApplication.getInstance().getString(R.string.backlogin),
                BaseApplication.getInstance().getString(R.string.set_dialog_logout_confirm_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutRxFunc();
                    }
                }, BaseApplication.getInstance().getString(R.string.set_dialog_logout_confirm), null, BaseApplication.getInstance().getString(R.string.live_search_cancel));
    }

    private void logoutRxFunc() {
        // The current user ID is sent to the server before any local state is cleared.
        LoginManager.getInstance().logout(LoginManager.getInstance().getUserID(), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A network or server error shows the same failure toast as a non-zero result
                // code.
                ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.set_logout_failed_toast_hint_txt));
            }

            @Override
            public void onNext(Object o) {
                // The emitted value is treated as an int result code; 0 means success.
                int code = (int) o;
                if (code == 0) {
                    CLog.e("quit", "退出成功调用onNext--" + code);
                    // The local logout runs only after the server has confirmed with code 0.
                    LoginManager.getInstance().logout();
                    // All activities are finished before the login screen starts, so back
                    // navigation cannot return to screens that belonged to the logged-out user.
                    ActivitysManager.getActivitysManager().finishAllActivity();
                    iSettingActivity.getActivity().startActivity(new Intent(iSettingActivity.getActivity(), LoginActivity.class));
                } else {
                    ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.set_logout_failed_toast_hint_txt));
                }
            }
        });
    }
}
