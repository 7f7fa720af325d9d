/*
 * Fetches a room user's profile, writes it into the view's widgets, and turns the dialog's buttons
 * into follow, message, gift, report and speak-ban requests. load must run first, because the
 * actions read mInfo, which stays null until the fetch's onNext stores a non-null result. Follow
 * state comes back through an EventBus AttentionEvent, so subscribe and unsubscribe must bracket
 * the dialog's window lifetime. The ban toggle instead redraws from its own HTTP response. Both
 * requests are tied to the activity lifecycle through RxLifecycle.
 */
package com.beltato.xylive.function.live.operation.uerinfo;

import android.view.View;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.respone.LiveBandResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.chat.LiveSendMsgView;
import com.beltato.xylive.function.live.operation.gift.LiveGiftView;
import com.beltato.xylive.function.live.operation.report.LiveReportDialog;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.model.AttentionModel;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.Util;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class LiveUserInfoPresenter implements LiveUserInfoContract.Presenter {
    private LiveUserInfoContract.View mView;
    /**
     * Set by load and passed unchanged to the chat and gift dialogs.
     */
    private LiveUserInfo mLiveUserInfo;
    /**
     * Gates the speak-ban control and is forwarded to the gift dialog.
     */
    private boolean isAnchor;
    /**
     * Profile from the server. It is null until a load succeeds, and the follow event and ban
     * response change it in place.
     */
    private RoomUserInfo mInfo;

    public LiveUserInfoPresenter(LiveUserInfoContract.View mView) {
        this.mView = mView;
    }

    /**
     * Records the room context, then requests uid's profile; the result arrives later in
     * LoadGetLiveRoomUserSubscriber. If getActivity is not an RxAppCompatActivity, the cast
     * throws, the exception is printed and nothing loads.
     */
    public void load(LiveUserInfo liveUserInfo,boolean isAnchor,long uid) {
        mLiveUserInfo = liveUserInfo;
        this.isAnchor = isAnchor;
        try {
            HttpUtil.loadGetLiveRoomUser(liveUserInfo,uid).compose(((RxAppCompatActivity) mView.getActivity()).bindToLifecycle())
            .subscribe(new LoadGetLiveRoomUserSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null mInfo; it is only called after that check. Values are written as text,
     * e.g. UserLiang 1234 shows as "ID:1234".
     */
    public void bindView() {
        mView.showView();
        GlideManager.glideCircle(mView.getActivity(), mView.getBoxForbidPhoto(), mInfo.UserPhoto, R.drawable.default_viewer_photo);
        mView.getBoxForbidName().setText(mInfo.UserName);
        mView.getBoxForbidId().setText("ID:" + String.valueOf(mInfo.UserLiang));
        mView.getBoxForbidGrade().setText(String.valueOf(mInfo.UserLevel));
        mView.getBoxForbidSign().setText(mInfo.UserSignature);
        // Gender 2 picks the female icon; 0, 1 and any other value keep the male icon.
        int sexRes = R.drawable.sex_male;
        if (mInfo.UserGender == 0) {
        } else if (mInfo.UserGender == 1) {
            sexRes = R.drawable.sex_male;
        } else if (mInfo.UserGender == 2) {
            sexRes = R.drawable.sex_female;
        }
        mView.getUserInfoSexTv().setBackgroundResource(sexRes);
        mView.getUserInfoAttentionByNumTv().setText(String.valueOf(mInfo.UserFavorites));
        mView.getUserInfoFsNumTv().setText(String.valueOf(mInfo.UserFans));
        mView.getUserInfoSendSjNumTv().setText(Util.intToString(mInfo.UserStar));
        mView.getUserInfoReceivedSjNumTv().setText(Util.intToString(mInfo.UserCharm));
        bindBannedView();
        bindRelationView();
        // Makes the report link visible only for someone other than the logged-in user; this
        // method never hides it.
        if(LoginManager.getInstance().getUserID()!=mInfo.UserID){
            mView.getBoxForbidReport().setVisibility(View.VISIBLE);
        }
    }

    private void bindRelationView() {
        if(mInfo!=null){
            if(mInfo.IsRelation){
                mView.getForbidBtnAttention().setText(mView.getActivity().getString(R.string.attentioned));
            }else {
                mView.getForbidBtnAttention().setText(mView.getActivity().getString(R.string.attention));
            }
        }
    }

    /**
     * Hidden when viewing oneself and shown only to an anchor viewing someone else; an already
     * banned user gets the banned label and color.
     */
    private void bindBannedView() {
        if(mInfo!=null){
            if(LoginManager.getInstance().getUserID()==mInfo.UserID){
               mView.getUserInfoBannedTv().setVisibility(View.GONE);
            }else {
                if(isAnchor){
                    mView. getUserInfoBannedTv().setVisibility(View.VISIBLE);
                    String str = mView.getActivity().getString(R.string.forbid);
                    int textColor =mView.getActivity().getResources().getColor(R.color.purewhite);
                    if(mInfo.IsSpeakBan){
                        str =mView.getActivity(). getString(R.string.forbided);
                        textColor  =mView.getActivity(). getResources().getColor(R.color.speak_Banned_text_color);
                    }
                    mView.getUserInfoBannedTv().setTextColor(textColor);
                    mView.getUserInfoBannedTv().setText(str);
                }else {
                    mView.getUserInfoBannedTv().setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Asks the server to flip the follow relation. The button and fan count change only when a
     * matching AttentionEvent arrives, not here.
     */
    @Override
    public void attention() {
        if(mInfo!=null){
            AttentionModel model = new AttentionModel();
            model.loadRelationUpdate(mInfo.UserID,!mInfo.IsRelation);
        }

    }

    /**
     * Opens the chat dialog with the quietly message type for the loaded user; the view then
     * closes this dialog.
     */
    @Override
    public void quietly() {
        if(mInfo!=null){
            LiveSendMsgView.showDialog(mView.getActivity()).bindData(mInfo, mLiveUserInfo,0,EMsgType.E_P2P_CHAT_QUIETLY.getIntValue());
        }

    }

    @Override
    public void replay() {
        if(mInfo!=null){
            LiveSendMsgView.showDialog(mView.getActivity()).bindData(mInfo, mLiveUserInfo,0,EMsgType.E_ROOM_CHAT_REPLAY.getIntValue());
        }
    }

    /**
     * The gift dialog also needs isAnchor and the room context.
     */
    @Override
    public void sendGift() {
        if(mInfo!=null){
            LiveGiftView.showDialog(mView.getActivity()).bindData(mLiveUserInfo, isAnchor,mInfo);
        }
    }

    @Override
    public void report() {
        LiveReportDialog.showDialog(mView.getActivity()).bind(mInfo);
    }

    /**
     * Requests the opposite of the current IsSpeakBan. LoadSpeakBanUpdateSubscriber writes the
     * server's answer back and redraws the control.
     */
    @Override
    public void banned() {
        if(mInfo!=null){
            try {
                HttpUtil.loadSpeakBanUpdate(mInfo.UserID, !mInfo.IsSpeakBan).compose(((RxAppCompatActivity) mView.getActivity()).bindToLifecycle())
                        .subscribe(new LoadSpeakBanUpdateSubscriber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The view calls this from window attach and unsubscribe from detach, so events reach
     * attentionEvent only while the dialog is shown.
     */
    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches widgets, and acts only on events for the
     * displayed user. Each event moves UserFans one step in its direction, e.g. 10 fans plus a
     * follow event shows 11. A repeated event with the same value moves it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionEvent(Event.AttentionEvent event) {
        if (mInfo != null && event.userId == mInfo.UserID) {
            mInfo.IsRelation = event.IsRelation;
            if(mInfo.IsRelation){
                mInfo.UserFans +=1;
            }else {
                mInfo.UserFans -=1;
            }
            bindRelationView();
            mView.getUserInfoFsNumTv().setText(String.valueOf(mInfo.UserFans));
        }
    }

    /**
     * Binds only when the response carries Data. Errors and completion do nothing, so a failed
     * request leaves the dialog unfilled.
     */
    private class LoadGetLiveRoomUserSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            ResultInfo<RoomUserInfo> resultInfo = (ResultInfo) o;
            mInfo = resultInfo.Data;
            if(mInfo!=null){
                bindView();
            }
        }
    }

    private class LoadSpeakBanUpdateSubscriber extends Subscriber{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object o) {
            ResultInfo<LiveBandResultInfo> resultInfo = (ResultInfo) o;
            // Stores the ban state the server reports, not the value that was requested.
            mInfo.IsSpeakBan = resultInfo.Data.ActionType;
            bindBannedView();
        }
    }
}
