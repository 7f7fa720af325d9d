/*
 * Single entry point for the analytics and social share/login SDK. init builds the SDK
 * configuration, onResume and onPause forward page statistics, and onActivityResult passes
 * platform results back to UMShareAPI. Share calls take their title and text from the preset share
 * settings, map the app's EShare value to an SDK SHARE_MEDIA through a static table, and go ahead
 * only after isShare confirms that the target client package is installed. Login calls create a
 * platform-specific IAuth helper and start its auth flow.
 */
package com.beltato.xylive.tools.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyjh.core.utils.jsons.JsonUtil;
import com.cyjh.util.PackageUtil;
import com.cyjh.util.StringUtil;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.ShareSettingInfo;
import com.beltato.xylive.bean.request.LiveUserIdReqInfo;
import com.beltato.xylive.menum.ELogin;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.umeng.help.UMQQLoginHelp;
import com.beltato.xylive.tools.umeng.help.UMSinaLoginHelp;
import com.beltato.xylive.tools.umeng.help.UMWXLoginHelp;
import com.beltato.xylive.tools.umeng.inf.IAuth;
import com.beltato.xylive.tools.utils.SignUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 友盟管理
 */

public class UMManager {

    /**
     * Set by init; it stays null until init has been called.
     */
    private UmConfig umConfig;
    private static Map<EShare,SHARE_MEDIA> mShareMap = new HashMap<>();
    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the volatile field makes the fully built instance visible to other threads.
     */
    public static UMManager getInstance() {
        if (manager == null) {
            synchronized (UMManager.class) {
                if (manager == null) {
                    manager = new UMManager();
                }
            }
        }
        return manager;
    }
    private static volatile UMManager manager;

    /**
     * 统计使用
     *
     */
    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public void init(Context context) {
        umConfig = new UmConfig();
        umConfig.config(context);

    }

    /**
     * Must be called from the hosting activity's onActivityResult so the SDK receives the results
     * of the share or login screens it launched.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享信息
     *
     * @param activity
     * @param title
     * @param imageUrl
     * @param userId
     */
    public void localShare(Activity activity, String imageUrl, String title, long userId,EShare eShare) {
        // The share link carries the user id. info is serialized to JSON and SignUtil turns it
        // into the query appended to the share page URL; if that throws, url stays null and is
        // passed on as it is.
        LiveUserIdReqInfo info = new LiveUserIdReqInfo();
        info.LiveUserID = userId;
        String url = null;
        try {
            url = "http://api.example/Live/Share/Index" + SignUtil.toUrlGetValueJson(JsonUtil.objectToString(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        localShare(activity, imageUrl, title, url,eShare);
    }

    /**
     * 分享链接
     *
     * @param activity
     * @param imageUrl
     * @param title
     * @param url
     */
    public void localShare(Activity activity, String imageUrl, String title, String url, EShare eShare) {
        // An empty title is replaced by the preset ShareTitle, or by "" when that is empty too.
        // The body text is always the preset ShareContent.
        ShareSettingInfo info = PresetManager.getInstance().getShareSettingInfo();
        if (StringUtil.isEmpty(title)) {
            if (!StringUtil.isEmpty(info.ShareTitle)) {
                title = info.ShareTitle;
            } else {
                title = "";
            }
        }
        if(isShare(eShare)) {
            UmShareHelp.umShare(activity, title, imageUrl, url, info.ShareContent, mShareMap.get(eShare));
        }
    }

    static {
        // Maps each EShare value to its SDK platform; for any EShare value not listed here,
        // mShareMap.get returns null.
        mShareMap.put(EShare.E_PYQ,SHARE_MEDIA.WEIXIN_CIRCLE);
        mShareMap.put(EShare.E_QQ,SHARE_MEDIA.QQ);
        mShareMap.put(EShare.E_SINA,SHARE_MEDIA.SINA);
        mShareMap.put(EShare.E_WEIXI,SHARE_MEDIA.WEIXIN);
    }

    /**
     * Returns false and shows a toast when the selected platform's client package is not
     * installed; E_WEIXI and E_PYQ share one check against the same package. Any other value,
     * including null, passes with true.
     */
    public boolean isShare(EShare eShare){

        //检测是否安装：微信、QQ、新浪分别判断对应客户端是否安装
        if((eShare == EShare.E_WEIXI || eShare == EShare.E_PYQ)
                && !PackageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.tencent.mm")) {
            ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.share_wx_uninstall));
            return false;
        }else if(eShare == EShare.E_QQ && !PackageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.tencent.mobileqq")){
            ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.share_qq_uninstall));
            return false;
        }else if(eShare == EShare.E_SINA && !PackageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.sina.weibo")){
            ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.share_sina_uninstall));
            return false;
        }

        return true;
    }

    /**
     * 分享文件进行分享
     *
     * @param activity
     * @param file
     */
    public void localShare(Activity activity, File file, EShare eShare) {
        // Installation is checked before the preset settings are read, so nothing is loaded for a
        // client that is not installed.
        if(isShare(eShare)) {
            ShareSettingInfo info = PresetManager.getInstance().getShareSettingInfo();
            UmShareHelp.shareForFile(activity, info.ShareTitle, file, "http://api.example/Live/Share/Index", info.ShareTitle, mShareMap.get(eShare));
        }
    }

    /**
     * 友盟的登录操作
     */
    public void login(Activity activity,ELogin eLogin) {
        // An ELogin value not matched here does nothing and posts no result.
        if (eLogin == ELogin.E_WEIXI) {
            loginWx(activity);
        } else if (eLogin == ELogin.E_SINA) {
            loginSina(activity);
        } else if (eLogin == ELogin.E_QQ) {
            loginQq(activity);
        }
    }

    /**
     * 新浪登录
     *
     * @param activity
     */
    public void loginSina(Activity activity) {
        // A new helper is made on each call, and its own listener reports the outcome; BaseAuth
        // posts a LoginResultEvent on error or cancel.
        IAuth help = new UMSinaLoginHelp(activity);
        help.auth();
    }

    /**
     * qq登录
     *
     * @param activity
     */
    public void loginQq(Activity activity) {
        IAuth help = new UMQQLoginHelp(activity);
        help.auth();
    }

    /**
     * 微信登录
     *
     * @param activity
     */
    public void loginWx(Activity activity) {
        IAuth help = new UMWXLoginHelp(activity);
        help.auth();

    }


}
