/*
 * Drives the splash screen. It loads a cached ad image, or a bundled splash fallback, on an IO
 * thread and starts a timer for how long it shows. It then waits for the permission grant and, for
 * users with a stored token, a login result delivered over EventBus. Timer expiry (message 1),
 * permission grant (message 2) and the login event can arrive in any order; each records a flag,
 * and navigation runs on the main thread when the last one needed arrives. The view is cast to
 * Activity for login, navigation and finish, so it must be one.
 */
package com.beltato.xylive.function.gui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyjh.util.FileUtils;
import com.cyjh.util.MD5Util;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.WelcomeAdInfo;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.SharedPreUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GuiPresenter implements GuiContract.Presenter {

    private GuiContract.View mView;

    /**
     * Splash duration in seconds, taken from the stored ad info's PlayTime; the success path
     * multiplies it by 1000.
     */
    private int countdownNum;

    /**
     * Fallback splash duration in milliseconds, used directly as the delay when no cached ad image
     * exists.
     */
    private final int DEFAULT_TIME = 3000;

    /**
     * Set by setPermissionFlag once the permissions are granted; navigation waits for it.
     */
    private volatile boolean permissionFlag = false;

    /**
     * Set when the splash timer (message 1) fires; a later permission grant checks it to decide
     * whether to replay message 1.
     */
    private volatile boolean finishFlag = false;

    /**
     * Set when a login result event arrives; consulted only for users who already had a stored
     * token.
     */
    private volatile boolean loginResultFlag = false;

    /**
     * Result code from the last login event, matched against the LoginResultEvent constants in
     * handleLoginResult.
     */
    private int loginResultType;

    /**
     * Set only when the cached image file was found and decoded.
     */
    private WelcomeAdInfo adInfo;

    /**
     * True when a non-empty user token was stored, meaning load started a login and the screen
     * must wait for its result instead of opening login after the timer.
     */
    private volatile boolean alreadyLoginFlag = false;

    /**
     * The ad image load; dropped in unregister so no result reaches a destroyed screen.
     */
    private Subscription adSubscription;

    public GuiPresenter(GuiContract.View view) {
        this.mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void webViewLoadError() {

    }

    private void loadPointUrl() {

        mView.loadWebUrl("");

    }

    /**
     * Cancels any pending splash-timer message so it cannot navigate after the screen has moved on
     * or been destroyed.
     */
    private void removeTimeOutHandler() {
        timeOutHandler.removeMessages(1);
    }

    /**
     * Posts message 2 rather than acting directly, so the check runs on the main-looper handler;
     * if the timer already fired, the handler replays message 1.
     */
    public void setPermissionFlag(boolean flag) {
        this.permissionFlag = flag;
        timeOutHandler.sendEmptyMessage(2);
    }

    /**
     * Initialises the application and, when a token is stored, starts a login at once so its
     * result can arrive while the splash shows; then it starts the ad image load.
     */
    public void load() {
        BaseApplication.getInstance().init();
        // 进入初始化界面，判断之前是否登陆过，如果登陆过就不需要再显示登陆了
        alreadyLoginFlag = !TextUtils.isEmpty(SharedPreUtil.getString(BaseApplication.getInstance(), Constants.SHAREP_USER_TOKEN_KEY));
        if (alreadyLoginFlag) {
            LoginManager.getInstance().login((Activity) mView);
        }
        initWelcomeAdImage();
    }

    private void initLoad() {
        BaseApplication.getInstance().init();
        // 进入初始化界面，判断之前是否登陆过，如果登陆过就不需要再显示登陆了
        alreadyLoginFlag = !TextUtils.isEmpty(SharedPreUtil.getString(BaseApplication.getInstance(), Constants.SHAREP_USER_TOKEN_KEY));
        if (alreadyLoginFlag) {
            LoginManager.getInstance().login((Activity) mView);
        }
        initWelcomeAdImage();
    }

    /**
     * Reads the ad info and decodes the cached image on an IO thread, then delivers the result to
     * the main thread. A found file emits the bitmap and arms the timer for PlayTime seconds. A
     * missing file emits an error, so the bundled splash image shows for DEFAULT_TIME.
     */
    public void initWelcomeAdImage() {
        final Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                WelcomeAdInfo info = SharedPreUtil.jsonToClass(BaseApplication.getInstance(), Constants.WELCOME_AD_INFO_FILE_NAME, Constants.WELCOME_AD_INFO_NODE_NAME, WelcomeAdInfo.class);
                if (info != null) {
                    countdownNum = info.PlayTime;
                }
                // The cached file name is the MD5 of the ad URL under FILE_SOURCE_DIR, so each
                // distinct URL maps to its own file.
                if (!FileUtils.isFileExits(FilePathCfg.FILE_SOURCE_DIR + MD5Util.MD5(info.AdUrl))) {
                    subscriber.onError(new Throwable("文件不存在"));
                    countdownNum = DEFAULT_TIME;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(FilePathCfg.FILE_SOURCE_DIR + MD5Util.MD5(info.AdUrl));
                    subscriber.onNext(bitmap);
                    adInfo = info;
                }
            }
        });
        adSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        CLog.e(getClass().getName(), "广告的图");
                        mView.showAdView(bitmap);
                        // Example: PlayTime 4 gives countdownNum 4 and a delay of 4000 ms before
                        // message 1.
                        timeOutHandler.sendEmptyMessageDelayed(1, countdownNum * 1000);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        CLog.e(getClass().getName(), "默认的图");

                        mView.showAdView(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.splash));
                        // Example: DEFAULT_TIME of 3000 means the splash shows for 3 seconds.
                        timeOutHandler.sendEmptyMessageDelayed(1, DEFAULT_TIME);
                    }
                });

    }

    /**
     * Bound to the main looper, so both messages and the navigation they trigger run on the main
     * thread.
     */
    private Handler timeOutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 开屏时间结束
                finishFlag = true;
                // 权限申请 和登陆结果（成功或者失败）
                if (permissionFlag) {
                    // Without a stored token no login result is awaited: login is started and this
                    // screen finishes right away.
                    if (!alreadyLoginFlag) {
                        LoginManager.getInstance().login((Activity) mView);
                        ((Activity) mView).finish();
                    } else {
                        // With a stored token, navigation also needs the login event; if it has
                        // not come yet, loginResultEvent completes the work later.
                        if (loginResultFlag) {
                            handleLoginResult();
                        }
                    }
                }
            } else if (msg.what == 2) {
                // 权限申请（成功或者失败）
                if (finishFlag) {
                    // The timer expired before the permission grant, so message 1 is replayed to
                    // run the navigation it skipped.
                    sendEmptyMessage(1);
                }
            }
        }
    };

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Called from the screen's onDestroy; it stops EventBus delivery and cancels the ad load and
     * any pending timer message.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
        if (adSubscription != null) {
            adSubscription.unsubscribe();
        }
        removeTimeOutHandler();
    }

    /**
     * Acts only when both the timer and the permission are done, so an early login event is just
     * recorded and picked up later by message 1. Success opens the index screen, while failure and
     * cancel open the login screen. Any other type navigates nowhere but still cancels the timer.
     */
    private void handleLoginResult() {
        if (finishFlag && permissionFlag) {
            switch (loginResultType) {
                case Event.LoginResultEvent.success://登陆成功
                    ((Activity) mView).finish();
                    IntentUtil.toIndexFragmentActivity((Activity) mView);
                    break;
                case Event.LoginResultEvent.failed://登陆失败
                    IntentUtil.toLoginActivity((Activity) mView);
                    ((Activity) mView).finish();
                    break;
                case Event.LoginResultEvent.cancel://取消登陆
                    IntentUtil.toLoginActivity((Activity) mView);
                    ((Activity) mView).finish();
                    break;
            }
            removeTimeOutHandler();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResultEvent(Event.LoginResultEvent event) {
        CLog.e(getClass().getName(), "登录的回调接收--" + event.resultType);
        loginResultType = event.resultType;
        loginResultFlag = true;
        handleLoginResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDnsSuccessEvent(Event.InitDnsSuccessEvent event) {
    }

}
