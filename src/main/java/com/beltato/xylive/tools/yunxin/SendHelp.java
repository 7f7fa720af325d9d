/*
 * Builds the live-room chat messages the app sends over the IM SDK and hands them to
 * YunXinManager. Each sender fills a message object, using the signed-in user from LoginManager or
 * a given user. toLiveMsgInfo then wraps it in an envelope holding the type code, the object as a
 * JSON string and a random id. The envelope goes to a chat room or a P2P session. Enter, chat,
 * reply and whisper messages also post a local copy on EventBus through sendMyMsg. Exit and anchor
 * messages are only sent to the room. sendYXType sends nothing.
 */
package com.beltato.xylive.tools.yunxin;

import com.cyjh.core.utils.jsons.JsonUtil;
import com.cyjh.util.DateUtil;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.yxmsg.MsgBaseInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgUserEnterAndExitInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.menum.EYXType;
import com.beltato.xylive.tools.login.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 网易云信消息发送的工具类
 */
public class SendHelp {


    /**
     * 发送用户进入房间
     *
     * @param roomId
     */
    public static void sendEnterMsg(String roomId) {
        // Every sender field comes from the LoginManager session. The room copy carries photo, Xx
        // and join time, while the local copy below carries only text, id, name and level.
        MsgUserEnterAndExitInfo enterInfo = new MsgUserEnterAndExitInfo();
        enterInfo.Uid = LoginManager.getInstance().getUserID();
        enterInfo.Uname = LoginManager.getInstance().getUserName();
        enterInfo.Url = LoginManager.getInstance().getUserPic();
        enterInfo.Xx = LoginManager.getInstance().getUserStar();
        enterInfo.Level = LoginManager.getInstance().getLevel();
        enterInfo.Jointime = DateUtil.getTime();
        enterInfo.Msg = "来了,欢迎!";
        String msg = toLiveMsgInfo(enterInfo, EMsgType.E_ROOM_USER_ENTER.getIntValue());

        // sendYXRoomMsg only logs its result, so the local copy below is posted whether or not the
        // room send works.
        YunXinManager.getInstance().sendYXRoomMsg(roomId, msg);

        //发送给自己的消息
        MsgChatInfo msgChatInfo = new MsgChatInfo();
        // The local copy is a MsgChatInfo rather than the enter type. Its chatType holds the enter
        // code, so the same chat-list event can carry it.
        msgChatInfo.Msg = "来了,欢迎!";
        msgChatInfo.Uid = LoginManager.getInstance().getUserID();
        msgChatInfo.Uname = LoginManager.getInstance().getUserName();
        msgChatInfo.Level = LoginManager.getInstance().getLevel();
        msgChatInfo.chatType = EMsgType.E_ROOM_USER_ENTER.getIntValue();
        sendMyMsg(msgChatInfo);
    }

    /**
     * 发送用户进入房间
     *
     * @param userInfo
     * @param roomId
     */
    public static void sendEnterMsg(RoomUserInfo userInfo, String roomId) {

        // Works like the other overload, but all data comes from the given RoomUserInfo, so it can
        // announce users other than the signed-in one, as sendBatchEnter does. UserType is copied
        // here, which the other overload leaves unset.
        MsgUserEnterAndExitInfo enterInfo = new MsgUserEnterAndExitInfo();
        enterInfo.Uid = userInfo.UserID;
        enterInfo.Uname = userInfo.UserName;
        enterInfo.Url = userInfo.UserPhoto;
        enterInfo.Xx = userInfo.UserCharm;
        enterInfo.Level = userInfo.UserLevel;
        enterInfo.Jointime = DateUtil.getTime();
        enterInfo.Msg = "来了,欢迎!";
        enterInfo.UserType = userInfo.UserType;

        String msg = toLiveMsgInfo(enterInfo, EMsgType.E_ROOM_USER_ENTER.getIntValue());
        YunXinManager.getInstance().sendYXRoomMsg(roomId, msg);
        //发送给自己的消息
        MsgChatInfo msgChatInfo = new MsgChatInfo();
        msgChatInfo.Msg = "来了,欢迎!";
        msgChatInfo.Uid = userInfo.UserID;
        msgChatInfo.Uname = userInfo.UserName;
        msgChatInfo.Level = userInfo.UserLevel;
        msgChatInfo.chatType = EMsgType.E_ROOM_USER_ENTER.getIntValue();
        msgChatInfo.UserType = userInfo.UserType;
        sendMyMsg(msgChatInfo);
    }

    /**
     * 发送用户退出房间
     *
     * @param roomId
     */
    public static void sendExitMsg(String roomId) {
        // Only Uid is filled, and no local copy is posted, unlike the enter and chat senders.
        MsgUserEnterAndExitInfo exitInfo = new MsgUserEnterAndExitInfo();
        exitInfo.Uid = LoginManager.getInstance().getUserID();
        String msg = toLiveMsgInfo(exitInfo, EMsgType.E_ROOM_USER_EXIT.getIntValue());
        YunXinManager.getInstance().sendYXRoomMsg(roomId, msg);
    }

    /**
     * 发送普通消息
     *
     * @param chatContent
     * @param roomId
     */
    public static void sendNONMsg(String chatContent, String roomId) {
        MsgChatInfo msgChatInfo = new MsgChatInfo();
        msgChatInfo.Msg = chatContent;
        msgChatInfo.Uid = LoginManager.getInstance().getUserID();
        msgChatInfo.Uname = LoginManager.getInstance().getUserName();
        msgChatInfo.Level = LoginManager.getInstance().getLevel();
        // The same code sits in chatType inside the data and in the envelope's msgcode, so a
        // receiver can read the type at either level.
        msgChatInfo.chatType = EMsgType.E_ROOM_CHAT_NON.getIntValue();

        String msg = toLiveMsgInfo(msgChatInfo, EMsgType.E_ROOM_CHAT_NON.getIntValue());
        YunXinManager.getInstance().sendYXRoomMsg(roomId, msg);
        //发送给自己的消息
        sendMyMsg(msgChatInfo);

    }

    /**
     * 悄悄跟私聊
     *
     * @param chatContent
     */
    public static void sendQuietly(String chatContent, BaseUserInfo receiveInfo) {
        MsgChatInfo chatInfo = new MsgChatInfo();
        chatInfo.Uid = LoginManager.getInstance().getUserID();
        chatInfo.Uname = LoginManager.getInstance().getUserName();
        chatInfo.Level = LoginManager.getInstance().getLevel();
        chatInfo.Msg = chatContent;
        //接收者信息
        chatInfo.Aid = receiveInfo.UserID;
        chatInfo.Aname = receiveInfo.UserName;
        chatInfo.chatType = EMsgType.E_P2P_CHAT_QUIETLY.getIntValue();
        String msg = toLiveMsgInfo(chatInfo, EMsgType.E_P2P_CHAT_QUIETLY.getIntValue());
        // The target is a P2P session whose id is the receiver's UserID as text, not the room, so
        // only that user gets it. The sender sees it through the local event below.
        YunXinManager.getInstance().sendP2PMsg(String.valueOf(chatInfo.Aid), msg);
        sendMyMsg(chatInfo);
    }

    /**
     * 根据key的值构建对应类型的消息列表
     *
     * @param key
     */
    public static List<MsgChatInfo> sendYXType(String key, EYXType type) {
        // Nothing is sent here. It returns a fresh one-element list with the type code in chatType
        // and key as the text, with no sender fields filled.
        MsgChatInfo chatInfo = new MsgChatInfo();
        chatInfo.chatType = type.getIntValue();
        chatInfo.Msg = key;
        List<MsgChatInfo> list = new ArrayList<>();
        list.add(chatInfo);
        return list;
    }


    /**
     * 回复某主的消息
     *
     * @param msg
     */
    public static void sendReplay(String msg, BaseUserInfo receiverInfo, String roomId) {
        //回复某主的消息
        MsgChatInfo chatInfo = new MsgChatInfo();
        chatInfo.Msg = msg;
        chatInfo.Uid = LoginManager.getInstance().getUserID();
        chatInfo.Uname = LoginManager.getInstance().getUserName();
        chatInfo.Level = LoginManager.getInstance().getLevel();
        // Aid and Aname mark the user being replied to, but unlike sendQuietly the message goes to
        // the whole room.
        chatInfo.Aid = receiverInfo.UserID;
        chatInfo.Aname = receiverInfo.UserName;
        chatInfo.chatType = EMsgType.E_ROOM_CHAT_REPLAY.getIntValue();
        String message = toLiveMsgInfo(chatInfo, EMsgType.E_ROOM_CHAT_REPLAY.getIntValue());
        YunXinManager.getInstance().sendYXRoomMsg(roomId, message);
        sendMyMsg(chatInfo);
    }

    /**
     * 主播离去
     */
    public static void sendAnchorStepOut(LiveUserInfo userInfo) {
        MsgBaseInfo msgStepOut = new MsgBaseInfo();
        // Rid holds the app's room id, while the send target is NeteaseRoomID, the IM chat room
        // id. The two are separate fields of LiveUserInfo.
        msgStepOut.Rid = userInfo.RoomID;
        msgStepOut.Uid = userInfo.UserID;
        msgStepOut.Uname = userInfo.UserName;
        msgStepOut.Level = userInfo.UserLevel;
        String message = toLiveMsgInfo(msgStepOut, EMsgType.E_ROOM_ANCHOR_STEP_OUT.getIntValue());
        YunXinManager.getInstance().sendYXRoomMsg(userInfo.NeteaseRoomID, message);
    }

    /**
     * 主播回来
     */
    public static void sendAnchorComeBack(LiveUserInfo userInfo) {
        MsgBaseInfo msgComeBack = new MsgBaseInfo();
        msgComeBack.Rid = userInfo.RoomID;
        msgComeBack.Uid = userInfo.UserID;
        msgComeBack.Uname = userInfo.UserName;
        msgComeBack.Level = userInfo.UserLevel;

        // Built exactly like sendAnchorStepOut, so receivers tell the two apart only by the
        // envelope code.
        String message = toLiveMsgInfo(msgComeBack, EMsgType.E_ROOM_ANCHOR_COME_BACK.getIntValue());
        YunXinManager.getInstance().sendYXRoomMsg(userInfo.NeteaseRoomID, message);
    }


    /**
     * The JSON has two levels. baseMsg is serialized to a string stored in data, then the envelope
     * is serialized again, so data arrives as an escaped JSON string and a receiver must parse
     * twice. Each call draws a new UUID, so two sends of identical content still carry distinct
     * msgid values.
     */
    public static String toLiveMsgInfo(MsgBaseInfo baseMsg, int msgCode) {
        MsgResultInfo msgResultInfo = new MsgResultInfo();
        msgResultInfo.msgcode = msgCode;
        msgResultInfo.data = JsonUtil.objectToString(baseMsg);
        msgResultInfo.msgid = UUID.randomUUID().toString();

        return JsonUtil.objectToString(msgResultInfo);
    }


    /**
     * MsgChatInfoEvent takes a list, so the single message is wrapped in a new one. It is posted
     * on the caller's thread to the default EventBus.
     */
    private static void sendMyMsg(MsgChatInfo chatInfo) {
        List<MsgChatInfo> list = new ArrayList<MsgChatInfo>();
        list.add(chatInfo);
        EventBus.getDefault().post(new Event.MsgChatInfoEvent(list));
    }


    public static void sendBatchEnter(List<RoomUserInfo> virtualUserList, final String roomId) {

        // Users are handled one by one in list order on an io thread, and the caller returns at
        // once. sendMyMsg therefore posts from that background thread, so EventBus subscribers run
        // there unless their thread mode says otherwise.
        Observable.from(virtualUserList).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<RoomUserInfo>() {
            @Override
            public void call(RoomUserInfo roomUserInfo) {
                sendEnterMsg(roomUserInfo, roomId);
            }
        });

    }
}
