// Stand-in for the UMeng social SDK (com.umeng.socialize.UMShareAPI, sign-in through WeChat/QQ/Weibo clients, not served):
// no client app is launched and nothing leaves the device. Sign-in completes on the main thread with an
// identity for the chosen platform taken from the device: a stable id derived from Settings.Secure.ANDROID_ID
// (or, where the device has none, a random id kept in the stand-in's own preferences) and the platform name,
// a name, a gender and an avatar URL on the image host http://img.live-service.example/avatar/<uid>.png.
// A test gets a different user by giving the device a different ANDROID_ID.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** Action code passed to UMAuthListener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final String PREFS = "umeng_socialize_standin";
    private static final String PREF_DEVICE_ID = "device_id";
    private static final String AVATAR_HOST = "http://img.live-service.example/avatar/";

    private static UMShareAPI sInstance;

    private final Context mContext;

    private UMShareAPI(Context context) {
        this.mContext = context;
    }

    /** The SDK handle of the running application (a new application gets a new handle). */
    public static synchronized UMShareAPI get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new UMShareAPI(app);
        }
        return sInstance;
    }

    /**
     * Results of client apps the SDK would have launched. The stand-in launches none, so there is
     * never a pending flow to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Signs in with the platform and reports the user's profile to the listener on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Map<String, String> data = null;
        Throwable error = null;
        if (platform == null) {
            error = new IllegalArgumentException("no sign-in platform");
        } else {
            try {
                data = profileOf(platform);
            } catch (Exception e) {
                error = e;
            }
        }
        final Map<String, String> result = data;
        final Throwable failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onError(platform, ACTION_GET_PROFILE, failure);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, result);
                }
            }
        });
    }

    private Map<String, String> profileOf(SHARE_MEDIA platform) throws Exception {
        String device = deviceId();
        String uid = sha1(device + "|" + platform.name() + "|uid").substring(0, 24);
        String openid = sha1(device + "|" + platform.name() + "|openid").substring(0, 28);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", openid);
        data.put("name", displayName(platform) + uid.substring(0, 6));
        // The last hex digit of the uid decides the gender, so it stays the same for this user.
        data.put("gender", Character.digit(uid.charAt(uid.length() - 1), 16) % 2 == 0 ? "男" : "女");
        data.put("iconurl", AVATAR_HOST + uid + ".png");
        return data;
    }

    private static String displayName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信用户";
            case QQ:
                return "QQ用户";
            case SINA:
                return "微博用户";
            default:
                return "用户";
        }
    }

    private String deviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString(PREF_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(PREF_DEVICE_ID, id).commit();
        }
        return id;
    }

    private static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
