// Stand-in backend (see Backend): the WebSocket presence endpoint on socket.xylive.example (RFC 6455,
// text frames). Frames from the app (WSSendHelp), JSON:
//   {"type":10003,"UserID":..,"AccessToken":..}            login (Constants.WB_LOGIN)
//   {"type":10005,"action":1|2,"UserID":..,"RoomID":..}    live enter / exit (WB_LIVE_ENTER/EXIT, WB_ACTION_*)
// Each is answered {"type":<type>,"action":<action>,"code":0} or a non-zero code with "msg".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Presence {

    static final int WB_LOGIN = 10003;
    static final int WB_LIVE = 10005;
    static final int ACTION_ENTER = 1;
    static final int ACTION_EXIT = 2;

    private final Store store;
    private final Set<Socket> sockets = new HashSet<>();
    /** Who is online (user id -> its connection) and in which room (user id -> RoomID). */
    private final Map<Long, Socket> online = new HashMap<>();
    private final Map<Long, Long> roomOf = new HashMap<>();

    Presence(Store store) {
        this.store = store;
    }

    void serve(Http.Request req, Socket socket) throws Exception {
        // Only the key is checked; the Upgrade, Connection and Sec-WebSocket-Version headers that
        // RFC 6455 requires in a client handshake are never looked at.
        String key = req.header("sec-websocket-key");
        if (key == null) {
            Http.send(socket, 400, Http.text("no Sec-WebSocket-Key"));
            return;
        }
        byte[] sha = MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        synchronized (this) {
            sockets.add(socket);
        }
        long[] user = {0};
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                Frame f = readFrame(req.in);
                if (f == null || f.opcode == 8) {
                    writeFrame(out, 8, new byte[0]);
                    break;
                }
                if (f.opcode == 9) {
                    writeFrame(out, 10, f.payload);
                } else if (f.opcode == 1 || f.opcode == 0) {
                    message.write(f.payload);
                    if (f.fin) {
                        // Invalid UTF-8 is decoded into replacement characters, while RFC 6455 has
                        // an endpoint fail the connection when a text message is not valid UTF-8.
                        String reply = onText(socket, user, new String(message.toByteArray(), StandardCharsets.UTF_8));
                        message.reset();
                        writeFrame(out, 1, reply.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            // dropped
        } finally {
            synchronized (this) {
                sockets.remove(socket);
                if (user[0] != 0 && online.get(user[0]) == socket) {
                    online.remove(user[0]);
                    roomOf.remove(user[0]);
                }
            }
        }
    }

    private String onText(Socket socket, long[] user, String text) {
        Map<String, Object> r = new LinkedHashMap<>();
        JsonObject f;
        try {
            f = new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            r.put("code", 400);
            r.put("msg", "bad frame");
            return Http.GSON.toJson(r);
        }
        int type = (int) num(f, "type", "Type", "MsgType");
        int action = (int) num(f, "action", "Action");
        r.put("type", type);
        if (action != 0)
            r.put("action", action);
        try {
            if (type == WB_LOGIN) {
                long id = str(f, "AccessToken").isEmpty() ? store.user(num(f, "UserID", "UserId")).id
                        : store.userByToken(str(f, "AccessToken")).id;
                synchronized (this) {
                    online.put(id, socket);
                }
                user[0] = id;
            } else if (type == WB_LIVE && user[0] == 0) {
                throw new Refusal(Refusal.BAD_TOKEN, "未登录");
            } else if (type == WB_LIVE && action == ACTION_ENTER) {
                synchronized (this) {
                    roomOf.put(user[0], num(f, "RoomID", "RoomId", "roomId"));
                }
            } else if (type == WB_LIVE && action == ACTION_EXIT) {
                synchronized (this) {
                    roomOf.remove(user[0]);
                }
            } else {
                throw new Refusal(Refusal.BAD_DATA, "未知消息");
            }
            r.put("code", 0);
        } catch (Refusal e) {
            r.put("code", e.code);
            r.put("msg", e.getMessage());
        }
        return Http.GSON.toJson(r);
    }

    synchronized void shutdown() {
        for (Socket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- RFC 6455 framing ----

    private static final class Frame {
        boolean fin;
        int opcode;
        byte[] payload;
    }

    private static Frame readFrame(InputStream in) throws IOException {
        int b0 = in.read();
        if (b0 < 0)
            return null;
        int b1 = in.read();
        if (b1 < 0)
            return null;
        Frame f = new Frame();
        f.fin = (b0 & 0x80) != 0;
        f.opcode = b0 & 0x0F;
        long len = b1 & 0x7F;
        if (len == 126)
            len = ((in.read() & 0xFF) << 8) | (in.read() & 0xFF);
        else if (len == 127) {
            len = 0;
            for (int i = 0; i < 8; i++)
                len = (len << 8) | (in.read() & 0xFF);
        }
        if (len > (1 << 20))
            throw new IOException("frame too large");
        // Unmasked client frames are read as well, whereas RFC 6455 has a server close the
        // connection on any unmasked frame from a client.
        byte[] mask = (b1 & 0x80) != 0 ? Http.readFully(in, 4) : null;
        f.payload = Http.readFully(in, (int) len);
        if (mask != null)
            for (int i = 0; i < f.payload.length; i++)
                f.payload[i] ^= mask[i % 4];
        return f;
    }

    private static synchronized void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--)
                out.write(i >= 4 ? 0 : (payload.length >>> (8 * i)) & 0xFF);
        }
        out.write(payload);
        out.flush();
    }

    private static long num(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                try {
                    return e.getAsLong();
                } catch (NumberFormatException ex) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
