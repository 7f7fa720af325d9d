package com.beltato.xylive.tools.umeng.help;

import android.app.Activity;

import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.login.LoginMagaer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * QQ登录 (QQ sign-in). auth() asks the SDK for the user's profile; onComplete logs in to the
 * server with it. onError and onCancel are handled by BaseAuth.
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
        Activity activity = (Activity) mContext;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, this);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
        // A profile without the user's id cannot identify an account, so it counts as a failed login.
        if (data == null || data.get("uid") == null) {
            EventBus.getDefault().post(new Event.LoginResultEvent(Event.LoginResultEvent.failed));
            return;
        }
        // Gender arrives as text; the server takes 1 male, 2 female, 0 unknown.
        String genderText = data.get("gender");
        int gender = 0;
        if ("男".equals(genderText)) {
            gender = 1;
        } else if ("女".equals(genderText)) {
            gender = 2;
        }
        LoginMagaer.getInstance().loginOnThird(data.get("openid"), data.get("uid"), data.get("name"),
                gender, data.get("iconurl"), THIRD_TYPE);
    }
}
