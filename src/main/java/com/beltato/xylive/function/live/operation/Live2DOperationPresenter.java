/*
 * Drives the overlay of a live room, covering the anchor header, the audience list, chat, gift and
 * prize messages, trumpet banners and the links to share, rank and profile dialogs. The view hands
 * itself to the constructor, `bindNetWorkData` supplies the parent presenter and fills the header,
 * and it also starts two repeating handler loops. One loop polls live data for charm, heat and
 * popularity and exits the room when the stream has ended; the other refreshes the audience list
 * every minute. `subscribe` registers for bus events and builds the helpers that those events use.
 * `unsubscribe` stops the loops and releases the helpers.
 */
package com.beltato.xylive.function.live.operation;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyjh.util.NetworkUtils;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.request.GetLiveDataReqInfo;
import com.beltato.xylive.bean.respone.GetLiveDataResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgBaseInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.function.live.operation.chat.LiveSendMsgView;
import com.beltato.xylive.function.live.operation.gift.LiveGiftView;
import com.beltato.xylive.function.live.operation.gift.help.LiveGiftMsgAnimationHelp;
import com.beltato.xylive.function.live.operation.gift.specialgift.ship.LiveSpecialGiftModel;
import com.beltato.xylive.function.live.operation.inf.ILiveChatModel;
import com.beltato.xylive.function.live.operation.inf.ILiveUserModel;
import com.beltato.xylive.function.live.operation.share.LiveShareView;
import com.beltato.xylive.function.live.operation.uerinfo.LiveUserInfoView;
import com.beltato.xylive.menum.EInputType;
import com.beltato.xylive.menum.ELiveType;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.menum.EYXType;
import com.beltato.xylive.model.AttentionModel;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.queue.QueueHelp;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.SignUtil;
import com.beltato.xylive.tools.utils.Util;
import com.beltato.xylive.tools.yunxin.SendHelp;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Live2DOperationPresenter implements LiveChatModel.ILiveChatModelCallBack, Live2DOperationContract.Presenter {

    private Live2DOperationContract.Model mLive2DOperationModel;
    private ILiveUserModel mUserModel;
    private ILiveChatModel mChatModel;
    /**
     * Created in subscribe. The trumpet event handler fills it, and the speaker views drain it one
     * message at a time through getTrumpetInfo.
     */
    private QueueHelp mSpeakQueue;//小喇叭消息
    /**
     * Holds every gift message received so far, shown in the win message list. It is created
     * lazily on the first prize event, and again whenever it is empty.
     */
    private List<MsgBaseInfo> mPrizeInfos;
    /**
     * Set only in bindNetWorkData, so every method that reads the anchor or room info needs that
     * call to have happened first.
     */
    private BaseLiveContract.Presenter mParentP;
    private Live2DOperationContract.View mView;
    private LifecycleProvider mLifecycleProvider;
    private LiveGiftMsgAnimationHelp msgAnimationHelp;
    private LiveSpecialGiftModel mLiveSpecialGiftModel;
    private static final int AUTO_UPDATE_USER_INTERVAL_TIME = 60 * 1000;//自动刷新用户列表
    /**
     * Interval in milliseconds between live data polls. It is read from the preset live settings
     * and raised to at least 60000.
     */
    private long mRefreshCharmRate;//直播心跳频率
    /**
     * Audience refresh loop, keyed by message code 3001. Each run refreshes only while the network
     * is available, but it always reschedules itself for 60 seconds later. An offline period
     * therefore skips refreshes without ending the loop, and only unsubscribe removing code 3001
     * stops it.
     */
    private Handler mUserInfoHeartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                LiveUserInfo liveUserInfo = mParentP.getLiveUserInfo();
                // The refresh is bound to the activity lifecycle and its result is delivered on
                // the main thread before it touches the adapter. Errors are only logged, and the
                // list keeps its previous contents.
                mUserModel.autoUpdateUserInfosTask(liveUserInfo.LiveID, liveUserInfo.UserID)
                        .compose(mLifecycleProvider.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<RoomUserInfo>>() {
                                       @Override
                                       public void call(List<RoomUserInfo> o) {
                                           CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新信success");
                                           mView.getUserListAdapter().notifyDataSetChanged(o);
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新信error");
                                        throwable.printStackTrace();
                                    }
                                });
            }
            mUserInfoHeartHandler.sendEmptyMessageDelayed(3001, AUTO_UPDATE_USER_INTERVAL_TIME);
        }
    };
    /**
     * Live data heartbeat loop, keyed by message code 3000 and repeated every mRefreshCharmRate
     * milliseconds. When the network is down the request is skipped but the next run is still
     * scheduled. Results go to GetLiveDataSubscriber.
     */
    private Handler mLiveDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                LiveUserInfo liveUserInfo = mParentP.getLiveUserInfo();
                // Exceptions thrown while building the request are caught here, so the reschedule
                // below always runs.
                try {
                    HttpUtil.loadGetLiveData(liveUserInfo.LiveID, liveUserInfo.UserID)
                            .compose(mLifecycleProvider.bindToLifecycle())
                            .subscribe(new GetLiveDataSubscriber());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLiveDataHandler.sendEmptyMessageDelayed(3000, mRefreshCharmRate);
        }
    };
    //用户列表回调
    private Handler mUserInfoCallBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                List<RoomUserInfo> list = (List<RoomUserInfo>) msg.obj;
                //如果集合不为空
                if (!Util.isCollectionEmpty(list)) {
                    mView.getUserListAdapter().notifyDataSetChanged(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Live2DOperationPresenter(Live2DOperationContract.View view) {
        this.mView = view;
        // The activity the view returns must implement LifecycleProvider, or this cast fails when
        // the presenter is built.
        this.mLifecycleProvider = (LifecycleProvider) view.getActivity();
        // The user model reports list changes through the handler above. The chat model calls back
        // into updateChat through this presenter.
        this.mUserModel = new LiveUserModel(mUserInfoCallBackHandler);
        this.mChatModel = new LiveChatModel(this);
    }

    @Override
    public void onAttentionClick() {
        AttentionModel attentionModel = new AttentionModel();
        // Toggles the follow state: it sends the opposite of the current relation for the anchor's
        // user ID. The UI update arrives later through attentionEvent.
        attentionModel.loadRelationUpdate(mParentP.getLiveUserInfo().UserID, !mParentP.isRelation());
    }

    @Override
    public void onXMClick() {
        // The request mixes the logged-in viewer's ID and token with the anchor's user ID and live
        // ID. It is then turned into a signed query string that is appended to the ranking page
        // address.
        GetLiveDataReqInfo getLiveDataReqInfo = new GetLiveDataReqInfo();
        getLiveDataReqInfo.UserID = LoginManager.getInstance().getUserID();
        getLiveDataReqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        getLiveDataReqInfo.LiveUserID = mParentP.getLiveUserInfo().UserID;
        getLiveDataReqInfo.LiveID = mParentP.getLiveUserInfo().LiveID;
        try {
            String title = BaseApplication.getInstance().getString(R.string.live_liveranking_index);
            String url = "http://live-service.example/Live/LiveRanking/Index";
            url = url + SignUtil.toUrlGetJson(getLiveDataReqInfo.toJson());
            mView.showWebView(title, url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserClick(int position) {
        try {
            // Position indexes the adapter's current data. An out-of-range position or a wrong
            // element type is caught, and then no dialog opens.
            RoomUserInfo roomUserInfo = (RoomUserInfo) mView.getUserListAdapter().getData().get(position);
            LiveUserInfoView.showDialog(mView.getActivity())
                    .bindData(mParentP.getLiveUserInfo(), mParentP.isAnchor(), roomUserInfo.UserID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toUserInfo() {
        LiveUserInfoView.showDialog(mView.getActivity())
                .bindData(mParentP.getLiveUserInfo(), mParentP.isAnchor(), mParentP.getLiveUserInfo().UserID);
    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onShareClick() {
        LiveShareView.showDialog(mView.getActivity())
                .bind(mParentP.getLiveUserInfo(),mParentP.getELiveType() == ELiveType.E_VR_PLAY);
    }

    @Override
    public void onPrizeClick() {
        LiveGiftView.showDialog(mView.getActivity())
                .bindData(mParentP.getLiveUserInfo(), mParentP.isAnchor(), mParentP.getLiveUserInfo());
    }

    @Override
    public void onRankClick() {
        // A failure while putting a field is only logged, and the page is still opened with
        // whatever fields were added. This query is built by toUrlGetValueJson rather than the
        // toUrlGetJson used for the ranking page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            jsonObject.put("UserID", LoginManager.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String title = BaseApplication.getInstance().getString(R.string.index_rank);
            String url = "http://live-service.example/Leaderboard/UserGiftRanking/Index";
            url = url + SignUtil.toUrlGetValueJson(jsonObject.toString());
            mView.showWebView(title, url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendMsgClick() {
        // Viewers who are banned from speaking get a toast, and the input dialog is not opened.
        if (mParentP.isSpeakBan()) {
            ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.speark_ban));
        } else {
            LiveSendMsgView.showDialog(mView.getActivity())
                    .bindData(null, mParentP.getLiveUserInfo(), 0, EMsgType.E_ROOM_CHAT_NON.getIntValue());
        }
    }

    @Override
    public void bindNetWorkData(BaseLiveContract.Presenter mParentP,
                                List<RoomUserInfo> userInfos,
                                List<RoomUserInfo> virtualUserList) {
        this.mParentP = mParentP;
        // Fills the header from the live info. The ID label shows UserLiang, the two counters show
        // UserCharm and LiveCharm, and the heat badge follows LiveTop.
        LiveUserInfo userInfo = mParentP.getLiveUserInfo();
        GlideManager.glideCircle(
                BaseApplication.getInstance(),
                mView.getLiveAnchorPicIv(),
                userInfo.UserPhoto,
                R.drawable.default_viewer_photo);
        mView.getAnchorName().setText(mParentP.getLiveUserInfo().UserName);
        mView.getAnchorId().setText("ID:" + String.valueOf(userInfo.UserLiang));
        mView.getLiveAnchorMlzsTv().setText(String.valueOf(userInfo.UserCharm));
        mView.getLiveAnchorNumTv().setText(String.valueOf(userInfo.LiveCharm));
        setHot(userInfo.LiveTop);
        mView.setTextOnlinenum(userInfo.LivePopularity);
        // The follow button shows only for a viewer who is not the anchor and does not already
        // follow; the anchor and followers get it hidden.
        if (!mParentP.isAnchor() && !mParentP.isRelation()) {
            mView.getLiveAttentionTv().setVisibility(View.VISIBLE);
        } else {
            mView.getLiveAttentionTv().setVisibility(View.GONE);
        }
        // The footer button starts visible. It is hidden for 2D playback and gets the VR glasses
        // icon for VR playback; any other type keeps it visible with its current image.
        mView.getFooterBtnAnchor().setVisibility(View.VISIBLE);
        if (mParentP.getELiveType() == ELiveType.E_2D_PLAY) {
            mView.getFooterBtnAnchor().setVisibility(View.GONE);
        } else if (mParentP.getELiveType() == ELiveType.E_VR_PLAY) {
            mView.getFooterBtnAnchor().setImageResource(R.drawable.ico_vr_galass);
        }
        // Errors from the initial list load are dropped silently, and the list then waits for the
        // first periodic refresh or an enter or exit update.
        mUserModel.initUserInfo(userInfos)
                .compose(((RxAppCompatActivity) mView.getActivity()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RoomUserInfo>>() {
                               @Override
                               public void call(List<RoomUserInfo> roomUserInfos) {
                                   mView.getUserListAdapter().notifyDataSetChanged(roomUserInfos);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );
        //如果集合不为空，发生批量进场信息
        if (!Util.isCollectionEmpty(virtualUserList)) {
            // The virtual audience is announced to the chat room as one batch enter message,
            // addressed by the room ID as a string.
            SendHelp.sendBatchEnter(virtualUserList, String.valueOf(userInfo.NeteaseRoomID));
        }
        mView.updateHead();
        //更新直播心跳频率
        mRefreshCharmRate = PresetManager.getInstance().getLiveSetting().RefreshCharmRate;
        // Clamps the poll interval to a floor of one minute. For example, a setting of 30000
        // becomes 60000, while 90000 is kept.
        if (mRefreshCharmRate < 60 * 1000) {//限制心跳最低频率
            mRefreshCharmRate = 60 * 1000;
        }
        // Starts both loops. Calling this method again would queue a second message of each code
        // and double the polling.
        mLiveDataHandler.sendEmptyMessageDelayed(3000, mRefreshCharmRate);
        //启动定时查询用户信息
        mUserInfoHeartHandler.sendEmptyMessageDelayed(3001, AUTO_UPDATE_USER_INTERVAL_TIME);
    }

    private void setHot(int livetop) {
        // A LiveTop of 0 hides the heat badge; any other value, negative included, is shown.
        if (livetop == 0) {
            mView.hideHot();
        } else {
            mView.showHot(livetop);
        }
    }

    @Override
    public void chatItemClick(MsgChatInfo info) {
        // System messages for connection start, success and failure do not open a profile. Any
        // other chat item opens the sender's profile dialog using info.Uid.
        if (info.chatType != EYXType.E_YX_CONNECT_START.getIntValue()
                && info.chatType != EYXType.E_YX_CONNECT_SUCCESS.getIntValue()
                && info.chatType != EYXType.E_YX_CONNECT_FAILD.getIntValue()) {
            LiveUserInfoView.showDialog(mView.getActivity())
                    .bindData(mParentP.getLiveUserInfo(),
                            mParentP.isAnchor(), info.Uid);
        }
    }

    @Override
    public MsgTrumpetInfo getTrumpetInfo() {
        // Called by the speaker views to take the next queued trumpet message. It is cast to
        // MsgTrumpetInfo, so the queue must only hold those.
        return (MsgTrumpetInfo) mSpeakQueue.getMessage();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void msgTrumpetEvent(Event.MsgTrumpetEvent trumpetEvent) {
        try {
            for (MsgTrumpetInfo info : trumpetEvent.trumpetInfos) {
                mSpeakQueue.putMessage(info);
            }
            if (!mView.getLiveRomTypeSpeakerView().isRunning()) {
                mView.getLiveRomTypeSpeakerView().showRoomTypeSpeaker(this);
            } else if (!mView.getLiveRomTypeSpeaker1View().isRunning()) {
                mView.getLiveRomTypeSpeaker1View().showRoomTypeSpeaker(this);
            } else if (!mView.getLiveRomTypeSpeaker2View().isRunning()) {
                mView.getLiveRomTypeSpeaker2View().showRoomTypeSpeaker(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inputEvent(Event.InputEvent inputEvent) {
        try {
            if (inputEvent.type == EInputType.E_SHOW_INPUT) {
                mView.showInput();
            } else if (inputEvent.type == EInputType.E_HIDE_INPUT) {
                mView.hideInput();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionEvent(Event.AttentionEvent attentionEvent) {
        try {
            // Reacts only to follow changes about the current anchor; events for other users are
            // ignored.
            if (attentionEvent.userId == mParentP.getLiveUserInfo().UserID) {
                setRelation(attentionEvent.IsRelation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the follow button once following and shows it otherwise, then refreshes the header.
     */
    private void setRelation(boolean isRelation) {
        if (isRelation) {
            mView.getLiveAttentionTv().setVisibility(View.GONE);
        } else {
            mView.getLiveAttentionTv().setVisibility(View.VISIBLE);
        }
        mView.updateHead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgPrizeEvent(Event.MsgPrizeEvent event) {
        try {
            // A null or empty list is replaced with a new one before use.
            if (Util.isCollectionEmpty(mPrizeInfos)) {
                mPrizeInfos = new ArrayList<>();
            }
            for (MsgGiftInfo giftInfo :
                    event.info) {
                // Only gifts for this live and this room update the counters, and each counter
                // changes only when its value is nonzero. For example, a gift with Atop 500 and
                // Aml 0 sets LiveTop to 500 and leaves LiveCharm as it was.
                if (giftInfo != null && event.info != null && giftInfo.Lid == mParentP.getLiveUserInfo().LiveID
                        && giftInfo.Rid == mParentP.getLiveUserInfo().RoomID) {
                    if (giftInfo.Atop != 0) {//人气
                        mParentP.getLiveUserInfo().LiveTop = giftInfo.Atop;
                    }
                    if (giftInfo.Aml != 0) {//本场（主播魅力值）
                        mParentP.getLiveUserInfo().LiveCharm = giftInfo.Aml;
                    }
                    if (giftInfo.Axm != 0) {//魅力值（主播总魅力值）
                        mParentP.getLiveUserInfo().UserCharm = giftInfo.Axm;
                    }
                }
            }
            // Every gift in the event is appended to the displayed list, including those for other
            // rooms. The list then scrolls to its last item and the header counters are redrawn
            // from the live info.
            mPrizeInfos.addAll(event.info);
            mView.getWinMsgListAdapter().notifyDataSetChanged(mPrizeInfos);
            mView.getWinMsgListRecyclerView().smoothScrollToPosition(mPrizeInfos.size() - 1);
            setHot(mParentP.getLiveUserInfo().LiveTop);
            mView.getLiveAnchorNumTv().setText(String.valueOf(mParentP.getLiveUserInfo().LiveCharm));
            mView.getLiveAnchorMlzsTv().setText(String.valueOf(mParentP.getLiveUserInfo().UserCharm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MsgChatInfoEvent(Event.MsgChatInfoEvent event) {
        try {
            // Chat messages are handed to the chat model in a batch. They come back one at a time
            // through updateChat.
            mChatModel.batchPut(event.chatInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread, where the user model applies enter and exit changes. The list
     * it produces comes back through mUserInfoCallBackHandler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void LiveUserEnterAndExitEvent(Event.MsgLiveUserEnterAndExitEvent event) {
        try {
            mUserModel.updateUserInfos(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void subscribe() {
        // Registers for bus events first, then builds the helpers those handlers rely on. The
        // speak queue is built in this method, so trumpet events need it to have run.
        EventBus.getDefault().register(this);
        mLive2DOperationModel = new Live2DOperationModel();
        msgAnimationHelp = new LiveGiftMsgAnimationHelp(mView.getActivity(), mView.getLiveGiftmsgLy());
        msgAnimationHelp.register();
        mLiveSpecialGiftModel = new LiveSpecialGiftModel(mView.getActivity());
        mLiveSpecialGiftModel.register();
        mSpeakQueue = new QueueHelp();
    }

    @Override
    public void unsubscribe() {
        // msgAnimationHelp is used without a null check, so unsubscribe must follow subscribe.
        EventBus.getDefault().unregister(this);
        msgAnimationHelp.unregister();
        if (mLiveDataHandler != null) {
            // Removes the pending loop message before nulling the handler, so no further heartbeat
            // or refresh is scheduled from the queue.
            mLiveDataHandler.removeMessages(3000);
            mLiveDataHandler = null;
        }
        if (mUserInfoHeartHandler != null) {
            mUserInfoHeartHandler.removeMessages(3001);
            mUserInfoHeartHandler = null;
        }
        if (mLiveSpecialGiftModel != null) {
            mLiveSpecialGiftModel.unregister();
        }
        // Both models are built in the constructor and are released here.
        mUserModel.onDestroy();
        mChatModel.onDestroy();
    }

    @Override
    public void updateChat(MsgChatInfo info) {
        try {
            mView.getChatListAdapter().addDataNotifyDataSetChanged(info);
            // Scrolls to the last item so the newest chat message stays visible.
            mView.getChatRecyclerView().scrollToPosition(mView.getChatListAdapter().getData().size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户列表
     */
    public void autoUpdateUserInfos() {
        mUserModel.autoUpdateUserInfos(mParentP.getLiveUserInfo().LiveID,
                mParentP.getLiveUserInfo().UserID)
                .compose(mLifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RoomUserInfo>>() {
                               @Override
                               public void call(List<RoomUserInfo> o) {
                                   CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新信success");
                                   mView.getUserListAdapter().notifyDataSetChanged(o);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新信error");
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Handles each live data heartbeat reply. It is a raw Subscriber, so onNext casts the payload
     * to ResultInfo, and a wrong type or missing Data is caught there.
     */
    private class GetLiveDataSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
            CLog.e(Live2DOperationPresenter.class.getSimpleName(), "心跳借宿");
        }

        @Override
        public void onError(Throwable e) {
            CLog.e(Live2DOperationPresenter.class.getSimpleName(), "心跳出错了");
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            try {
                CLog.e(Live2DOperationPresenter.class.getSimpleName(), "心跳回来了");
                ResultInfo<GetLiveDataResultInfo> getLiveDataResultInfo = (ResultInfo) o;
                GetLiveDataResultInfo info = getLiveDataResultInfo.Data;
                //真正直播如果他返回的是未直播，主播已经离开直播间或正在倒计时退出直播间
                if (!info.IsLive) {
                    mParentP.exitLive();
                } else {
                    mView.getLiveAnchorMlzsTv().setText(String.valueOf(info.UserCharm));
                    mView.getLiveAnchorNumTv().setText(String.valueOf(info.LiveCharm));
                    setHot(info.LiveTop);
                    mView.setTextOnlinenum(info.LivePopularity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
