/*
 * Controls the login screen. It checks for an app update on construction, starts third-party
 * logins through UMManager and leaves the page when a successful login result arrives over
 * EventBus. register must be called for loginEvent to run. The view is cast to Activity in several
 * places, so its implementation must be an Activity.
 */
package com.beltato.xylive.presenter;

import android.app.Activity;
import android.content.Intent;

import com.cyjh.util.PackageUtil;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.ELogin;
import com.beltato.xylive.tools.umeng.UMManager;
import com.beltato.xylive.tools.update.UpdateVersionHelper;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.ui.inf.ILoginActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面的控制类
 */
public class LoginPresenter {

    private ILoginActivity mView;

    public LoginPresenter(ILoginActivity loginActivity)
    {
        mView = loginActivity;
        // The update check runs during construction, so the view must already be usable as an
        // Activity.
        checkUpdateVersion();
    }

    /**
     * 进入此页面检查版本升级
     */
    public void checkUpdateVersion(){
        new UpdateVersionHelper((Activity) mView).checkUpdateVersion();
    }

    public void register()
    {
        // Needed before loginEvent can receive LoginResultEvent. unregister stops it.
        EventBus.getDefault().register(this);
    }

    public void unregister()
    {
        EventBus.getDefault().unregister(this);

    }

    /**
     * 登录的是否成功处理结果的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(Event.LoginResultEvent loginResultEvent)
    {
        // Only success leaves the page.
        if (loginResultEvent.resultType == Event.LoginResultEvent.success) { //成功
            ((Activity)mView).finish();
            // On success the login page is finished and the index screen is opened. Failed and
            // cancelled results do nothing.
            IntentUtil.toIndexFragmentActivity((Activity) mView);
            CLog.e(this.getClass().getName(), "进入首页");
        } else if (loginResultEvent.resultType == Event.LoginResultEvent.failed) { //失败
        } else if (loginResultEvent.resultType == Event.LoginResultEvent.cancel) {//取消


        }

    }

    /**
     * 使用第三方登录的
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Forwards the activity result to UMManager, so a login it started here can receive what
        // is returned to the activity.
        UMManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);

    }

    /**
     * 友盟启动第三方登录(微信)
     */
    public void loginWX()
    {
        // The package named in the call must be installed. Otherwise a toast is shown and no login
        // starts.
        boolean installed=PackageUtil.isPackageInstalled(BaseApplication.getInstance(),"com.tencent.mm");
        if(installed)
        {
            //  安装了微信
            UMManager.getInstance().login((Activity) mView,ELogin.E_WEIXI);
        }else
        {
            //  没有安装微信
            ToastUtil.showToast(BaseApplication.getInstance(),"没有安装微信");
        }

    }

    UMAuthListener  authListener  = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //成功
            String temp = "";
            for (String key : data.keySet()) {
                temp = temp + key + " : " + data.get(key) + "\n";
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 新浪登录
     */
    public void loginSina()
    {
        // Starts directly, with no install check, unlike the other two logins.
        UMManager.getInstance().login((Activity) mView,ELogin.E_SINA);

    }

    /**
     * QQ登录
     */
    public void loginQQ() {
        // Same check as loginWX. This one passes mView.getActivity() instead of casting mView.
        boolean installed=PackageUtil.isPackageInstalled(BaseApplication.getInstance(),"com.tencent.mobileqq");
        if(installed)
        {
            //  安装了QQ
            UMManager.getInstance().login(mView.getActivity(),ELogin.E_QQ);
        }else
        {
            //  没有安装QQ
            ToastUtil.showToast(BaseApplication.getInstance(),"没有安装QQ");
        }
    }
}
