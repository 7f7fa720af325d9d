package com.beltato.xylive.tools.umeng.help;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * QQ登录 (QQ sign-in). auth() asks the SDK for the user's profile; onComplete logs in to the
 * server with it (BaseAuth.loginOnThird). onError and onCancel are handled by BaseAuth.
 */
public class UMQQLoginHelp extends BaseAuth {

    /**
     * ThirdType sent to LoginOnThird for QQ: 1 WeChat, 2 QQ, 3 Sina Weibo.
     */
    private static final int THIRD_TYPE = 2;

    public UMQQLoginHelp(Activity context) {
        super(context);
    }

    @Override
    public void auth() {
        // getPlatformInfo needs an Activity as well as the listener; this object is the listener,
        // so the SDK's result comes back to onComplete below or to BaseAuth.
        Activity activity = (Activity) mContext;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, this);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
        // The SDK's profile map is passed on as it is; THIRD_TYPE 2 tells the server that the
        // profile is a QQ profile.
        loginOnThird(data, THIRD_TYPE);
    }
}
