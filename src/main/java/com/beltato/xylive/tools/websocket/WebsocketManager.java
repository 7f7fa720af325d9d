package com.beltato.xylive.tools.websocket;

import com.beltato.xylive.tools.http.ApiService;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.CLog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @Description: WebSocket在线状态管理类
 * The presence channel to ApiService.API_SOCKET_URL (okhttp-ws). After loginWbs it stays connected
 * until WSSendHelp.loginOut: every (re)connect sends the login frame and, when the user is in a
 * room, that room's enter frame again, so the server's view of who is online and where comes back
 * after a drop. All state is kept on one background thread; the socket's callbacks only post to it.
 */
public class WebsocketManager {

    private static final String TAG = "WebsocketManager";

    /**
     * Wait before connecting again after a drop or a failed connect.
     */
    private static final long RECONNECT_DELAY_MS = 5000;

    /**
     * volatile is what makes the double-checked creation in getInstance correct: other threads
     * never see a half-built instance.
     */
    private static volatile WebsocketManager manager;

    private final OkHttpClient mClient;
    private final ScheduledExecutorService mExecutor;

    // The fields below are used only on mExecutor's thread.
    /**
     * True from loginWbs until loginOut; only then does a drop lead to a reconnect.
     */
    private boolean isWantConnect;
    private WebSocketCall mCall;
    private WebSocket mWebSocket;
    /**
     * The room the user is in (LiveUser.RoomID), 0 when none.
     */
    private long mRoomId;
    /**
     * Counts connects, so callbacks of an old connection are ignored.
     */
    private int mGeneration;
    private boolean isReconnectScheduled;

    private WebsocketManager() {
        mClient = new OkHttpClient();
        mClient.setConnectTimeout(10, TimeUnit.SECONDS);
        // A presence socket is idle most of the time: no read timeout.
        mClient.setReadTimeout(0, TimeUnit.MILLISECONDS);
        mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "websocket-presence");
                // A daemon thread does not keep the process from exiting.
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * Double-checked creation on the volatile field.
     */
    public static WebsocketManager getInstance() {
        // The volatile field is copied to a local so the fast path reads it once.
        WebsocketManager sManager = manager;
        if (sManager == null) {
            synchronized (WebsocketManager.class) {
                sManager = manager;
                if (sManager == null) {
                    sManager = new WebsocketManager();
                    manager = sManager;
                }
            }
        }
        return sManager;
    }

    /**
     * 登录WebSocket
     * Connects (or, when already connected, sends the login frame again for the current user).
     */
    public void loginWbs() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Set before connecting, so a drop during the very first connect still schedules a
                // reconnect.
                isWantConnect = true;
                if (mWebSocket != null) {
                    send(WSSendHelp.toLoginFrame());
                } else if (mCall == null) {
                    connect();
                }
                // else: a connect is under way; its onOpen sends the login frame.
            }
        });
    }

    /**
     * Remembers the room for reconnects and sends the enter frame when connected.
     */
    void liveEnter(final long roomId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stored even when offline, so onOpen sends the enter frame for this room.
                mRoomId = roomId;
                send(WSSendHelp.toLiveFrame(WSSendHelp.ACTION_ENTER, roomId));
            }
        });
    }

    /**
     * Forgets the room and sends the exit frame when connected.
     */
    void liveExit(final long roomId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears the room only when leaving the remembered one. A late exit for an older
                // room keeps the newer room for reconnects.
                if (mRoomId == roomId) {
                    mRoomId = 0;
                }
                send(WSSendHelp.toLiveFrame(WSSendHelp.ACTION_EXIT, roomId));
            }
        });
    }

    /**
     * Closes the socket and stops reconnecting until the next loginWbs.
     */
    void loginOut() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                isWantConnect = false;
                mRoomId = 0;
                // The generation is bumped first, so every callback of the closed connection is
                // ignored and no reconnect follows a logout.
                mGeneration++;
                dropConnection("logout");
            }
        });
    }

    private void connect() {
        // Each connect gets a new generation; all of its callbacks compare against it.
        final int generation = ++mGeneration;
        // okhttp-ws 2.5 takes the http form of the URL; with a proxy set it sends
        // "GET http://socket.../ HTTP/1.1" with the Upgrade headers.
        String url = ApiService.API_SOCKET_URL.replaceFirst("^(?i)ws:", "http:").replaceFirst("^(?i)wss:", "https:");
        Request request = new Request.Builder().url(url).build();
        // A non-null mCall marks a connect under way; loginWbs and the reconnect check rely on it.
        mCall = WebSocketCall.create(mClient, request);
        CLog.i(TAG, "connect " + url);
        mCall.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(final WebSocket webSocket, Response response) {
                // Writing is not allowed on this reader thread: hand it to the executor.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A socket opened by a connect that has since been superseded is closed,
                        // not adopted.
                        if (generation != mGeneration) {
                            closeQuietly(webSocket, "stale");
                            return;
                        }
                        mWebSocket = webSocket;
                        CLog.i(TAG, "open");
                        // Login first, then the remembered room. Both are sent in order on the
                        // executor thread, which restores the state after every reconnect.
                        send(WSSendHelp.toLoginFrame());
                        if (mRoomId != 0) {
                            send(WSSendHelp.toLiveFrame(WSSendHelp.ACTION_ENTER, mRoomId));
                        }
                    }
                });
            }

            @Override
            public void onFailure(IOException e, Response response) {
                CLog.e(TAG, "failure " + e);
                // This runs on okhttp's thread, so onDropped moves the work to the executor.
                onDropped(generation);
            }

            @Override
            public void onMessage(BufferedSource payload, WebSocket.PayloadType type) throws IOException {
                // Nothing in the app consumes server frames; they are only logged. The payload
                // must be closed before returning.
                try {
                    if (type == WebSocket.PayloadType.TEXT) {
                        CLog.i(TAG, "message " + payload.readUtf8());
                    }
                } finally {
                    payload.close();
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                CLog.i(TAG, "close " + code + " " + reason);
                // A close from the server also leads to a reconnect while isWantConnect is set.
                onDropped(generation);
            }
        });
    }

    private void onDropped(final int generation) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A stale generation means the connection was already replaced or dropped on
                // purpose.
                if (generation != mGeneration) {
                    return;
                }
                // Clearing mCall here lets the scheduled reconnect pass its mCall == null check.
                dropConnection("dropped");
                scheduleReconnect();
            }
        });
    }

    private void scheduleReconnect() {
        // At most one reconnect is pending. A failure followed by a close would otherwise schedule
        // two.
        if (!isWantConnect || isReconnectScheduled) {
            return;
        }
        isReconnectScheduled = true;
        mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                isReconnectScheduled = false;
                // A logout in the meantime (here or of the whole app) ends the reconnecting.
                if (isWantConnect && mCall == null && LoginManager.getInstance().isLogin()) {
                    connect();
                }
            }
        }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends one text frame when connected. Without a connection the frame is dropped: the state it
     * carries (login, room) is sent again on the next open.
     */
    private void send(String frame) {
        if (mWebSocket == null) {
            return;
        }
        try {
            mWebSocket.sendMessage(WebSocket.PayloadType.TEXT, new Buffer().writeUtf8(frame));
        } catch (IOException | IllegalStateException e) {
            CLog.e(TAG, "send " + e);
            // Bumping the generation makes the failed socket's own close or failure callbacks
            // ignored.
            mGeneration++;
            dropConnection("send failed");
            scheduleReconnect();
        }
    }

    /**
     * Forgets the current connection; closes it (a close frame when still possible) and cancels a
     * connect that is under way.
     */
    private void dropConnection(String reason) {
        // The fields are cleared first, so afterwards both are null whatever close or cancel do.
        WebSocket webSocket = mWebSocket;
        WebSocketCall call = mCall;
        mWebSocket = null;
        mCall = null;
        if (webSocket != null) {
            closeQuietly(webSocket, reason);
        }
        if (call != null) {
            // This cancels a connect whose open has not yet been handled.
            call.cancel();
        }
    }

    private static void closeQuietly(WebSocket webSocket, String reason) {
        try {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, reason);
        } catch (IOException | IllegalStateException e) {
            // already closed
        }
    }
}
