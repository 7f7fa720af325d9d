// Stand-in backend (see Backend): the IM relay on host im.xylive.example that carries the NetEase Yunxin
// IM stand-in (stubs/com/netease): login with the issued NeteaseToken, chat rooms keyed by NeteaseRoomID,
// room and P2P messages, long-poll delivery.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Lock: the Relay itself; it never calls the Store while holding it. */
final class Relay {

    static final String SYSTEM_ACCOUNT = "admin";
    private static final long POLL_MILLIS = 20000;

    private static final class Session {
        final String token;
        final List<Map<String, Object>> queue = new ArrayList<>();

        Session(String token) {
            this.token = token;
        }
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private boolean stopped;

    Relay(Store store) {
        this.store = store;
    }

    Http.Body handle(Http.Request req) throws Exception {
        if (req.path.equals("/poll") && req.method.equals("GET"))
            return Http.json(poll(req.queryParams().get("account")));
        if (!req.method.equals("POST"))
            throw new Http.Status(404, "not found: " + req.path);
        JsonObject b;
        try {
            b = new JsonParser().parse(req.bodyText()).getAsJsonObject();
        } catch (Exception e) {
            return Http.json(reply(400, "bad json"));
        }
        String account = str(b, "account");
        switch (req.path) {
            case "/login":
                if (!store.imTokenValid(account, str(b, "token")))
                    return Http.json(reply(302, "账号或密码错误"));
                login(account, str(b, "token"));
                return Http.json(reply(0, null));
            case "/logout":
                logout(account);
                return Http.json(reply(0, null));
            case "/enter": {
                String roomId = str(b, "roomId");
                if (!store.roomOpen(roomId))
                    return Http.json(reply(404, "聊天室不存在"));
                Map<String, Object> r = enter(account, roomId);
                r.put("roomId", roomId);
                return Http.json(r);
            }
            case "/exit":
                exit(account, str(b, "roomId"));
                return Http.json(reply(0, null));
            case "/send":
                return Http.json(send(str(b, "from"), str(b, "sessionType"), str(b, "to"), str(b, "content"), str(b, "uuid")));
            default:
                throw new Http.Status(404, "not found: " + req.path);
        }
    }

    private static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        if (msg != null)
            m.put("msg", msg);
        return m;
    }

    private synchronized void login(String account, String token) {
        Session old = sessions.get(account);
        if (old != null && old.token.equals(token))
            return;
        leaveRooms(account);
        sessions.put(account, new Session(token));
        notifyAll();
    }

    synchronized void logout(String account) {
        sessions.remove(account);
        leaveRooms(account);
        notifyAll();
    }

    /** Forced out: the account's next poll gets {"kick":true}, then it is logged out. */
    synchronized void kick(String account) {
        Session s = sessions.get(account);
        if (s == null)
            return;
        Map<String, Object> kick = new LinkedHashMap<>();
        kick.put("kick", true);
        s.queue.add(kick);
        notifyAll();
    }

    private synchronized Map<String, Object> enter(String account, String roomId) {
        if (!sessions.containsKey(account))
            return reply(401, "未登录");
        Set<String> members = rooms.get(roomId);
        if (members == null)
            rooms.put(roomId, members = new LinkedHashSet<>());
        members.add(account);
        return reply(0, null);
    }

    synchronized void exit(String account, String roomId) {
        Set<String> members = rooms.get(roomId);
        if (members != null)
            members.remove(account);
    }

    private void leaveRooms(String account) {
        for (Set<String> members : rooms.values())
            members.remove(account);
    }

    private synchronized Map<String, Object> send(String from, String type, String to, String content, String uuid) {
        if (!sessions.containsKey(from))
            return reply(401, "未登录");
        if (type.equals("CHATROOM")) {
            Set<String> members = rooms.get(to);
            if (members == null || !members.contains(from))
                return reply(404, "不在聊天室中");
            deliverRoom(from, to, content, uuid);
        } else if (type.equals("P2P")) {
            deliver(to, message(from, type, to, content, uuid));
        } else {
            return reply(400, "未知会话类型");
        }
        return reply(0, null);
    }

    /** A server message to every member of the room. */
    synchronized void pushRoom(String roomId, String content) {
        deliverRoom(SYSTEM_ACCOUNT, roomId, content, ImPush.newMsgId());
    }

    /** A server message to one account (dropped if it is not logged in). */
    synchronized void pushP2P(String account, String content) {
        deliver(account, message(SYSTEM_ACCOUNT, "P2P", account, content, ImPush.newMsgId()));
    }

    private void deliverRoom(String from, String roomId, String content, String uuid) {
        Set<String> members = rooms.get(roomId);
        if (members == null)
            return;
        for (String member : members)
            if (!member.equals(from))
                deliver(member, message(from, "CHATROOM", roomId, content, uuid));
    }

    private void deliver(String account, Map<String, Object> msg) {
        Session s = sessions.get(account);
        if (s != null) {
            s.queue.add(msg);
            notifyAll();
        }
    }

    private static Map<String, Object> message(String from, String type, String to, String content, String uuid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", from);
        m.put("sessionType", type);
        m.put("to", to);
        m.put("content", content);
        m.put("uuid", uuid);
        m.put("time", System.currentTimeMillis());
        return m;
    }

    /** Waits up to 20 s for messages; a kick entry ends the session. */
    private synchronized Map<String, Object> poll(String account) throws InterruptedException {
        long end = System.currentTimeMillis() + POLL_MILLIS;
        Session s = account == null ? null : sessions.get(account);
        if (s == null)
            return reply(401, "未登录");
        while (s.queue.isEmpty() && !stopped && sessions.get(account) == s) {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                break;
            wait(left);
        }
        if (sessions.get(account) != s && s.queue.isEmpty())
            return reply(401, "未登录");
        List<Map<String, Object>> out = new ArrayList<>(s.queue);
        s.queue.clear();
        for (Map<String, Object> m : out) {
            if (m.containsKey("kick") && sessions.get(account) == s) {
                sessions.remove(account);
                leaveRooms(account);
            }
        }
        Map<String, Object> r = reply(0, null);
        r.put("messages", out);
        return r;
    }

    synchronized void shutdown() {
        stopped = true;
        notifyAll();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
