package com.beltato.xylive.tools.umeng.help;

import android.content.Context;

import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.umeng.inf.IAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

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
        EventBus.getDefault().post(new Event.LoginResultEvent(2));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        EventBus.getDefault().post(new Event.LoginResultEvent(3));
    }

}
