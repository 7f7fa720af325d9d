// Stand-in for the UMeng social SDK (com.umeng.socialize.ShareAction, share through third-party clients, not served):
// builds a share and "sends" it. No client app is launched: a well-formed share completes and reports
// success to its listener on the main thread; a share without a platform, or with an image that cannot be
// read, reports an error instead.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.mListener = listener;
        return this;
    }

    /** Sends the share; the result reaches the listener later, on the main thread. */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        String problem = null;
        if (platform == null) {
            problem = "no share platform";
        } else if (mImage != null) {
            problem = mImage.problem();
        } else if (isEmpty(mTargetUrl) && isEmpty(mText) && isEmpty(mTitle)) {
            problem = "nothing to share";
        }
        final String error = problem;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(platform, new IllegalArgumentException(error));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
