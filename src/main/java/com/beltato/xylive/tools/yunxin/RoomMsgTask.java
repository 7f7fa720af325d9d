/*
 * Parses one batch of chatroom messages into a single MsgListInfo and passes it to
 * HandlerMsgManager.sendRoomResult at the end of the batch. Each message's JSON envelope is
 * decoded, its code is normalised, and the payload is added to the list or field for that code.
 * Prizes, trumpets and gifts are first checked against the shared duplicate-id filter. Anchor
 * step-out and come-back are posted straight away instead, so they can reach subscribers before
 * events from earlier messages in the same batch.
 */
package com.beltato.xylive.tools.yunxin;

import com.cyjh.core.utils.jsons.JsonUtil;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.yxmsg.MsgBaseInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgCompelLiveOutInfo;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.bean.yxmsg.MsgListInfo;
import com.beltato.xylive.bean.yxmsg.MsgLiveCloseInfo;
import com.beltato.xylive.bean.yxmsg.MsgResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.bean.yxmsg.MsgUserEnterAndExitInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.menum.EAnchorBehaviorType;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.tools.utils.CLog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天室消息线程
 */
public class RoomMsgTask implements Runnable {
    private List<ChatRoomMessage> messages;

    public RoomMsgTask(List<ChatRoomMessage> messages) {
        this.messages = messages;
    }

    @Override
    public void run() {
        MsgListInfo total = new MsgListInfo();
        for (ChatRoomMessage m : messages) {
            try {
                CLog.e("MSG_ROOM", "sss" + m.getContent());
                // handlerRoomMsg catches its own parse errors, so one bad message only skips
                // itself.
                handlerRoomMsg(m.getContent(), total);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        HandlerMsgManager.sendRoomResult(total);
    }

    private void handlerRoomMsg(String content, MsgListInfo totalInfo) throws Exception {
        try {
            MsgResultInfo msg = JsonUtil.parsData(content, MsgResultInfo.class);
            // A code of zero is skipped without parsing the payload.
            if (msg.msgcode != 0) {
                // Drops the units digit and anything above the hundreds, then adds Constants.ROOM;
                // for example 5123 gives 512, then 12, then 120 plus Constants.ROOM.
                int msgcode = (msg.msgcode / 10 % 100) * 10 + Constants.ROOM;
                if (msgcode == EMsgType.E_ROOM_SYSTEM.getIntValue()) {
                    // 系统消息

                } else if (msgcode == EMsgType.E_ROOM_PRIZE.getIntValue()) {
                    // 奖品更新
                    MsgGiftInfo info = JsonUtil.parsData(msg.data, MsgGiftInfo.class);
                    // 判断是否有重复消息
                    if (!HandlerMsgManager.getInstance().isMsgFiltered(msg.msgid)) {
                        // The isMsgFiltered call has recorded the id, so any later copy, in this
                        // batch or another, is dropped until the id is evicted.
                        info.msgcode = EMsgType.E_ROOM_PRIZE.getIntValue();
                        totalInfo.prizeInfos.add(info);
                    }

                } else if (msgcode == EMsgType.E_ROOM_ANCHOR_EXIT_NORMAL.getIntValue()) {
                    // 主播正常退出

                    MsgLiveCloseInfo info = JsonUtil.parsData(msg.data, MsgLiveCloseInfo.class);
                    // Normal and abnormal anchor exits go to separate fields, and sendRoomResult
                    // posts them with false and true respectively.
                    totalInfo.liveExit = info;

                } else if (msgcode == EMsgType.E_ROOM_ANCHOR_EXIT_BREAK.getIntValue()) {
                    // 主播异常退出
                    MsgLiveCloseInfo info = JsonUtil.parsData(msg.data, MsgLiveCloseInfo.class);
                    totalInfo.liveErrorExit = info;

                } else if (msgcode == EMsgType.E_ROOM_USER_ENTER.getIntValue()) {
                    // 用户进入
                    MsgUserEnterAndExitInfo info = JsonUtil.parsData(msg.data, MsgUserEnterAndExitInfo.class);
                    // An entry produces both a chat line and a member record, while an exit below
                    // only records the member for removal.
                    totalInfo.chatInfos.add(HandlerMsgManager.msgUserEnterAndExitInfoToChatInfo(info));
                    totalInfo.userInfos.add(HandlerMsgManager.msgUserEnterAndExitInfoToUserInfo(info));

                } else if (msgcode == EMsgType.E_ROOM_USER_EXIT.getIntValue()) {
                    // 用户退出
                    MsgUserEnterAndExitInfo info = JsonUtil.parsData(msg.data, MsgUserEnterAndExitInfo.class);
                    totalInfo.removeUserInfos.add(HandlerMsgManager.msgUserEnterAndExitInfoToUserInfo(info));

                } else if (msgcode == EMsgType.E_ROOM_TRUMPET.getIntValue()) {
                    // 喇叭
                    MsgTrumpetInfo info = JsonUtil.parsData(msg.data, MsgTrumpetInfo.class);
                    // 判断是否有重复消息
                    if (!HandlerMsgManager.getInstance().isMsgFiltered(msg.msgid)) {
                        totalInfo.trumpetInfos.add(info);
                    }
                } else if (msgcode == EMsgType.E_ROOM_GIFT.getIntValue()) {
                    // 礼物
                    MsgGiftInfo info = JsonUtil.parsData(msg.data, MsgGiftInfo.class);
                    // 判断是否有重复消息
                    if (!HandlerMsgManager.getInstance().isMsgFiltered(msg.msgid)) {
                        // A gift is added to giftInfos and also to prizeInfos, so it appears in
                        // both the gift event and the prize event.
                        info.msgcode = EMsgType.E_ROOM_GIFT.getIntValue();
                        totalInfo.giftInfos.add(info);
                        totalInfo.prizeInfos.add(info);
                    }

                } else if (msgcode == EMsgType.E_ROOM_BREAK_TREAM.getIntValue()) {
                    // 强制直播结束
                    MsgCompelLiveOutInfo info = JsonUtil.parsData(msg.data, MsgCompelLiveOutInfo.class);
                    // Overwrites any earlier forced end in the same batch, so only the last one is
                    // posted.
                    totalInfo.compelInfo = info;

                } else if (msgcode == EMsgType.E_ROOM_CHAT_NON.getIntValue()) {
                    // 聊天
                    MsgChatInfo info = JsonUtil.parsData(msg.data, MsgChatInfo.class);
                    // Plain chat and replies share chatInfos and are told apart only by chatType.
                    info.chatType = EMsgType.E_ROOM_CHAT_NON.getIntValue();
                    totalInfo.chatInfos.add(info);

                } else if (msgcode == EMsgType.E_ROOM_CHAT_REPLAY.getIntValue()) {
                    // 回复
                    MsgChatInfo info = JsonUtil.parsData(msg.data, MsgChatInfo.class);
                    info.chatType = EMsgType.E_ROOM_CHAT_REPLAY.getIntValue();
                    totalInfo.chatInfos.add(info);

                } else if (msgcode == EMsgType.E_ROOM_ANCHOR_STEP_OUT.getIntValue()) {
                    // 主播暂离
                    MsgBaseInfo info = JsonUtil.parsData(msg.data, MsgBaseInfo.class);
                    // Posted immediately from the worker thread rather than collected into the
                    // batch.
                    EventBus.getDefault().post(new Event.MsgAnchorBehaviorEvent(info, EAnchorBehaviorType.E_STEP_OUT));

                } else if (msgcode == EMsgType.E_ROOM_ANCHOR_COME_BACK.getIntValue()) {
                    // 主播归来
                    MsgBaseInfo info = JsonUtil.parsData(msg.data, MsgBaseInfo.class);
                    EventBus.getDefault().post(new Event.MsgAnchorBehaviorEvent(info, EAnchorBehaviorType.E_COME_BACK));

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
