/*
 * Handles the send-message dialog's logic. It keeps the target user, the room info, the speak type
 * and the speak range that load sets, either directly or from a ShowLiveSpeakEvent received while
 * registered on EventBus. sendMsg passes the text through Util.filterIllegalTask on the main
 * thread, bound to the activity lifecycle. The filtered text then goes either to the paid speaker
 * request, when the toggle is checked, or to a quiet, reply or plain room message chosen by
 * mSpeakType. A speaker response whose MsgID is not filtered is posted again as a MsgTrumpetEvent.
 * subscribe and unsubscribe must be called in pairs.
 */
package com.beltato.xylive.function.live.operation.chat;

import com.cyjh.util.StringUtil;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.SpeakerSettingInfo;
import com.beltato.xylive.bean.respone.LiveSpeakResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.Util;
import com.beltato.xylive.tools.yunxin.HandlerMsgManager;
import com.beltato.xylive.tools.yunxin.SendHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LiveSendMsgPresenter implements LiveSpeakContract.Presenter
{

    /**
     * Supplies the lifecycle activity used to bind each Rx chain and receives every input-field
     * update.
     */
    private LiveSpeakContract.View mView;

    public LiveSendMsgPresenter(LiveSpeakContract.View view)
    {
        this.mView = view;
    }

    @Override
    public void subscribe()
    {
        // greenrobot EventBus throws if this object is already registered, so each subscribe needs
        // a matching unsubscribe before the next one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe()
    {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The target user for quiet and reply messages; its UserName is read without a null check on
     * those paths.
     */
    private BaseUserInfo mUserInfo;
    private LiveUserInfo mLiveUserInfo;
    /**
     * Compared against EMsgType int values; any value that matches none of the three checked types
     * sends nothing.
     */
    private int mSpeakType;
    /**
     * 0 means a normal message and any other value a speaker message; passed as is to
     * HttpUtil.loadSpeaker.
     */
    private int mSpeakRange;

    @Override
    public void sendMsg(final boolean isChecked, String msgContent)
    {
        // Empty input only shows a toast; no filtering or sending happens.
        if (StringUtil.isEmpty(msgContent))
        {
            ToastUtil.showToast(BaseApplication.getInstance(), "请说几句吧");
        }
        else
        {
            // filterIllegalTask emits the text to send. observeOn moves the callbacks to the main
            // thread for toasts and view updates, and bindToLifecycle ends the chain when the
            // activity's lifecycle ends.
            Util.filterIllegalTask(msgContent).observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.getActivity().<String>bindToLifecycle())
                    .subscribe(new Subscriber<String>()
                    {
                        @Override
                        public void onCompleted()
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // Any failure in the filter step shows a send-failed toast and leaves
                            // the input text as it was.
                            ToastUtil.showToast(BaseApplication.getInstance(), "发送失败");
                        }

                        @Override
                        public void onNext(String s)
                        {
                            // The toggle's checked state at click time wins over mSpeakType, so a
                            // checked toggle always takes the speaker path.
                            if (isChecked)
                            {
                                // Without room info the speaker path does nothing and shows no
                                // message.
                                if (mLiveUserInfo != null)
                                {
                                    SpeakerSettingInfo info = PresetManager.getInstance().getSpeakerSettingForRoom();
                                    // The limit is checked on the filtered text s, not the raw
                                    // input; with SpeakerLength 30, a 31-character s is refused.
                                    if (s.length() > info.SpeakerLength)
                                    {
                                        ToastUtil.showToast(BaseApplication.getInstance(), "抱歉你输入的文字超出限度");
                                    }
                                    else
                                    {
                                        try
                                        {
                                            // The input is cleared before the request is sent, so
                                            // a failed request loses the typed text; an error shows
                                            // a toast.
                                            mView.setWorkEtText("");
                                            HttpUtil.loadSpeaker(mLiveUserInfo, mSpeakRange, s).compose(mView.getActivity()
                                                    .<ResultInfo<LiveSpeakResultInfo>>bindToLifecycle())
                                                    .subscribe(new LoadSpeakerSubscriber());
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else if (mSpeakType == EMsgType.E_P2P_CHAT_QUIETLY.getIntValue())
                            {
                                // The text is cleared only after the send call returns.
                                SendHelp.sendQuietly(s, mUserInfo);
                                mView.setWorkEtText("");
                            }
                            else if (mSpeakType == EMsgType.E_ROOM_CHAT_REPLAY.getIntValue())
                            {
                                // After a reply the "@name " prefix is put back and the caret
                                // placed after it; UserName "amy" gives "@amy " with the selection
                                // at 5.
                                SendHelp.sendReplay(s, mUserInfo, mLiveUserInfo.NeteaseRoomID);
                                String text = "@" + mUserInfo.UserName + " ";
                                mView.setWorkEtText(text);
                                mView.setWorkEtSelection(text.length());
                            }
                            else if (mSpeakType == EMsgType.E_ROOM_CHAT_NON.getIntValue())
                            {
                                // Text is cleared only on the three matched types; any other type
                                // keeps it in the field.
                                SendHelp.sendNONMsg(s, mLiveUserInfo.NeteaseRoomID);
                                mView.setWorkEtText("");
                            }
                        }
                    });
        }

    }

    public void load(BaseUserInfo userInfo, LiveUserInfo liveUserInfo, int speakRange, int speakType)
    {
        this.mUserInfo = userInfo;
        this.mLiveUserInfo = liveUserInfo;
        this.mSpeakType = speakType;
        this.mSpeakRange = speakRange;

        if (speakRange != 0)
        {
            // setSelected changes only the selected state; the checked state that sendMsg reads is
            // not changed here.
            mView.getLiveSendMsgChangeBtn().setSelected(true);
        }
        else
        {
            mView.getLiveSendMsgChangeBtn().setSelected(false);
        }

        if (mSpeakType == EMsgType.E_P2P_CHAT_QUIETLY.getIntValue())
        {
            String writeSpeakHint = BaseApplication.getInstance().getString(R.string.live_chat_send_quietly);
            writeSpeakHint = String.format(writeSpeakHint, mUserInfo.UserName);
            mView.setWorkEtHint(writeSpeakHint);
        }
        else if (mSpeakType == EMsgType.E_ROOM_CHAT_REPLAY.getIntValue())
        {
            String text = "@" + mUserInfo.UserName + " ";
            mView.setWorkEtText(text);
            mView.setWorkEtSelection(text.length());
        }
        // Overrides any speaker length limit set earlier by onCheckedChanged, even when speakRange
        // is not 0.
        mView.setInputLength(200);
    }

    @Override
    public void onCheckedChanged(boolean isChecked)
    {
        // Either direction of the toggle switches to a plain room message and clears the field,
        // dropping a quiet or reply target set by load.
        mSpeakType = EMsgType.E_ROOM_CHAT_NON.getIntValue();
        mView.setWorkEtText("");
        if (isChecked)
        {
            // Speaker mode limits input to the room's SpeakerLength and shows a hint filled in
            // with SpeakerPrice.
            mView.setInputLength(PresetManager.getInstance().getSpeakerSettingForRoom().SpeakerLength);
            mSpeakRange = 1;
            String msg = BaseApplication.getInstance().getString(R.string.live_hint_speaker);
            msg = String.format(msg, PresetManager.getInstance().getSpeakerSettingForRoom().SpeakerPrice);
            mView.setWorkEtHint(msg);
        }
        else
        {
            mSpeakRange = 0;
            mView.setWorkEtHint(R.string.hint_msg);
            mView.setInputLength(200);
        }
    }

    /**
     * Delivered on the main thread, and only while this presenter is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveSpeakEvent(Event.ShowLiveSpeakEvent event)
    {
        load(event.info, event.liveUserInfo, event.speakRange, event.speakType);
        mView.showEt();
    }

    /**
     * Receives the speaker request result; declared for Object, so onNext casts it back to
     * ResultInfo<LiveSpeakResultInfo>.
     */
    private class LoadSpeakerSubscriber extends Subscriber<Object>
    {

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {
            e.printStackTrace();
            ToastUtil.showToast(BaseApplication.getInstance(), "发送失败");
        }

        @Override
        public void onNext(Object o)
        {
            ResultInfo<LiveSpeakResultInfo> resultInfo = (ResultInfo<LiveSpeakResultInfo>) o;
            LiveSpeakResultInfo info = resultInfo.Data;
            // A result whose MsgID HandlerMsgManager reports as filtered is not posted; any other
            // is posted as a one-element list.
            if (!HandlerMsgManager.getInstance().isMsgFiltered(info.MsgID))
            {
                List<MsgTrumpetInfo> list = new ArrayList<>();
                list.add(info.Message);
                EventBus.getDefault().post(new Event.MsgTrumpetEvent(list));
            }
        }
    }
}
