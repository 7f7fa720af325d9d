/*
 * Drives the anchor side of a 2D live broadcast: it starts pushing the stream from the room data
 * passed in the intent, tracks push status codes that the Live2DAnchorHelp posts to a Handler, and
 * reports pause, resume and close to the server. subscribe must run before streaming so the helper
 * gets the surface and the handler, and unsubscribe destroys the helper, drops the handler and
 * closes open panels. A network break that ends the push is remembered in isStreamBreak, so a
 * later network event restarts it. Exit comes from the anchor through exitLive or from matching
 * bus events, and on success both reach closeRoom, which leaves the chat and websocket room and
 * opens the end screen.
 */
package com.beltato.xylive.function.live.anchor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cyjh.util.FileUtils;
import com.cyjh.util.NetworkUtils;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.application.Config;
import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.function.live.BaseLivePresenter;
import com.beltato.xylive.function.live.anchor.exit.Live2DAnchorExitHintView;
import com.beltato.xylive.function.live.anchor.set.LiveAnchorSetBeautyView;
import com.beltato.xylive.function.live.anchor.set.LiveAnchorSetView;
import com.beltato.xylive.function.live.operation.share.shot.LiveShareScreenShotView;
import com.beltato.xylive.menum.EAnchorType;
import com.beltato.xylive.menum.ELiveType;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.websocket.WSSendHelp;
import com.beltato.xylive.tools.yunxin.YunXinManager;
import com.beltato.xylive.ui.inf.ILive2DHelp;
import com.beltato.xylive.ui.views.help.Live2DAnchorHelp;
import com.beltato.xylive.ui.dialog.LoadingDialog;
import com.beltato.xylive.ui.widget.WebDialog;
import com.trello.rxlifecycle.LifecycleProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Live2DAnchorPresenter extends BaseLivePresenter implements Live2DAnchorContract.Presenter {

    /**
     * Produces the one-shot delay that triggers the single live-room callback sent from bindData.
     */
    private Live2DAnchorTask mTask;

    /**
     * Latest push status set by the handler; it starts as E_PUSH_NON and is read only to tell
     * whether the push ended right after a network break.
     */
    private EAnchorType mType = EAnchorType.E_PUSH_NON;
    /**
     * Same object as the view, cast once in the constructor so the stream-break hint can be shown
     * and hidden.
     */
    private Live2DAnchorActivity mLive2DAnchorActivity;

    // 推流状态回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each status code sets an EAnchorType; only success and recovery hide the break hint,
            // and only failure and network break show it.
            switch (msg.what) {
                case 2000:
                    mType = EAnchorType.E_PUSH_ING;
                    CLog.e("live2d", "正在发布视频");
                    break;
                case 2001:
                    mType = EAnchorType.E_PUSH_SUCCESS;
                    mView.successStream();
                    CLog.e("live2d", "视频发布成功");
                    mLive2DAnchorActivity.hideStreamBreak();
                    break;
                case 2002:
                    mType = EAnchorType.E_PUSH_FAILD;
                    mLive2DAnchorActivity.showStreamBreak();
                    CLog.e("live2d", "视频发布失败");
                    break;
                case 2004:
                    // The old state must be checked before mType is overwritten: a push that ends
                    // right after a network break sets isStreamBreak, and updateNetWorkEvent
                    // restarts the push once the network returns.
                    if (mType == EAnchorType.E_PUSH_NETWORK_BREAK) {
                        isStreamBreak = true;
                    }
                    mType = EAnchorType.E_PUSH_COMPLE;
                    CLog.e("live2d", "视频发布结束");
                    break;
                case 2005:
                    mType = EAnchorType.E_PUSH_NETWORK_BREAK;
                    CLog.e("live2d", "网络异常");
                    mLive2DAnchorActivity.showStreamBreak();
                    break;
                case 2100:
                    mType = EAnchorType.E_PUSH_NETWORK_BLOCK;
                    CLog.e("live2d", "网络阻塞，发布卡顿");
                    break;
                case 2101:
                    mType = EAnchorType.E_PUSH_NETWORK_REPLY;
                    CLog.e("live2d", "网络恢复，发布流畅");
                    mLive2DAnchorActivity.hideStreamBreak();
                    break;
                case 3102:
                    CLog.e("live2d", "摄像头传输关闭");
                    ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.live_anchor_open_camera));
                    break;
                case 3103:
                    CLog.e("live2d", "摄像头传输打开");
                    break;
                case 2102:
                    // The activity must implement LifecycleProvider or this cast throws; the
                    // binding drops the capture result if the screen is already gone.
                    LifecycleProvider lifecycleProvider = (LifecycleProvider<?>) activity;
                    capturePictureTask()
                            .compose(lifecycleProvider.bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Bitmap>>() {
                                @Override
                                public void call(List<Bitmap> bitmaps) {
                                    // The bitmaps are shown on the main thread, where the dialog
                                    // can be created.
                                    LiveShareScreenShotView.showDialog(activity).bindData(bitmaps);
                                }
                            });
                    break;
            }
        }
    };

    public Live2DAnchorPresenter(Activity activity, BaseLiveContract.View view) {
        super(activity, view);
        // Throws ClassCastException unless the view passed in is a Live2DAnchorActivity.
        mLive2DAnchorActivity = (Live2DAnchorActivity) view;
        mTask = new Live2DAnchorTask();
    }

    @Override
    public void onCloseClick() {
        new Live2DAnchorExitHintView(mView.getActivity()).show();
    }

    @Override
    public void onConfigurationChanged(Activity activity,Configuration newConfig) {
        ((Live2DAnchorHelp) mLive2DHelp).onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void bindData(Intent intent) {
        // The extra is keyed by the simple class name; if it is missing, mResult is null and the
        // next lines throw.
        mResult = intent.getParcelableExtra(LiveRoomEnterResultInfo.class.getSimpleName());
        initSpeakBan();
        mLive2DHelp.start(mResult.LiveUrl);

        mView.getLive2DOperationView().bindData(this,mResult.UserList,mResult.VirtualUserList);

        // CallbackTime is in seconds, so 30 becomes a 30000 ms timer; the timer emits once, so the
        // room callback is sent a single time per bindData, and the lifecycle binding cancels it
        // if the activity is destroyed first.
        mTask.loadLiveRoomCallbackTask(PresetManager.getInstance().getLiveSetting().CallbackTime * 1000)
                .compose(mView.getActivity().bindToLifecycle())
                .observeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Exceptions while building the request are printed and dropped, so the
                        // timer's io thread does not crash.
                        try {
                            HttpUtil.LiveRoomCallback(getLiveUserInfo().LiveID)
                                    .compose(mView.getActivity().bindToLifecycle())
                                    .subscribe(new LoadLiveRoomCallBackSubscriber());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        // 切换后台，通知服务器直播暂停
        try {
            // Only tells the server; the push itself is not stopped here, and a failed report is
            // ignored because onError is empty.
            HttpUtil.loadLivePauseUpdate(true)
                    .compose(mLive2DAnchorActivity.bindToLifecycle())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // 切换前台，通知服务器直播恢复
        try {
            // Mirror of onStop with false; failures are likewise ignored.
            HttpUtil.loadLivePauseUpdate(false)
                    .compose(mLive2DAnchorActivity.bindToLifecycle())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭房间
     */
    private void closeRoom(LiveRoomCloseResultInfo info) {
        // Order: leave the chat room, tell the websocket, open the end screen with the server's
        // close data, then finish this screen.
        YunXinManager.getInstance().exitChatRoom(String.valueOf(getLiveUserInfo().NeteaseRoomID));
        WSSendHelp.liveExit(getLiveUserInfo().RoomID);
        IntentUtil.toLiveAnchorEndActivity(activity, info);
        activity.finish();
    }

    @Override
    public void subscribe() {
        // The base subscribe runs first; the helper then gets the surface, then the handler for
        // its status codes, then the stored beauty level.
        super.subscribe();
        eLiveType = ELiveType.E_2D_ANCHOR;
        mLive2DHelp.onCreate(activity, mView.getSurfaceView());
        mLive2DHelp.setCallBack(handler);
        // The stored level goes through the same 0 to 100 conversion as the beauty panel.
        setSmoothSkinLevel(Config.live_beauty_level);
    }

    @Override
    protected ILive2DHelp createLive2DHelp() {
        // The casts to Live2DAnchorHelp elsewhere in this class depend on this being the helper
        // type.
        return new Live2DAnchorHelp();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mLive2DHelp.onDestroy();
        if (handler != null) {
            handler = null;
        }
        // Panels still open go with the screen, so their static instances keep neither it nor a
        // dead dialog that the next showDialog would return.
        LiveAnchorSetView.dismissDialog();
        LiveAnchorSetBeautyView.dismissDialog();
        WebDialog.dismissDialog();
        LiveShareScreenShotView.dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgLiveExitEvent(Event.MsgLiveExitEvent event) {
        // Only an exit for this exact room, live and user closes the screen; events for any other
        // room or user are ignored.
        if (event.info.Rid == getLiveUserInfo().RoomID &&
                event.info.Lid == getLiveUserInfo().LiveID &&
                event.info.Uid == getLiveUserInfo().UserID) {
            closeRoom(event.info.LiveRoom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveAnchorExitRoom(Event.LiveAnchorExitRoom liveAnchorExitRoom) {
        // Goes through exitLive, so when online the server is told before the screen closes.
        exitLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgCompelInfoEvent(Event.MsgCompelInfoEvent event) {
        // Same three-ID match as msgLiveExitEvent, so a forced close meant for another room or
        // user is ignored.
        if (event.info.Rid == getLiveUserInfo().RoomID &&
                event.info.Lid == getLiveUserInfo().LiveID &&
                event.info.Uid == getLiveUserInfo().UserID) {
            closeRoom(event.info.LiveRoom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetWorkEvent(Event.UpdateNetWorkEvent event) {
        // Restarts only after the handler flagged a break; the flag is cleared first so a second
        // network event does not start the push again.
        if (NetworkUtils.isNetworkAvailable(mView.getActivity()) && isStreamBreak) {
            isStreamBreak = false;
            mLive2DHelp.start(mResult.LiveUrl);
        }
    }

    /**
     * Set by the handler when a push ends after a network break, cleared when updateNetWorkEvent
     * restarts it.
     */
    boolean isStreamBreak;

    public void setFlashEnable() {
        ((Live2DAnchorHelp) mLive2DHelp).setFlashEnable();
    }

    public void switchCamera() {
        ((Live2DAnchorHelp) mLive2DHelp).switchCamera();
    }

    /**
     * Maps a 0 to 100 value to helper levels 0 to 5: 0 gives 0 and 100 gives 5, while others use
     * level / 20 + 1, so 1 gives 1, 20 gives 2, 50 gives 3 and 99 gives 5; 100 is split off
     * because 100 / 20 + 1 would give 6.
     */
    public void setSmoothSkinLevel(int level) {
        if (level == 0 || level == 100) {
            ((Live2DAnchorHelp) mLive2DHelp).setSmoothSkinLevel(level / 20);
        } else if (level != 0) {
            ((Live2DAnchorHelp) mLive2DHelp).setSmoothSkinLevel(level / 20 + 1);
        }
    }

    public void showSmoothSkin() {
        LiveAnchorSetBeautyView.showDialog(activity)
                .bind(this);
    }

    @Override
    public void onAnchorFunc() {
        LiveAnchorSetView.showDialog(activity)
                .bind(this);
    }

    @Override
    public void exitLive() {
        // 关闭房间
        try {
            // Offline, the screen just closes: the server is not told and no end screen opens,
            // since closeRoom runs only after a close response.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                activity.finish();
            } else {
                LoadingDialog.showDialog(activity);
                // The loading dialog stays up until LoadLiveRoomCloseSubscriber dismisses it on
                // either result.
                HttpUtil.LiveRoomClose(getLiveUserInfo().LiveID)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .compose(mView.getActivity().bindToLifecycle())
                        .subscribe(new LoadLiveRoomCloseSubscriber());
            }
        } catch (Exception e) {
            // An exception while building the request still dismisses the dialog and closes the
            // screen, so the anchor is not left on a loading dialog.
            e.printStackTrace();
            LoadingDialog.dismissDialog();
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(Event.ShareEvent event) {
        // Only the screenshot share type is handled here.
        if (event.type == EShare.E_SHOT) {
            LifecycleProvider lifecycleProvider = (LifecycleProvider<?>) activity;
            // No subscribeOn is set, so this runs on the subscribing thread, here the main thread
            // from ThreadMode.MAIN, where the header view's drawing cache can be read.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // Both temp images are removed first, so a failed write or capture leaves no
                    // stale image from an earlier share.
                    FileUtils.delFile(FilePathCfg.FILE_IMG_TEMP1_PATH);
                    FileUtils.delFile(FilePathCfg.FILE_IMG_TEMP2_PATH);
                    mView.getLive2DOperationView().getLiveHeader().setDrawingCacheEnabled(true);
                    //获取屏幕
                    try {
                        File myCaptureFile = new File(FilePathCfg.FILE_IMG_TEMP2_PATH);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                        try {
                            // Saves the header view to the second temp file; PNG is lossless, so
                            // the quality of 80 has no effect.
                            mView.getLive2DOperationView().getLiveHeader().getDrawingCache().compress(Bitmap.CompressFormat.PNG, 80, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The drawing cache is turned off again and onNext is sent even if the write
                    // failed, so the picture capture into the first temp file still runs.
                    mView.getLive2DOperationView().getLiveHeader().setDrawingCacheEnabled(false);
                    subscriber.onNext("");
                }
            })
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            mLive2DHelp.capturePicture(FilePathCfg.FILE_IMG_TEMP1_PATH);
                        }
                    });

        }
    }

    /**
     * 回调房间直播状态
     */
    private class LoadLiveRoomCallBackSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            // Only logs; the response body is not read and errors are ignored.
            CLog.e("Live2DAnchorPresenter", "LoadLiveRoomCallBackSubscriber");
        }
    }

    /**
     * 关闭房间
     */
    private class LoadLiveRoomCloseSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // On failure the screen closes without closeRoom, so no end screen opens and the chat
            // room is not left here.
            LoadingDialog.dismissDialog();
            activity.finish();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismissDialog();
            // The response must be a ResultInfo holding LiveRoomCloseResultInfo or the cast fails;
            // its Data is what the end screen receives.
            ResultInfo<LiveRoomCloseResultInfo> resultInfo = (ResultInfo<LiveRoomCloseResultInfo>) o;
            LiveRoomCloseResultInfo info = resultInfo.Data;
            closeRoom(info);
        }
    }
}
