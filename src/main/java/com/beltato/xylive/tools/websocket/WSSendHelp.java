package com.beltato.xylive.tools.websocket;

import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.tools.login.LoginManager;
import com.google.gson.JsonObject;

/**
 * @Description: WebSocket消息发送的工具类
 * Builds the presence frames and hands them to WebsocketManager. Frames are JSON text:
 * login {"type":10003,"UserID":..,"AccessToken":..};
 * live enter / exit {"type":10005,"action":1 (enter) or 2 (exit),"RoomID":..,"UserID":..}.
 * Enter and exit share the type (Constants.WB_LIVE_ENTER == WB_LIVE_EXIT), only the action tells
 * them apart.
 */
public class WSSendHelp {

    /**
     * Only ACTION_EXIT selects the exit type in toLiveFrame; any other value is sent with the
     * enter type.
     */
    static final int ACTION_ENTER = Constants.WB_ACTION_LIVE_ENTER;
    static final int ACTION_EXIT = Constants.WB_ACTION_LIVE_EXIT;

    /**
     * 进入直播间
     *
     * @param roomId LiveUser.RoomID
     */
    public static void liveEnter(long roomId) {
        // This only queues the work on the manager's thread and returns at once. Offline, the
        // frame is dropped but the room is kept for the next open.
        WebsocketManager.getInstance().liveEnter(roomId);
    }

    /**
     * 退出直播间
     *
     * @param roomId LiveUser.RoomID
     */
    public static void liveExit(long roomId) {
        WebsocketManager.getInstance().liveExit(roomId);
    }

    /**
     * 退出登录: closes the presence socket.
     */
    public static void loginOut() {
        WebsocketManager.getInstance().loginOut();
    }

    /**
     * The login frame of the current user, sent on every (re)connect.
     */
    static String toLoginFrame() {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", Constants.WB_LOGIN);
        // UserID and AccessToken are read when the frame is built, so a reconnect after a user
        // switch logs in as the current user.
        frame.addProperty("UserID", LoginManager.getInstance().getUserID());
        frame.addProperty("AccessToken", LoginManager.getInstance().getAccessToken());
        return frame.toString();
    }

    /**
     * A live enter or exit frame; action is ACTION_ENTER or ACTION_EXIT.
     */
    static String toLiveFrame(int action, long roomId) {
        JsonObject frame = new JsonObject();
        // Both branches give the same type value. Pass only ACTION_ENTER or ACTION_EXIT as action.
        frame.addProperty("type", action == ACTION_EXIT ? Constants.WB_LIVE_EXIT : Constants.WB_LIVE_ENTER);
        frame.addProperty("action", action);
        frame.addProperty("RoomID", roomId);
        frame.addProperty("UserID", LoginManager.getInstance().getUserID());
        return frame.toString();
    }
}
