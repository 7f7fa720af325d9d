/*
 * Shared presenter logic for a live room, built around the room-entry result held in mResult,
 * which answers the host user, speak-ban, follow and anchor queries. subscribe registers the
 * presenter on EventBus, asks the subclass for its Live2D helper and starts the YunXin message
 * observer; unsubscribe undoes these. Between those calls, bus events for speak bans, follow
 * results, share results and close requests update mResult or trigger actions on the main thread.
 * A ban's expiry is a delayed Handler message (what 1) that clears the flag. mResult must be
 * assigned before any getter or event handler runs, since each dereferences it.
 */
package com.beltato.xylive.function.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.share.shot.LiveShareScreenShotView;
import com.beltato.xylive.menum.ELiveType;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.umeng.UMManager;
import com.beltato.xylive.tools.yunxin.YunXinManager;
import com.beltato.xylive.ui.inf.ILive2DHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseLivePresenter implements BaseLiveContract.Presenter{
    public ILive2DHelp          mLive2DHelp;
    protected Activity          activity;
    protected BaseLiveContract.View        mView;

    protected LiveRoomEnterResultInfo mResult;
    public ELiveType eLiveType;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * presenter. Its only message (what 1) marks the ban as over when the delay ends.
     */
    private Handler mSpeakBanHandler        = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mResult.IsSpeakBan = false;
        }
    };

    public BaseLivePresenter(Activity context, BaseLiveContract.View view){
        this.mView = view;
        this.activity = context;
    }

    @Override
    public LiveUserInfo getLiveUserInfo(){
        return mResult.LiveUser;
    }

    @Override
    public boolean isSpeakBan(){
        return mResult.IsSpeakBan;
    }

    /**
     * Re-arms the ban timer from mResult. Any pending expiry is cancelled first; then, if the user
     * is banned with SpeakBanTime 30, the flag clears after 30000 ms. If the user is not banned,
     * nothing is scheduled and the flag is left as it is.
     */
    public void initSpeakBan(){
        this.mSpeakBanHandler.removeMessages(1);
        if(this.mResult.IsSpeakBan){
            this.mSpeakBanHandler.sendEmptyMessageDelayed(1,this.mResult.SpeakBanTime * 1000L);
        }
    }

    /**
     * 禁言消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgSpeakBanEvent(Event.MsgSpeakBanEvent event){
        // A ban sets the flag and schedules its expiry. Countdown is in seconds, so 60 gives 60000
        // ms. Any earlier pending message is removed first, so only the newest ban's countdown
        // clears the ban.
        if(event.banInfo != null){
            this.mResult.IsSpeakBan = true;
            this.mSpeakBanHandler.removeMessages(1);
            this.mSpeakBanHandler.sendEmptyMessageDelayed(1,event.banInfo.Countdown * 1000L);
        }else if(event.unBanInfo != null){
            // Cancelling before clearing leaves no pending message for an already lifted ban.
            this.mSpeakBanHandler.removeMessages(1);
            this.mResult.IsSpeakBan = false;
        }
    }

    /**
     * 关注结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionEvent(Event.AttentionEvent event){
        // Only a follow change for this room's host user updates the relation flag; events for
        // other users are ignored.
        if(event.userId == this.getLiveUserInfo().UserID){
            this.mResult.IsRelation = event.IsRelation;
        }
    }

    @Override
    public boolean isRelation(){
        return this.mResult.IsRelation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to UMManager unchanged.
        UMManager.getInstance().onActivityResult(activity,requestCode, resultCode, data);
    }

    @Override
    public boolean isAnchor(){
        // The presenter counts as the anchor only when the live type is E_2D_ANCHOR, so an unset
        // (null) type reads as not the anchor.
        return eLiveType == ELiveType.E_2D_ANCHOR;
    }

    /**
     * 分享结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResultEvent(Event.ShareResultEvent event){
        // Only a successful share reports the share to the server. The call is bound to the activity
        // lifecycle, so it is dropped when the activity ends.
        if(event.resultType == Event.ShareResultEvent.success){
            try{
                HttpUtil.loadShareLive(this.getLiveUserInfo().UserID)
                        .compose(mView.getActivity().bindToLifecycle())
                        .subscribe(new LoadShareLiveSubscriber());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback is empty, so the outcome and any error of the share report are dropped.
     */
    private class LoadShareLiveSubscriber extends Subscriber{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {

        }
    }

    @Override
    public ELiveType getELiveType() {
        return eLiveType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLiveEvent(Event.CloseLiveEvent event){
        onCloseClick();
    }

    protected abstract ILive2DHelp createLive2DHelp();

    /**
     * Decodes the two temp screenshot files on the IO thread and opens the share screenshot dialog
     * with them on the main thread. The list always has two entries; decodeFile gives null for a
     * file it cannot read, so an entry may be null.
     */
    protected void capturePicture(){
        try{
            Observable.create(new Observable.OnSubscribe<List<Bitmap>>() {
                @Override
                public void call(Subscriber<? super List<Bitmap>> subscriber) {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(BitmapFactory.decodeFile(FilePathCfg.FILE_IMG_TEMP1_PATH));
                    bitmaps.add(BitmapFactory.decodeFile(FilePathCfg.FILE_IMG_TEMP2_PATH));
                    subscriber.onNext(bitmaps);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Bitmap>>() {
                        @Override
                        public void call(List<Bitmap> bitmaps) {
                            LiveShareScreenShotView.showDialog(activity).bindData(bitmaps);
                        }
                    });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does the same decoding as capturePicture but returns the Observable unsubscribed and without
     * observeOn. Nothing is decoded until the caller subscribes, and the caller picks the thread
     * that receives the list.
     */
    protected Observable capturePictureTask(){
        return  Observable.create(new Observable.OnSubscribe<List<Bitmap>>() {
            @Override
            public void call(Subscriber<? super List<Bitmap>> subscriber) {
                List<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(BitmapFactory.decodeFile(FilePathCfg.FILE_IMG_TEMP1_PATH));
                bitmaps.add(BitmapFactory.decodeFile(FilePathCfg.FILE_IMG_TEMP2_PATH));
                subscriber.onNext(bitmaps);
            }
        })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public void subscribe() {
        // Registration comes first, so bus events can arrive once subscribe has started.
        EventBus.getDefault().register(this);

        // Supplied by the subclass and stored in the public field.
        this.mLive2DHelp = createLive2DHelp();

        YunXinManager.getInstance().onCreateMessageObserver();
    }
    
    @Override
    public void unsubscribe() {
        // Removes a pending ban expiry so it cannot fire after teardown. The handler is then
        // dropped, and the null check skips this step on a repeat call.
        if(mSpeakBanHandler != null){
            mSpeakBanHandler.removeMessages(1);
            mSpeakBanHandler = null;
        }

        EventBus.getDefault().unregister(this);

        // Pairs with onCreateMessageObserver in subscribe.
        YunXinManager.getInstance().onDestroyMessageObserver();
    }
}
