/*
 * Drives plain live playback and screenshot sharing on top of BasePlayPresenter. subscribe() sets
 * the live type, starts the 2D player helper on the view's surface and points the helper's status
 * callbacks at mHandler. mHandler turns status codes into a stream-ready call on the view or an
 * exit from the live. On a screenshot share event, it writes the header view and a video frame to
 * two temp image files, builds a bitmap list with capturePictureTask and shows it in a share
 * dialog, or shows a failure toast.
 */
package com.beltato.xylive.function.live.play.plane;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cyjh.util.FileUtils;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.share.shot.LiveShareScreenShotView;
import com.beltato.xylive.function.live.play.BasePlayPresenter;
import com.beltato.xylive.menum.ELiveType;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.ui.inf.ILive2DHelp;
import com.beltato.xylive.ui.views.help.Live2DPlayHelp;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Function：平面直播逻辑实现和数据处理
 */

public class Live2DPlayPresenter extends BasePlayPresenter {

    // 播放器状态回调
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come from the player helper through setCallBack; only 1001 and 1002 act, by
            // telling the view the stream is up or by leaving the live, while the other listed
            // codes are only logged and unlisted ones are ignored.
            switch (msg.what) {
                case 1000:
                    CLog.e("live2d", "正在连接视频");
                    //连接中
                    break;
                case 1001:
                    CLog.e("live2d", "视频连接成功");
                    mView.successStream();
                    //连接成功
                    break;
                case 1002:
                    CLog.e("live2d", "视频连接失败 流地址不存在，或者本地网络无法和服务端通信");
                    // A failed connection ends the live through exitLive instead of waiting for a
                    // reconnect here.
                    exitLive();
                    break;
                case 1003:
                    CLog.e("live2d", "视频开始重连,自动重连总开关");
                    break;
                case 1004:
                    CLog.e("live2d", "视频播放结束");

                    break;
                case 1005:
                    CLog.e("live2d", "网络异常,播放中断,播放中途网络异常");

                    break;
                case 1100:
                    CLog.e("live2d", " 播放缓冲区为空");

                    break;


            }
        }
    };

    public Live2DPlayPresenter(Activity context, Live2DPlayActivity view) {
        super(context, view);

    }

    @Override
    protected ILive2DHelp createLive2DHelp() {
        return new Live2DPlayHelp();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // The type is assigned after super.subscribe() returns, so the base setup runs before
        // eLiveType becomes the 2D value.
        eLiveType = ELiveType.E_2D_PLAY;
        mLive2DHelp.onCreate(activity, mView.getSurfaceView());
        // Registers mHandler as the helper's status callback, so its codes land in the switch
        // above.
        mLive2DHelp.setCallBack(mHandler);
    }

    /**
     * Empty: plain playback does nothing on rotation, while the VR presenter forwards rotation to
     * its helper.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    /**
     * Runs on the main thread, and so does the header capture below, because it toggles the
     * drawing cache of the header view; the video capture then runs on the io thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(Event.ShareEvent event) {
        if (event.type == EShare.E_SHOT) {
            //截屏
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // Both temp files are removed first, so an image left by an earlier capture is
                    // not picked up if this capture fails.
                    FileUtils.delFile(FilePathCfg.FILE_IMG_TEMP1_PATH);
                    FileUtils.delFile(FilePathCfg.FILE_IMG_TEMP2_PATH);
                    mView.getLive2DOperationView().getLiveHeader().setDrawingCacheEnabled(true);
                    try {
                        File myCaptureFile = new File(FilePathCfg.FILE_IMG_TEMP2_PATH);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                        try {
                            // PNG is lossless, so Bitmap.compress ignores the quality value 80
                            // here.
                            mView.getLive2DOperationView().getLiveHeader().getDrawingCache().compress(Bitmap.CompressFormat.PNG, 80, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    } catch (Exception e) {
                        // A failed header write is only printed, and the chain still goes on to
                        // the video capture.
                        e.printStackTrace();
                    }
                    mView.getLive2DOperationView().getLiveHeader().setDrawingCacheEnabled(false);

                    subscriber.onNext("");
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<Object, Observable<List<Bitmap>>>() {
                        @Override
                        public Observable<List<Bitmap>> call(Object o) {
                            // Writes the current video frame to the first temp file; a false
                            // result becomes an error, which the subscriber below turns into the
                            // failure toast.
                            boolean isCapturePicture = mLive2DHelp.capturePicture(FilePathCfg.FILE_IMG_TEMP1_PATH);
                            if (!isCapturePicture) {
                                return Observable.error(new Throwable());
                            }
                            return capturePictureTask();
                        }
                    })
                    .compose(((LifecycleProvider)activity).<List<Bitmap>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Bitmap>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(BaseApplication.getInstance(), "截屏失败");
                        }

                        @Override
                        public void onNext(List<Bitmap> bitmaps) {
                            // The bitmap list from capturePictureTask is bound to a share dialog
                            // opened on this activity.
                            LiveShareScreenShotView.showDialog(activity).bindData(bitmaps);
                        }
                    });
        }
    }

    @Override
    public void onAnchorFunc() {

    }
}
