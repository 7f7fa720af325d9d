/*
 * Turns a send-gift server reply into two EventBus broadcasts, one list for the gift display and
 * one for the prize display. The caller gets a Subscriber from getLoadSendGiftSubscriber and
 * attaches it to its own send-gift request. Each reply then passes through sendGiftHandler, which
 * drops any message that HandlerMsgManager reports as filtered.
 */
package com.beltato.xylive.model;

import com.beltato.xylive.bean.respone.LiveSendGiftResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.yunxin.HandlerMsgManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class LiveGiftModel {

    private void sendGiftHandler(Object o) {
        List<MsgGiftInfo> infos = new ArrayList<>();
        List<MsgGiftInfo> prizeInfos = new ArrayList<>();
        ResultInfo<LiveSendGiftResultInfo> resultInfo = (ResultInfo<LiveSendGiftResultInfo>) o;
        LiveSendGiftResultInfo info = resultInfo.Data;
        //礼物队列
        LiveSendGiftResultInfo.GiftMessageBean giftMessage = info.GiftMessage;
        // An unfiltered gift message goes into both lists, so the prize list shows the gift too.
        // Its msgcode is set after it is added, and the lists still see the new value because they
        // hold the same object.
        if (!HandlerMsgManager.getInstance().isMsgFiltered(giftMessage.MsgID)) {
            infos.add(giftMessage.Data);
            prizeInfos.add(giftMessage.Data);
            giftMessage.Data.msgcode = EMsgType.E_ROOM_GIFT.getIntValue();
        }
        LiveSendGiftResultInfo.LotteryMessageBean lotteryMessage = info.LotteryMessage;
        // The lottery message is optional and only ever joins the prize list. Example: an
        // unfiltered gift plus an unfiltered lottery gives one gift entry and two prize entries.
        if (lotteryMessage != null) {
            CLog.i("Msgid", "msgId=" + lotteryMessage.MsgID + "  ");
            if (!HandlerMsgManager.getInstance().isMsgFiltered(lotteryMessage.MsgID)) {
                lotteryMessage.Data.msgcode = EMsgType.E_ROOM_PRIZE.getIntValue();
                prizeInfos.add(lotteryMessage.Data);
            }
        }
        // Both events are posted on every reply, even when filtering has left a list empty.
        EventBus.getDefault().post(new Event.MsgGiftEvent(infos));
        EventBus.getDefault().post(new Event.MsgPrizeEvent(prizeInfos));
    }

    public Subscriber getLoadSendGiftSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                sendGiftHandler(o);
            }
        };
    }
}
