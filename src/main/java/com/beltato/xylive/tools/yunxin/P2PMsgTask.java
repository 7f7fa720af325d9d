/*
 * Turns one batch of private and team Yunxin messages into a single MsgListInfo and hands it to
 * HandlerMsgManager.sendRoomResult once the whole batch is read. Team messages go to
 * handlerTeamMsg and all others to handlerP2PMsg. Each handler parses the JSON envelope,
 * normalises its code, and fills the matching list or field. Single-valued fields such as
 * compelInfo or speakBanInfo keep only the last such message in the batch.
 */
package com.beltato.xylive.tools.yunxin;

import com.cyjh.core.utils.jsons.JsonUtil;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgCompelLiveOutInfo;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.bean.yxmsg.MsgListInfo;
import com.beltato.xylive.bean.yxmsg.MsgResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgSpeakBanInfo;
import com.beltato.xylive.bean.yxmsg.MsgStartInfo;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.tools.utils.CLog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 私聊消息处理线程
 */
public class P2PMsgTask implements Runnable {
    private List<IMMessage> messages;

    public P2PMsgTask(List<IMMessage> messages) {
        this.messages = messages;
    }

    @Override
    public void run() {
        MsgListInfo total = new MsgListInfo();
        for (IMMessage m : messages) {
            // A parse error in one message is logged so the rest of the batch is still
            // processed.
            try {
                if (m.getSessionType() == SessionTypeEnum.Team) {
                    CLog.e("MSG_TEAM", m.getContent());
                    handlerTeamMsg(m.getContent(), total);
                } else {
                    CLog.e("MSG_P2P", "sss" + m.getContent());
                    handlerP2PMsg(m.getContent(), total);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Posted even if every message failed to parse; sendRoomResult skips empty categories.
        HandlerMsgManager.sendRoomResult(total);
    }

    /**
     * 处理群组消息
     */
    private void handlerTeamMsg(String content, MsgListInfo totalInfo) {
        MsgResultInfo msg = JsonUtil.parsData(content, MsgResultInfo.class);
        // Drops the units digit and anything above the hundreds, then adds Constants.TEAM so the
        // result can be compared with the team entries of EMsgType; for example 1234 becomes 230
        // plus Constants.TEAM.
        int msgcode = (msg.msgcode / 10 % 100) * 10 + Constants.TEAM;
        // System and stream-break codes match a branch but do nothing, as does any code with no
        // branch.
        if (msgcode == EMsgType.E_TEAM_SYSTEM.getIntValue()) {
            // 系统消息

        } else if (msgcode == EMsgType.E_TEAM_PRIZE.getIntValue()) {
            // 奖品消息
            MsgGiftInfo info = JsonUtil.parsData(msg.data, MsgGiftInfo.class);
            // 判断是否有重复消息
            if (!HandlerMsgManager.getInstance().isMsgFiltered(msg.msgid)) {
                // Relabelled as a room prize so consumers handle team and room prizes alike; a
                // repeated msgid has already been dropped by the filter check.
                info.msgcode = EMsgType.E_ROOM_PRIZE.getIntValue();
                totalInfo.prizeInfos.add(info);
            }

        } else if (msgcode == EMsgType.E_TEAM_STREAM_BREAK.getIntValue()) {
            // 退出异常

        } else if (msgcode == EMsgType.E_TEAM_UPDATE_PRESET.getIntValue()) {
            // 刷新预设
            totalInfo.updatePreset = true;
        }
    }

    /**
     * 处理私聊消息
     */
    private void handlerP2PMsg(String content, MsgListInfo totalInfo) throws Exception {
        MsgResultInfo msg = JsonUtil.parsData(content, MsgResultInfo.class);
        // Uses the same normalisation as the team path but adds Constants.P2P; private messages
        // are not checked against the duplicate-id filter.
        int msgcode = (msg.msgcode / 10 % 100) * 10 + Constants.P2P;

        if (msgcode == EMsgType.E_P2P_SYSTEM.getIntValue()) {
            // 系统消息

        } else if (msgcode == EMsgType.E_P2P_CHAT_QUIETLY.getIntValue()) {
            // 私聊消息
            MsgChatInfo info = JsonUtil.parsData(msg.data, MsgChatInfo.class);
            // Tagged with its own type so consumers can tell it apart from room chat, which uses
            // other EMsgType values.
            info.chatType = EMsgType.E_P2P_CHAT_QUIETLY.getIntValue();
            totalInfo.chatInfos.add(info);

        } else if (msgcode == EMsgType.E_P2P_EXIT_NORMAL.getIntValue()) {
            // 正常退出
            MsgCompelLiveOutInfo info = JsonUtil.parsData(msg.data, MsgCompelLiveOutInfo.class);
            // Normal exit and forced end (below) both fill compelInfo, so either one posts the
            // same MsgCompelInfoEvent.
            totalInfo.compelInfo = info;

        } else if (msgcode == EMsgType.E_P2P_SPEAK_BAN.getIntValue()) {
            // 禁言消息
            MsgSpeakBanInfo info = JsonUtil.parsData(msg.data, MsgSpeakBanInfo.class);
            totalInfo.speakBanInfo = info;

        } else if (msgcode == EMsgType.E_P2P_SPEAK_UNBAN.getIntValue()) {
            // 解除禁言
            MsgSpeakBanInfo info = JsonUtil.parsData(msg.data, MsgSpeakBanInfo.class);
            totalInfo.unSpeakBanInfo = info;

        } else if (msgcode == EMsgType.E_P2P_STAR_USER.getIntValue()) {
            // 被赞
            MsgStartInfo info = JsonUtil.parsData(msg.data, MsgStartInfo.class);
            // User likes and live likes both land in startInfos without any tag from this code, so
            // they reach one shared event.
            totalInfo.startInfos.add(info);

        } else if (msgcode == EMsgType.E_P2P_STAR_LIVE.getIntValue()) {
            // 直播被赞
            MsgStartInfo info = JsonUtil.parsData(msg.data, MsgStartInfo.class);
            totalInfo.startInfos.add(info);

        } else if (msgcode == EMsgType.E_P2P_ONLINE_RESPONSE.getIntValue()) {
            // 在线响应

        } else if (msgcode == EMsgType.E_P2P_BREAK_TREAM.getIntValue()) {
            // 强制直播结束
            MsgCompelLiveOutInfo info = JsonUtil.parsData(msg.data, MsgCompelLiveOutInfo.class);
            totalInfo.compelInfo = info;

        }
    }
}
