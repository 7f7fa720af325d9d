package com.beltato.xylive.tools.umeng;

import android.app.Activity;

import com.cyjh.util.StringUtil;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.utils.CLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 友盟分享
 * <p/>
 * Every share reports its outcome as Event.ShareResultEvent: 1 success, 2 error, 3 cancel.
 */
public class UmShareHelp {

    /**
     * 分享链接：标题、内容、跳转地址，以及一张网络图片作缩略图
     *
     * @param imageUrl thumbnail URL; an empty one shares the link without a picture
     * @param shareMedia a null platform ends in the error result
     */
    public static void umShare(Activity activity, String title, String imageUrl, String targetUrl, String content, SHARE_MEDIA shareMedia) {
        // All shares use one listener, so a result event tells only the outcome, not which share
        // or caller it belongs to.
        ShareAction action = new ShareAction(activity)
                .setPlatform(shareMedia)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(targetUrl);
        if (!StringUtil.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        // The callback is set before share(), which starts the platform's flow from activity.
        action.setCallback(mShareListener).share();
    }

    /**
     * 分享本地图片（截屏）
     *
     * @param image a file that cannot be read ends in the error result
     */
    public static void shareForFile(Activity activity, String title, File image, String targetUrl, String content, SHARE_MEDIA shareMedia) {
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(targetUrl)
                .withMedia(new UMImage(activity, image))
                .setCallback(mShareListener)
                .share();
    }

    /**
     * Turns the SDK result into the app's share event; four presenters wait for it.
     */
    private static UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            CLog.e("UmShareHelp", "分享成功 " + platform);
            EventBus.getDefault().post(new Event.ShareResultEvent(Event.ShareResultEvent.success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CLog.e("UmShareHelp", "分享失败 " + platform + " " + t);
            EventBus.getDefault().post(new Event.ShareResultEvent(Event.ShareResultEvent.error));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CLog.e("UmShareHelp", "分享取消 " + platform);
            EventBus.getDefault().post(new Event.ShareResultEvent(Event.ShareResultEvent.cancel));
        }
    };
}
