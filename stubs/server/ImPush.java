// Stand-in backend (see Backend): the IM messages only the server sends, put into
// the relay's queues from the system account "admin". Content = {"msgcode":..,"msgid":..,"data":"<json>"}.
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class ImPush {

    static final int ROOM_PRIZE = 200110;
    static final int ROOM_ANCHOR_EXIT_NORMAL = 200120;
    static final int ROOM_TRUMPET = 200160;
    static final int ROOM_GIFT = 200170;
    static final int ROOM_BREAK_STREAM = 200180;
    static final int ROOM_ANCHOR_STEP_OUT = 200210;
    static final int ROOM_ANCHOR_COME_BACK = 200220;
    static final int P2P_SPEAK_BAN = 300130;
    static final int P2P_SPEAK_UNBAN = 300140;
    static final int P2P_BREAK_STREAM = 300180;

    private final Relay relay;

    ImPush(Relay relay) {
        this.relay = relay;
    }

    static String newMsgId() {
        return UUID.randomUUID().toString();
    }

    static String envelope(int msgcode, String msgid, Map<String, Object> data) {
        data.put("msgcode", msgcode);
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("msgcode", msgcode);
        env.put("msgid", msgid);
        env.put("data", Http.GSON.toJson(data));
        return Http.GSON.toJson(env);
    }

    void toRoom(Store.Room room, int msgcode, String msgid, Map<String, Object> data) {
        relay.pushRoom(room.neteaseRoomId, envelope(msgcode, msgid, data));
    }

    void toUser(long userId, int msgcode, Map<String, Object> data) {
        relay.pushP2P(String.valueOf(userId), envelope(msgcode, newMsgId(), data));
    }

    /** MsgBaseInfo fields of the room's anchor. */
    static Map<String, Object> anchorBase(Store.Room room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uid", room.anchor.id);
        m.put("Uname", room.anchor.name);
        m.put("Level", room.anchor.level());
        m.put("Rid", room.roomId);
        m.put("Lid", room.liveId);
        return m;
    }

    /** Anchor away (paused) or back. */
    void anchorPause(Store.Room room, boolean away) {
        toRoom(room, away ? ROOM_ANCHOR_STEP_OUT : ROOM_ANCHOR_COME_BACK, newMsgId(), anchorBase(room));
    }

    /** The normal end of a live (LiveRoomClose), or a forced one, with its summary. */
    void liveEnd(Store.Room room, Map<String, Object> summary, boolean forced) {
        Map<String, Object> m = anchorBase(room);
        m.put("LiveRoom", summary);
        toRoom(room, forced ? ROOM_BREAK_STREAM : ROOM_ANCHOR_EXIT_NORMAL, newMsgId(), m);
    }

    /** A speak ban (with the seconds it lasts) or its end, to the target user. */
    void speakBan(Store.Room room, long targetId, boolean ban, long seconds) {
        Map<String, Object> m = anchorBase(room);
        m.put("Aid", targetId);
        m.put("Countdown", seconds);
        toUser(targetId, ban ? P2P_SPEAK_BAN : P2P_SPEAK_UNBAN, m);
    }

    /** Forced exit of one user from the live it is in (Rid/Lid 0 when it is in none). */
    void forcedOut(Store.User user, Store.Room room, Map<String, Object> summary) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uid", user.id);
        m.put("Uname", user.name);
        m.put("Rid", room == null ? 0 : room.roomId);
        m.put("Lid", room == null ? 0 : room.liveId);
        m.put("LiveRoom", summary);
        toUser(user.id, P2P_BREAK_STREAM, m);
    }
}
