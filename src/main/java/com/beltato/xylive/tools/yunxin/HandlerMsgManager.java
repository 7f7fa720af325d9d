/*
 * Routes NetEase Yunxin message batches onto a pool of ten worker threads, where P2PMsgTask or
 * RoomMsgTask parse each batch into one MsgListInfo. Each task then hands that MsgListInfo to
 * sendRoomResult, which posts one EventBus event per kind of content found. The same instance owns
 * the duplicate-id filter that those tasks consult, and init starts the filter's periodic eviction
 * of old ids. Two batches can be processed at the same time, so their events are not guaranteed to
 * be posted in arrival order.
 */
package com.beltato.xylive.tools.yunxin;

import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgListInfo;
import com.beltato.xylive.bean.yxmsg.MsgUserEnterAndExitInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.Util;
import com.beltato.xylive.tools.yunxin.inf.IMsgFilterModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 网易云信 消息处理器，过滤器
 */
public class HandlerMsgManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile HandlerMsgManager manager;
    private IMsgFilterModel msgFilterModel = new MsgFilterModel();
    /**
     * Shared by both message kinds; up to ten batches run in parallel, which is why the filter's
     * check is synchronized.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);

    private HandlerMsgManager() {

    }

    public static HandlerMsgManager getInstance() {
        if (manager == null) {
            synchronized (HandlerMsgManager.class) {
                if (manager == null) {
                    manager = new HandlerMsgManager();
                }
            }
        }
        return manager;
    }

    /**
     * Each call subscribes another periodic cleanup; until it is called, filtered ids are never
     * evicted.
     */
    public void init() {
        msgFilterModel.clearOverdueMsgTask();
    }

    public void handlerYXP2PMsg(List<IMMessage> list) {
        fixedThreadPool.execute(new P2PMsgTask(list));
    }

    public void handlerYXRoomMsg(List<ChatRoomMessage> list) {
        fixedThreadPool.execute(new RoomMsgTask(list));
    }

    /**
     * Returns false the first time an id is seen and true on every later check until the id is
     * evicted.
     */
    public boolean isMsgFiltered(String msgid) {
        return msgFilterModel.isMsgFiltered(msgid);
    }

    /**
     * 处理消息结果
     */
    public static void sendRoomResult(MsgListInfo msgListInfo) {

        // 奖品类
        if (!Util.isCollectionEmpty(msgListInfo.prizeInfos)) {
            // Runs on the worker thread that built the batch, so EventBus posts from there; each
            // category is posted only when it holds something, so a batch with no content posts
            // nothing.
            EventBus.getDefault().post(new Event.MsgPrizeEvent(msgListInfo.prizeInfos));
        }
        // 主播退出
        if (msgListInfo.liveExit != null) {
            EventBus.getDefault().post(new Event.MsgLiveExitEvent(msgListInfo.liveExit, false));
        }
        // 主播非法退出
        if (msgListInfo.liveErrorExit != null) {
            EventBus.getDefault().post(new Event.MsgLiveExitEvent(msgListInfo.liveErrorExit, true));
        }
        // 用户出入
        if (!Util.isCollectionEmpty(msgListInfo.userInfos) || !Util.isCollectionEmpty(msgListInfo.removeUserInfos)) {
            // Entries and exits share one event, posted when either list is non-empty, so one of
            // the two lists may be empty.
            EventBus.getDefault().post(new Event.MsgLiveUserEnterAndExitEvent(msgListInfo.userInfos, msgListInfo.removeUserInfos));
        }
        // 喇叭
        if (!Util.isCollectionEmpty(msgListInfo.trumpetInfos)) {
            EventBus.getDefault().post(new Event.MsgTrumpetEvent(msgListInfo.trumpetInfos));
        }
        // 礼物
        if (!Util.isCollectionEmpty(msgListInfo.giftInfos)) {
            EventBus.getDefault().post(new Event.MsgGiftEvent(msgListInfo.giftInfos));
        }
        // 强制直播结束
        if (msgListInfo.compelInfo != null) {
            EventBus.getDefault().post(new Event.MsgCompelInfoEvent(msgListInfo.compelInfo));
        }
        // 聊天
        if (!Util.isCollectionEmpty(msgListInfo.chatInfos)) {
            EventBus.getDefault().post(new Event.MsgChatInfoEvent(msgListInfo.chatInfos));
        }
        // 禁言 / 解除禁言
        if (msgListInfo.speakBanInfo != null || msgListInfo.unSpeakBanInfo != null) {
            // Both may be set in one batch; the event carries both values, either of which may be
            // null.
            EventBus.getDefault().post(new Event.MsgSpeakBanEvent(msgListInfo.speakBanInfo, msgListInfo.unSpeakBanInfo));
        }
        // 被赞
        if (!Util.isCollectionEmpty(msgListInfo.startInfos)) {
            EventBus.getDefault().post(new Event.MsgReceiveStartEvent(msgListInfo.startInfos));
        }
        // 刷新预设
        if (msgListInfo.updatePreset) {
            PresetManager.getInstance().load();
        }
    }

    /**
     * Copies the entrant's id, photo, level, name, join time and user type into a member record
     * for the room's user list.
     */
    public static RoomUserInfo msgUserEnterAndExitInfoToUserInfo(MsgUserEnterAndExitInfo info) {
        RoomUserInfo result = new RoomUserInfo();
        result.UserID = info.Uid;
        result.UserPhoto = info.Url;
        result.UserLevel = info.Level;
        result.UserName = info.Uname;
        result.UserJoinTime = info.Jointime;
        result.UserType = info.UserType;
        return result;
    }

    /**
     * Builds a chat line from the same entrant, including its message text, so an entry can also
     * appear in the chat feed; the user type is not copied here.
     */
    public static MsgChatInfo msgUserEnterAndExitInfoToChatInfo(MsgUserEnterAndExitInfo info) {
        MsgChatInfo result = new MsgChatInfo();
        result.Uid = info.Uid;
        result.Url = info.Url;
        result.Level = info.Level;
        result.Uname = info.Uname;
        result.Msg = info.Msg;
        result.Jointime = info.Jointime;
        return result;
    }
}
