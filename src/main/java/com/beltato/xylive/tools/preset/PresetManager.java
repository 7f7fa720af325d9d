/*
 * Fetches a preset configuration from an HTTP task, keeps it in the shared mInfo field and saves
 * it to SharedPreferences under one fixed file and node name, so getters can rebuild it from
 * storage when memory holds nothing. Most getters return one section and reload the whole stored
 * copy when the cache is null or their section is null or empty; this replaces every section at
 * once and may set mInfo to null. After a successful load, the first welcome ad image is fetched
 * on an IO thread, written to a file named by the MD5 of its URL, and its info is stored under a
 * separate key.
 */
package com.beltato.xylive.tools.preset;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cyjh.core.utils.jsons.JsonUtil;
import com.cyjh.util.BitmapUtil;
import com.cyjh.util.FileUtils;
import com.cyjh.util.MD5Util;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.ImpeachSettingInfo;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.bean.LiveSettingInfo;
import com.beltato.xylive.bean.ShareSettingInfo;
import com.beltato.xylive.bean.SpeakerSettingInfo;
import com.beltato.xylive.bean.WelcomeAdInfo;
import com.beltato.xylive.bean.respone.PaySettingInfo;
import com.beltato.xylive.bean.respone.PresetResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.beltato.xylive.tools.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 预设管理类
 */

public class PresetManager {


    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance to other threads.
     */
    private static volatile PresetManager manager;
    /**
     * Latest preset result, written by the network callback and by getters that reload storage,
     * and read from any thread; volatile makes each write visible to other threads.
     */
    private volatile PresetResultInfo mInfo;

    /**
     * Reads the field once into a local so the common path costs a single volatile read; the
     * second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static PresetManager getInstance() {
        PresetManager sManager = manager;
        if (sManager == null) {
            synchronized (PresetManager.class) {
                sManager = manager;
                if (sManager == null) {
                    sManager = new PresetManager();
                    manager = sManager;
                }
            }
        }
        return sManager;
    }

    /**
     * The lock is held only while subscribe runs; the result is stored in onNext whenever the task
     * emits it.
     */
    public synchronized void load() {

        try {
            HttpUtil.presetTask().subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request leaves mInfo and the stored copy as they were.
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // The cast assumes the emitted object is a ResultInfo wrapping a
                    // PresetResultInfo.
                    ResultInfo<PresetResultInfo> infoResultInfo = (ResultInfo<PresetResultInfo>) o;
                    // Data replaces the whole cached preset, even when it is null, and that same
                    // value is then saved.
                    mInfo = infoResultInfo.Data;

                    // 用SharePre保存数据

                    SharedPreUtil.saveClass(BaseApplication.getInstance(), "presetSaveInfoFileName", "presetSaveInfoNodeName", mInfo);
                    // 广告处理
                    try {
                        // Only the first welcome ad is downloaded; an exception from the check or
                        // from starting the download is caught here, so the preset just saved
                        // stays saved.
                        if (!Util.isCollectionEmpty(mInfo.WelcomeAd)) {
                            presetDownloadSource(mInfo.WelcomeAd.get(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取支付预设
     *
     * @return 支付预设，没有时为null
     */
    public PaySettingInfo getPaySettingInfo() {
        PaySettingInfo info;
        // 支付信息
        if (mInfo == null) {
            // With an empty cache the stored copy is read; if nothing was stored, mInfo stays null
            // and null is returned.
            mInfo = SharedPreUtil.jsonToClass(BaseApplication.getInstance(), "presetSaveInfoFileName", "presetSaveInfoNodeName", PresetResultInfo.class);
            info = mInfo == null ? null : mInfo.PaySetting;
        } else {
            info = mInfo.PaySetting;
        }

        return info;
    }


    /**
     * Always overwrites mInfo with the stored copy, so a missing stored copy clears the cache as
     * well.
     */
    private PresetResultInfo getLocalConfig() {
        mInfo = SharedPreUtil.jsonToClass(BaseApplication.getInstance(), "presetSaveInfoFileName", "presetSaveInfoNodeName", PresetResultInfo.class);
        return mInfo;
    }

    /**
     * 获取分享预设
     *
     * @return 分享预设，没有时为null
     */
    public ShareSettingInfo getShareSettingInfo() {
        // Reloads when only the share section is missing; for example, a cached preset with
        // ShareSetting null and a stored copy that also lacks it leaves mInfo set to the stored
        // copy and returns null.
        if (mInfo == null || mInfo.ShareSetting == null) {
            mInfo = getLocalConfig();
        }
        return mInfo == null ? null : mInfo.ShareSetting;
    }

    /**
     * 直播间礼物
     *
     * @return 礼物列表，没有时为null
     */
    public synchronized List<LiveGiftInfo> getLiveGift() {

        // 如果为空则读取本地配置
        if (mInfo == null || Util.isCollectionEmpty(mInfo.GiftList)) {
            // An empty gift list also triggers a reload, so a preset whose list is empty rereads
            // storage on every call.
            mInfo = getLocalConfig();
        }
        return mInfo == null ? null : mInfo.GiftList;
    }

    /**
     * 获取预设的广告
     *
     * @return
     */
    public synchronized List<WelcomeAdInfo> getWelcomeAdInfos() {

        List<WelcomeAdInfo> welcomeAdInfos;
        // Same fallback as the other getters; the returned list may be empty when the stored copy
        // has no ads.
        if (mInfo == null || Util.isCollectionEmpty(mInfo.WelcomeAd)) {
            mInfo = SharedPreUtil.jsonToClass(BaseApplication.getInstance(), "presetSaveInfoFileName", "presetSaveInfoNodeName", PresetResultInfo.class);
            welcomeAdInfos = mInfo == null ? null : mInfo.WelcomeAd;
        } else {
            welcomeAdInfos = mInfo.WelcomeAd;
        }


        return welcomeAdInfos;
    }

    /**
     * 直播间消息
     *
     * @return
     */
    public synchronized SpeakerSettingInfo getSpeakerSettingForRoom() {
        // Reloads when the speaker list is null or empty.
        if (mInfo == null || Util.isCollectionEmpty(mInfo.SpeakerSetting)) {
            mInfo = getLocalConfig();
        }
        // Returns the first entry whose SpeakerType is 1, or null when no entry matches or none is
        // held in memory or storage.
        if (mInfo == null || mInfo.SpeakerSetting == null) {
            return null;
        }
        Iterator<SpeakerSettingInfo> iterator = mInfo.SpeakerSetting.iterator();

        SpeakerSettingInfo info;
        while (iterator.hasNext()) {
            info = iterator.next();
            if (info.SpeakerType == 1) {
                return info;
            }
        }

        return null;

    }

    /**
     * 获取直播设置
     *
     * @return
     */
    public synchronized LiveSettingInfo getLiveSetting() {

        LiveSettingInfo info;
        if (mInfo == null || mInfo.LiveSetting == null) {
            mInfo = getLocalConfig();
            info = mInfo == null ? null : mInfo.LiveSetting;
        } else {
            info = mInfo.LiveSetting;
        }
        return info;
    }

    /**
     * 获取举报选项
     *
     * @return
     */
    public synchronized List<ImpeachSettingInfo> getImpeachSetting() {

        // 如果为空则添加默认值
        List<ImpeachSettingInfo> settingInfos;

        // Storage is not consulted here: a null cache or an empty list falls back to a fresh list
        // of seven built-in reasons with types 1 to 7, while a cached list is returned directly,
        // so callers share that instance.
        if (mInfo == null || Util.isCollectionEmpty(mInfo.ImpeachSetting)) {
            settingInfos = new ArrayList<ImpeachSettingInfo>();

            settingInfos.add(getImpeachSettingInfo(1, "色情暴力"));
            settingInfos.add(getImpeachSettingInfo(2, "政治敏感"));
            settingInfos.add(getImpeachSettingInfo(3, "侵犯版权"));
            settingInfos.add(getImpeachSettingInfo(4, "广告传销"));
            settingInfos.add(getImpeachSettingInfo(5, "冒充官方"));
            settingInfos.add(getImpeachSettingInfo(6, "涉及政治，邪教，非法气功，侮辱诽谤"));
            settingInfos.add(getImpeachSettingInfo(7, "其它"));
        } else {
            settingInfos = mInfo.ImpeachSetting;
        }

        return settingInfos;
    }

    /**
     * 构建举报选项
     *
     * @param type
     * @param msg
     * @return
     */
    private ImpeachSettingInfo getImpeachSettingInfo(int type, String msg) {
        // Only type and title are set on the default option.
        ImpeachSettingInfo defaultInfo = new ImpeachSettingInfo();
        defaultInfo.ImpeachType = type;
        defaultInfo.ImpeachTitle = msg;
        return defaultInfo;
    }


    /**
     * 预设下载
     */
    public void presetDownloadSource(WelcomeAdInfo info) {

        // The whole check-and-download runs inside map on an IO thread; the emitted path is only
        // logged.
        Observable.just(info).map(new Func1<WelcomeAdInfo, String>() {
            @Override
            public String call(WelcomeAdInfo info) {
                // The file name is the MD5 of the ad URL under the source directory, so the same
                // URL always maps to the same file.
                String path = FilePathCfg.FILE_SOURCE_DIR + MD5Util.MD5(info.AdUrl);

                // 判断是否存在相同的图片,存在不去做任何事
                WelcomeAdInfo presetInfo = SharedPreUtil.jsonToClass(BaseApplication.getInstance(), "welcomeAdInfoFileName", "welcomeAdInfoNodeName", WelcomeAdInfo.class);
                // The download is skipped only when the stored ad has the same URL and its file
                // exists; a new URL or a deleted file leads to a fresh download.
                if (presetInfo != null && presetInfo.AdUrl.equals(info.AdUrl) && FileUtils.isFileExits(path)) {
                    CLog.e(this.getClass().getName(), "pathOne--" + path);
                } else {
                    try {

                        // Glide's get blocks until the full-size bitmap is decoded, which is why
                        // this work is subscribed on an IO scheduler rather than the caller's
                        // thread.
                        Bitmap bitmap = Glide.with(BaseApplication.getInstance())
                                .load(info.AdUrl)
                                .asBitmap()
                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        FileUtils.createFile(path);
                        if (BitmapUtil.saveBitmap2file(bitmap, path)) {
                            CLog.e(this.getClass().getName(), "path--" + path);
                            CLog.e(this.getClass().getName(), "info--" + info);

                            // The ad info is saved only after the bitmap was written to the file,
                            // so a saved entry had its file in place at the time it was saved.
                            SharedPreUtil.saveClass(BaseApplication.getInstance(), "welcomeAdInfoFileName", "welcomeAdInfoNodeName", info);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

                // The path is emitted whether or not the download succeeded.
                return path;

            }

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                CLog.e(this.getClass().getName(), "call-" + s);

            }
        });
    }

    /**
     * Nothing is read until a subscriber subscribes; the lookup then runs on an IO thread.
     */
    public Observable getPresetAdSource() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Reads the string stored under the ad class's simple name. This key is separate
                // from the file and node names that presetDownloadSource writes.
                String json = SharedPreUtil.getString(BaseApplication.getInstance(), WelcomeAdInfo.class.getSimpleName());
                WelcomeAdInfo info = JsonUtil.parsData(json, WelcomeAdInfo.class);
                subscriber.onNext(info);
            }
        }).subscribeOn(Schedulers.io());
    }


    // 获取屏蔽词
    public Observable getFilterWordsTask() {
        // Storage is reread only when the cache is null or has no welcome ads; otherwise
        // FilterWords is emitted as cached, which may be null.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> filterWords = null;
                if (mInfo == null || Util.isCollectionEmpty(mInfo.WelcomeAd)) {
                    mInfo = getLocalConfig();
                }
                filterWords = mInfo == null ? null : mInfo.FilterWords;
                subscriber.onNext(filterWords);

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same lookup as getFilterWordsTask, run on the caller's thread and returned directly.
     */
    public List<String> getFilterWords() {
        if (mInfo == null || Util.isCollectionEmpty(mInfo.WelcomeAd)) {
            mInfo = getLocalConfig();
        }
        return mInfo == null ? null : mInfo.FilterWords;
    }

}
