/*
 * Drives a viewer's entry into and exit from a live room. bindData reads the room from the intent,
 * shows the cover, starts the stream at once for rooms that are not auth, and requests room entry.
 * The entry reply stores mResult, starts the stream for auth rooms, sets the step-out notice,
 * fills the operation view, then joins the websocket room and the chat room, which retries until
 * it succeeds. Main-thread EventBus handlers react to exit, forced-exit and anchor-behavior
 * messages. exitLive shows the end panel and destroys the stream helper, while unsubscribe stops
 * the chat retry and releases the stream helper.
 */
package com.beltato.xylive.function.live.play;

import android.app.Activity;
import android.content.Intent;

import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.BaseLivePresenter;
import com.beltato.xylive.function.live.operation.Live2DOperationPresenter;
import com.beltato.xylive.menum.EAnchorBehaviorType;
import com.beltato.xylive.menum.ELiveRoomType;
import com.beltato.xylive.presenter.inf.ResultCallBack;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.websocket.WSSendHelp;
import com.beltato.xylive.tools.yunxin.SendHelp;
import com.beltato.xylive.tools.yunxin.YunXinManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BasePlayPresenter extends BaseLivePresenter implements BasePlayContract.Presenter {
    protected ELiveRoomType eLiveRoomType = ELiveRoomType.E_NON;
    protected BasePlayActivity mView;
    /**
     * Taken from the intent in bindData; it decides whether the stream starts before the entry
     * request or only after its reply.
     */
    private boolean isAuth;
    /**
     * The chat-room retry from xyEnterRoom; it stays null until an entry reply has been handled.
     */
    private Subscription mSubscription;
    public BasePlayPresenter(Activity context, BasePlayActivity view) {
        super(context,view);
        this.mView = view;
    }


    public void loadLiveRoomEnter(long liveUserId) {
        try {
            // The request is bound to the activity lifecycle, so its reply is not delivered after
            // the screen is gone; an exception while building it is only printed.
            HttpUtil.loadLiveRoomEnter(liveUserId)
                    .compose(mView.getActivity().bindToLifecycle())
                    .subscribe(new LoadLiveRoomEnterSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCloseClick() {
        try {
            // Sends the exit request, the chat exit message, the chat-room leave and the websocket
            // exit in that order; an exception stops the later steps, but the finally block still
            // finishes the activity.
            HttpUtil.loadLiveRoomExit(getLiveUserInfo())
                    .compose(mView.getActivity().bindToLifecycle())
                    .subscribe(new LoadLiveRoomExitSubscriber());
            SendHelp.sendExitMsg(getLiveUserInfo().NeteaseRoomID);
            YunXinManager.getInstance().exitChatRoom(String.valueOf(getLiveUserInfo().NeteaseRoomID));
            WSSendHelp.liveExit(getLiveUserInfo().RoomID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.finish();
        }
    }

    /**
     * The exit reply is not used; the activity is already finishing when it arrives.
     */
    private class LoadLiveRoomExitSubscriber extends Subscriber {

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

    private class LoadLiveRoomEnterSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A refused or failed entry request raises the end panel through exitLive.
            exitLive();
        }

        @Override
        public void onNext(Object o) {
            try {
                // Unchecked cast: the reply is expected to wrap a LiveRoomEnterResultInfo,
                // otherwise the catch below treats it as a failed entry.
                ResultInfo<LiveRoomEnterResultInfo> infoResultInfo = (ResultInfo) o;
                mResult = infoResultInfo.Data;
                // Auth rooms start the stream only here, using the LiveUrl from the reply, since
                // bindData skipped them.
                if (isAuth) {
                    mLive2DHelp.start(mResult.LiveUrl);
                }
                // The anchor's LiveStatus at entry goes through the same filter as live behavior
                // messages, so an anchor who is already away shows the notice right away.
                updateAnchorBehavior(mResult.LiveUser.LiveStatus,
                        mResult.LiveUser.UserID,
                        mResult.LiveUser.RoomID,
                        mResult.LiveUser.LiveID);
                mView.obtainLiveSuccess();
                mView.getLive2DOperationView().bindData(BasePlayPresenter.this,
                        mResult.UserList,
                        mResult.VirtualUserList);
                initSpeakBan();
                // The websocket and chat-room joins come last, so the view is filled before
                // messages can arrive.
                WSSendHelp.liveEnter(getLiveUserInfo().RoomID);
                xyEnterRoom(getLiveUserInfo().NeteaseRoomID);
            } catch (Exception e) {
                e.printStackTrace();
                // An answer without the room's data fails like a refused enter.
                exitLive();
            }
        }
    }

    @Override
    public void bindData(Intent intent) {
        // The extra must be a HotLiveRoomInfo; any other BaseUserInfo subtype fails the cast on
        // the next line.
        BaseUserInfo info = intent.getParcelableExtra(BaseUserInfo.class.getName());
        HotLiveRoomInfo hotInfo = (HotLiveRoomInfo) info;
        mView.startStream(info.UserPhoto);
        isAuth = hotInfo.IsAuth;
        if (!isAuth) {
            mLive2DHelp.start(hotInfo.LiveUrl);
        }
        loadLiveRoomEnter(info.UserID);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // A chat room join that is still retrying stops with the screen, so it cannot join after
        // the user has left.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // An error while releasing the stream helper is only printed, so it does not escape
        // unsubscribe.
        try {
            mLive2DHelp.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgLiveExitEvent(Event.MsgLiveExitEvent event) {
        exitLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgCompelInfoEvent(Event.MsgCompelInfoEvent event) {
        // Acts only when both the room id and the live id match this room, and then only when the
        // target is the anchor or the signed-in user; for example, with Rid and Lid matching, a
        // Uid equal to one's own id exits, while another viewer's Uid is ignored.
        if (event.info.Rid == getLiveUserInfo().RoomID && event.info.Lid == getLiveUserInfo().LiveID) {
            if (event.info.Uid == getLiveUserInfo().UserID
                    || event.info.Uid == LoginManager.getInstance().getUserID()) {
                exitLive();
            }
        }
    }

    protected void xyEnterRoom(final String neteaseRoomID) {
        // Retries chat room entry every 15 s, first after 50 ms, until one attempt succeeds or
        // unsubscribe stops it; failures just wait for the next tick.
        mSubscription = Observable.interval(50, 15000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Each tick starts a new entry attempt; a failed attempt does nothing and
                        // waits for the next tick.
                        YunXinManager.getInstance().enterChatRoom(String.valueOf(neteaseRoomID), new ResultCallBack() {
                            @Override
                            public void success(Object... data) {
                                CLog.e(Live2DOperationPresenter.class.getSimpleName(), "来来来 成功了");
                                SendHelp.sendEnterMsg(neteaseRoomID);
                                // Stops the ticks once an attempt has joined, after the enter
                                // message has been sent.
                                mSubscription.unsubscribe();
                            }

                            @Override
                            public void failed(Object... data) {

                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Ignores events about the signed-in user and events for another room or live. For this room,
     * E_COME_BACK hides the notice, E_STEP_OUT shows it, and any other type leaves the notice
     * unchanged.
     */
    private void updateAnchorBehavior(int type, long userId, long rid, long liveId) {
        try {
            if (userId != LoginManager.getInstance().getUserID()) {
                if (rid == getLiveUserInfo().RoomID && liveId == getLiveUserInfo().LiveID) {
                    if (type == EAnchorBehaviorType.E_COME_BACK.getIntValue()) {
                        mView.hideAnchorStepOut();
                    } else if (type == EAnchorBehaviorType.E_STEP_OUT.getIntValue()) {
                        mView.showAnchorStepOut();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgAnchorBehaviorEvent(Event.MsgAnchorBehaviorEvent event) {
        try {
            updateAnchorBehavior(event.behaviorType.getIntValue(),
                    event.baseUserInfo.Uid,
                    event.baseUserInfo.Rid,
                    event.baseUserInfo.Lid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitLive() {
        mView.obtainLiveFailed();
        mLive2DHelp.onDestroy();
    }

}
