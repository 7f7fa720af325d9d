package com.beltato.xylive.tools.umeng.help;

import android.content.Context;

import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.umeng.inf.IAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Base for the login helpers, which also act as the SDK auth callback. An error posts
 * LoginResultEvent(2) and a cancel posts LoginResultEvent(3). Completion is left to subclasses.
 */
public abstract class BaseAuth implements IAuth,UMAuthListener {

    protected Context mContext;
    public BaseAuth(Context context){
        this.mContext = context;
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        EventBus.getDefault().post(new Event.LoginResultEvent(Event.LoginResultEvent.failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        EventBus.getDefault().post(new Event.LoginResultEvent(Event.LoginResultEvent.cancel));
    }

    /**
     * Logs in to the server with the platform's profile (uid, openid, name, gender, iconurl).
     */
    protected void loginOnThird(Map<String, String> data, int thirdType) {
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
        LoginManager.getInstance().loginOnThird(data.get("openid"), data.get("uid"), data.get("name"),
                gender, data.get("iconurl"), thirdType);
    }

}
