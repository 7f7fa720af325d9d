// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.relay;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The client side of the backend's IM relay (plain HTTP to im.xylive.example, through the JVM's
 * http.proxyHost/http.proxyPort like the app's own requests):
 * POST /login /logout /enter /exit /send with JSON bodies, and a long poll GET /poll?account=..
 * run by one background thread per logged-in account, which hands incoming batches to the
 * registered observers. One relay client per process, as the SDK has one login per process.
 *
 * Requests run one after another on one background thread, in call order, so a message sent after
 * an enter reaches the relay after it. Callbacks and observers are called on that thread or on the
 * poll thread.
 */
public final class RelayClient {

    static final String BASE_URL = "http://im.xylive.example";

    /** Local refusal code when a call needs a logged-in account and there is none. */
    static final int CODE_NOT_LOGGED_IN = 1000;

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int REQUEST_TIMEOUT_MS = 15000;
    /** The relay holds a poll up to about 20 s. */
    private static final int POLL_TIMEOUT_MS = 30000;
    private static final long RETRY_DELAY_MS = 2000;

    private static final RelayClient INSTANCE = new RelayClient();

    private final Gson gson = new Gson();
    private final Object lock = new Object();
    private final Object statusLock = new Object();
    private final ExecutorService requests = Executors.newSingleThreadExecutor(daemon("nim-relay-request"));
    private final Map<Class<?>, Object> services = new HashMap<>();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> msgObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomMsgObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<SystemMessage>> systemObservers = new CopyOnWriteArrayList<>();

    private final Set<String> enteredRooms = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> enterErrors = new ConcurrentHashMap<>();

    private volatile StatusCode status = StatusCode.UNLOGIN;
    /** The logged-in account, or null. Guarded by lock. */
    private Session session;

    private RelayClient() {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, new AuthObserver());
        services.put(ChatRoomService.class, new ChatRoom());
        services.put(ChatRoomServiceObserver.class, new ChatRoomObserver());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserver());
        services.put(SystemMessageObserver.class, new SystemObserver());
    }

    public static RelayClient getInstance() {
        return INSTANCE;
    }

    /** The relay needs nothing from the context; a non-null loginInfo is logged in at once. */
    public void init(Context context, LoginInfo loginInfo) {
        if (loginInfo != null) {
            login(loginInfo);
        }
    }

    public <T> T getService(Class<T> service) {
        Object impl = services.get(service);
        if (impl == null) {
            throw new IllegalArgumentException("no such IM service: " + service.getName());
        }
        return service.cast(impl);
    }

    public StatusCode getStatus() {
        return status;
    }

    // ------------------------------------------------------------------ login and the poll thread

    private InvocationFuture<LoginInfo> login(final LoginInfo info) {
        final RelayFuture<LoginInfo> future = new RelayFuture<>();
        requests.execute(new Runnable() {
            @Override
            public void run() {
                if (!hasSession()) {
                    setStatus(StatusCode.LOGINING);
                }
                JsonObject body = new JsonObject();
                body.addProperty("account", info.getAccount());
                body.addProperty("token", info.getToken());
                JsonObject answer;
                try {
                    answer = post("/login", body);
                } catch (IOException e) {
                    if (!hasSession()) {
                        setStatus(StatusCode.NET_BROKEN);
                    }
                    future.exception(e);
                    return;
                }
                int code = codeOf(answer);
                if (code != 0) {
                    if (!hasSession()) {
                        setStatus(StatusCode.UNLOGIN);
                    }
                    future.failed(code);
                    return;
                }
                startSession(info.getAccount());
                setStatus(StatusCode.LOGINED);
                future.success(info);
            }
        });
        return future;
    }

    private void logout() {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                Session old;
                synchronized (lock) {
                    old = session;
                    session = null;
                }
                if (old == null) {
                    return;
                }
                old.active = false;
                enteredRooms.clear();
                setStatus(StatusCode.UNLOGIN);
                JsonObject body = new JsonObject();
                body.addProperty("account", old.account);
                try {
                    post("/logout", body);
                } catch (IOException ignored) {
                    // The relay drops the session itself when it sees no more polls.
                }
            }
        });
    }

    private boolean hasSession() {
        synchronized (lock) {
            return session != null;
        }
    }

    private String currentAccount() {
        synchronized (lock) {
            return session == null ? null : session.account;
        }
    }

    /**
     * Keeps a running poll for the same account (a repeated login must not start a second poller
     * that would split the queue), otherwise stops the old one and starts a new one.
     */
    private void startSession(String account) {
        Session old;
        Session fresh;
        synchronized (lock) {
            old = session;
            if (old != null && old.account.equals(account) && old.active) {
                return;
            }
            fresh = new Session(account);
            session = fresh;
        }
        if (old != null) {
            old.active = false;
            enteredRooms.clear();
        }
        daemon("nim-relay-poll-" + account).newThread(fresh).start();
    }

    /** The relay no longer knows the session (401) or forced it out (kick entry). */
    private void sessionLost(Session s, StatusCode reason) {
        synchronized (lock) {
            if (session != s) {
                return;
            }
            session = null;
        }
        s.active = false;
        setStatus(reason);
        notifyRooms(reason);
        enteredRooms.clear();
    }

    private final class Session implements Runnable {
        final String account;
        volatile boolean active = true;

        Session(String account) {
            this.account = account;
        }

        @Override
        public void run() {
            while (active) {
                JsonObject answer;
                try {
                    answer = get("/poll?account=" + URLEncoder.encode(account, "UTF-8"), POLL_TIMEOUT_MS);
                } catch (IOException e) {
                    if (!active) {
                        return;
                    }
                    if (status != StatusCode.NET_BROKEN) {
                        setStatus(StatusCode.NET_BROKEN);
                        notifyRooms(StatusCode.NET_BROKEN);
                    }
                    pause();
                    continue;
                }
                if (!active) {
                    return;
                }
                int code = codeOf(answer);
                if (code == 401) {
                    sessionLost(this, StatusCode.UNLOGIN);
                    return;
                }
                if (code != 0) {
                    pause();
                    continue;
                }
                if (status == StatusCode.NET_BROKEN) {
                    setStatus(StatusCode.LOGINED);
                    notifyRooms(StatusCode.LOGINED);
                }
                if (deliver(answer)) {
                    sessionLost(this, StatusCode.KICKOUT);
                    return;
                }
            }
        }

        private void pause() {
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                active = false;
            }
        }
    }

    /**
     * Splits one poll batch into room messages and P2P/team messages and hands each list to its
     * observers. Returns true when the batch forced this account out; messages before the kick entry
     * are still delivered.
     */
    private boolean deliver(JsonObject answer) {
        List<ChatRoomMessage> roomMessages = new ArrayList<>();
        List<IMMessage> messages = new ArrayList<>();
        boolean kicked = false;
        JsonElement list = answer.get("messages");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject m = e.getAsJsonObject();
                if (m.has("kick") && m.get("kick").isJsonPrimitive() && m.get("kick").getAsBoolean()) {
                    kicked = true;
                    break;
                }
                SessionTypeEnum type = sessionTypeOf(text(m, "sessionType"));
                if (type == null) {
                    continue;
                }
                RelayMessage message = RelayMessage.incoming(type, text(m, "from"), text(m, "to"),
                        text(m, "content"), text(m, "uuid"));
                if (type == SessionTypeEnum.ChatRoom) {
                    roomMessages.add(message);
                } else {
                    messages.add(message);
                }
            }
        }
        if (!roomMessages.isEmpty()) {
            for (Observer<List<ChatRoomMessage>> o : roomMsgObservers) {
                call(o, new ArrayList<>(roomMessages));
            }
        }
        if (!messages.isEmpty()) {
            for (Observer<List<IMMessage>> o : msgObservers) {
                call(o, new ArrayList<>(messages));
            }
        }
        return kicked;
    }

    // ------------------------------------------------------------------ rooms and sending

    private InvocationFuture<EnterChatRoomResultData> enter(final String roomId) {
        final RelayFuture<EnterChatRoomResultData> future = new RelayFuture<>();
        requests.execute(new Runnable() {
            @Override
            public void run() {
                String account = currentAccount();
                if (account == null) {
                    enterErrors.put(roomId, CODE_NOT_LOGGED_IN);
                    future.failed(CODE_NOT_LOGGED_IN);
                    return;
                }
                JsonObject body = new JsonObject();
                body.addProperty("account", account);
                body.addProperty("roomId", roomId);
                JsonObject answer;
                try {
                    answer = post("/enter", body);
                } catch (IOException e) {
                    future.exception(e);
                    return;
                }
                int code = codeOf(answer);
                if (code != 0) {
                    enterErrors.put(roomId, code);
                    future.failed(code);
                    return;
                }
                enterErrors.remove(roomId);
                enteredRooms.add(roomId);
                for (Observer<ChatRoomStatusChangeData> o : roomStatusObservers) {
                    call(o, new ChatRoomStatusChangeData(StatusCode.LOGINED));
                }
                future.success(new EnterChatRoomResultData(roomId));
            }
        });
        return future;
    }

    private void exit(final String roomId) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                enteredRooms.remove(roomId);
                String account = currentAccount();
                if (account == null) {
                    return;
                }
                JsonObject body = new JsonObject();
                body.addProperty("account", account);
                body.addProperty("roomId", roomId);
                try {
                    post("/exit", body);
                } catch (IOException ignored) {
                    // Nothing to tell the caller: exitChatRoom has no result.
                }
            }
        });
    }

    private InvocationFuture<Void> send(final IMMessage message) {
        final RelayFuture<Void> future = new RelayFuture<>();
        if (!(message instanceof RelayMessage)) {
            future.exception(new IllegalArgumentException("message not built by MessageBuilder or ChatRoomMessageBuilder"));
            return future;
        }
        final RelayMessage m = (RelayMessage) message;
        requests.execute(new Runnable() {
            @Override
            public void run() {
                String account = currentAccount();
                if (account == null) {
                    future.failed(CODE_NOT_LOGGED_IN);
                    return;
                }
                JsonObject body = new JsonObject();
                body.addProperty("from", account);
                body.addProperty("sessionType", wireName(m.getSessionType()));
                body.addProperty("to", m.getTo());
                body.addProperty("content", m.getContent());
                body.addProperty("uuid", m.getUuid());
                JsonObject answer;
                try {
                    answer = post("/send", body);
                } catch (IOException e) {
                    future.exception(e);
                    return;
                }
                int code = codeOf(answer);
                if (code != 0) {
                    future.failed(code);
                } else {
                    future.success(null);
                }
            }
        });
        return future;
    }

    // ------------------------------------------------------------------ status and observers

    private void setStatus(StatusCode next) {
        synchronized (statusLock) {
            if (status == next) {
                return;
            }
            status = next;
        }
        for (Observer<StatusCode> o : statusObservers) {
            call(o, next);
        }
    }

    private void notifyRooms(StatusCode code) {
        for (String ignored : enteredRooms) {
            for (Observer<ChatRoomStatusChangeData> o : roomStatusObservers) {
                call(o, new ChatRoomStatusChangeData(code));
            }
        }
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** An observer that throws must not stop the poll thread. */
    private static <T> void call(Observer<T> observer, T event) {
        try {
            observer.onEvent(event);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ wire

    private static String wireName(SessionTypeEnum type) {
        if (type == SessionTypeEnum.ChatRoom) {
            return "CHATROOM";
        }
        if (type == SessionTypeEnum.Team) {
            return "TEAM";
        }
        return "P2P";
    }

    private static SessionTypeEnum sessionTypeOf(String wire) {
        if ("CHATROOM".equalsIgnoreCase(wire)) {
            return SessionTypeEnum.ChatRoom;
        }
        if ("P2P".equalsIgnoreCase(wire)) {
            return SessionTypeEnum.P2P;
        }
        if ("TEAM".equalsIgnoreCase(wire)) {
            return SessionTypeEnum.Team;
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int codeOf(JsonObject answer) {
        if (answer == null || !answer.has("code") || !answer.get("code").isJsonPrimitive()) {
            return -1;
        }
        try {
            return answer.get("code").getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        try {
            c.setConnectTimeout(CONNECT_TIMEOUT_MS);
            c.setReadTimeout(REQUEST_TIMEOUT_MS);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = body.toString().getBytes("UTF-8");
            c.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = c.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return readAnswer(c);
        } finally {
            c.disconnect();
        }
    }

    private JsonObject get(String pathAndQuery, int readTimeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + pathAndQuery).openConnection();
        try {
            c.setConnectTimeout(CONNECT_TIMEOUT_MS);
            c.setReadTimeout(readTimeout);
            c.setRequestMethod("GET");
            return readAnswer(c);
        } finally {
            c.disconnect();
        }
    }

    /** The relay answers JSON with a code, also on refusals (whatever the HTTP status). */
    private JsonObject readAnswer(HttpURLConnection c) throws IOException {
        int http = c.getResponseCode();
        InputStream in = http >= 400 ? c.getErrorStream() : c.getInputStream();
        if (in == null) {
            throw new IOException("IM relay answered HTTP " + http + " without a body");
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        String text = new String(buf.toByteArray(), "UTF-8").trim();
        JsonObject answer;
        try {
            answer = text.isEmpty() ? null : gson.fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null) {
            if (http == 401) {
                answer = new JsonObject();
                answer.addProperty("code", 401);
                return answer;
            }
            throw new IOException("IM relay answered HTTP " + http + " without JSON");
        }
        return answer;
    }

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    // ------------------------------------------------------------------ the future

    private static final class RelayFuture<T> implements InvocationFuture<T> {
        private static final int PENDING = 0, SUCCESS = 1, FAILED = 2, EXCEPTION = 3;
        private int state = PENDING;
        private T result;
        private int code;
        private Throwable error;
        private RequestCallback<T> callback;

        @Override
        public void setCallback(RequestCallback<T> cb) {
            synchronized (this) {
                callback = cb;
                if (state == PENDING) {
                    return;
                }
            }
            fire(cb);
        }

        void success(T value) {
            finish(SUCCESS, value, 0, null);
        }

        void failed(int failCode) {
            finish(FAILED, null, failCode, null);
        }

        void exception(Throwable t) {
            finish(EXCEPTION, null, 0, t);
        }

        private void finish(int how, T value, int failCode, Throwable t) {
            RequestCallback<T> cb;
            synchronized (this) {
                if (state != PENDING) {
                    return;
                }
                state = how;
                result = value;
                code = failCode;
                error = t;
                cb = callback;
            }
            if (cb != null) {
                fire(cb);
            }
        }

        private void fire(RequestCallback<T> cb) {
            if (cb == null) {
                return;
            }
            // The callback runs on the thread that finished the future or set the callback. That
            // is the request thread or the caller, not the main thread on which the SDK delivers
            // request callbacks.
            try {
                if (state == SUCCESS) {
                    cb.onSuccess(result);
                } else if (state == FAILED) {
                    cb.onFailed(code);
                } else {
                    cb.onException(error);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------ the services

    private final class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return RelayClient.this.login(info);
        }

        @Override
        public void logout() {
            RelayClient.this.logout();
        }
    }

    private final class AuthObserver implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(statusObservers, observer, register);
        }
    }

    private final class ChatRoom implements ChatRoomService {
        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            // Only the room id of the enter data is sent to the relay; any other fields of the
            // data have no effect in this stub.
            return enter(data.getRoomId());
        }

        @Override
        public void exitChatRoom(String roomId) {
            exit(roomId);
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            // The resend flag is ignored here as well, so a resent room message is sent like a new
            // one.
            return send(message);
        }

        @Override
        public int getEnterErrorCode(String roomId) {
            Integer code = enterErrors.get(roomId);
            return code == null ? 0 : code;
        }
    }

    private final class ChatRoomObserver implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(roomMsgObservers, observer, register);
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            register(roomStatusObservers, observer, register);
        }
    }

    private final class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The resend flag is ignored, so every call goes to the relay as a fresh send.
            return send(message);
        }
    }

    private final class MsgObserver implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(msgObservers, observer, register);
        }
    }

    private final class SystemObserver implements SystemMessageObserver {
        @Override
        public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            // Observers registered here are stored, but nothing in this stub ever calls them. No
            // system message reaches them, unlike the SDK, which delivers system notifications to
            // its system-message observers.
            register(systemObservers, observer, register);
        }
    }
}
