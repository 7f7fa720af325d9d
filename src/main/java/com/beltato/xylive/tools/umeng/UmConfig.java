package com.beltato.xylive.tools.umeng;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

/**
 * 友盟的配置
 */
public class UmConfig {

    /**
     * Binds the share/login SDK to the application once, before any share or login. The SDK keeps
     * the application context, so later UMShareAPI.get(activity) calls reuse this handle.
     */
    public void config(Context context) {
        // The context itself is used only when it offers no application context.
        UMShareAPI.get(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
