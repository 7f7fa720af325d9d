/*
 * Runs a signed-in app host whose RxJava computation timers are moved onto a TestScheduler, so the
 * IM login retry loop and the keep-alive guardian fire only when a test advances that clock. Each
 * test drives the IM cloud through an HTTP relay that acts as a second client, logging accounts in
 * and out and sending messages. It then polls the IM client's status, or an EventBus subscriber,
 * while idling the host's main loop. The scheduler hook must be installed before signing in, and
 * teardown resets the hooks before stopping the host.
 */
package com.beltato.xylive.tools.yunxin;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.bean.LocalUserInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.*;

/** IM login and message routing, and the keep-alive guardian that logs the IM in again. */
@RunWith(RobolectricTestRunner.class)
public class YunXinManagerTest {

    private AppHost host;
    /**
     * A TestScheduler stays at its starting time and runs nothing until advanceTimeBy moves it, so
     * timers stay frozen between polls.
     */
    private final TestScheduler clock = new TestScheduler();

    /** Collects the chat lines the app's message routing posts. */
    public static class Inbox {
        /**
         * A copy-on-write list, so the polling loop can read its size while deliveries append to
         * it.
         */
        final List<MsgChatInfo> lines = new CopyOnWriteArrayList<>();

        /**
         * The inbox receives events only while it is registered on the default bus.
         */
        @Subscribe
        public void onChat(Event.MsgChatInfoEvent event) {
            lines.addAll(event.chatInfos);
        }
    }

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Timers (the IM login retry, the guardian) run on a clock the test moves on.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler s) { return clock; }
        });
        // Signing out first makes the sign-in start from a signed-out state, whatever an earlier
        // test left in the LoginManager singleton.
        if (LoginManager.getInstance().isLogin()) LoginManager.getInstance().logout();
        host.signIn();
        // Moving the clock by 1 ms per round lets the first login attempt, scheduled on the frozen
        // clock, run.
        awaitImStatus(StatusCode.LOGINED, 1);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        host.stop();
    }

    /**
     * Each of up to 60 rounds moves the test clock by tickMs and then idles the host for 100 ms,
     * stopping as soon as the status matches. For example, tickMs 30000 covers up to 1,800,000 ms
     * of clock time, while tickMs 0 fires no timers and only waits on work already under way.
     */
    private void awaitImStatus(StatusCode wanted, long tickMs) throws Exception {
        for (int i = 0; i < 60 && NIMClient.getStatus() != wanted; i++) {
            clock.advanceTimeBy(tickMs, TimeUnit.MILLISECONDS);
            host.idle(100);
        }
        assertEquals(wanted, NIMClient.getStatus());
    }

    /** A call to the IM relay as another client makes it. */
    private static String relay(String path, Object... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        // Builds a JSON object from alternating keys and values, each value turned into text by
        // String.valueOf. setDoOutput makes the request a POST, the body is sent as UTF-8, and the
        // reply body is returned as text.
        for (int i = 0; i < keyValues.length; i += 2) body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        HttpURLConnection c = (HttpURLConnection) new URL("http://im.xylive.example/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // HttpURLConnection.getInputStream throws for an HTTP error status, so a refused relay
        // call fails the test at this point.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void aWhisperFromAnotherUserReachesTheSignedInUser() throws Exception {
        long me = LoginManager.getInstance().getUserID();
        // A second account signs in through the app's own HTTP login task, which yields its user
        // id and IM token so the relay can log it into the IM cloud.
        @SuppressWarnings("unchecked") LocalUserInfo other = ((ResultInfo<LocalUserInfo>)
                host.await(HttpUtil.loginTask("open-b", "uid-b", "乙", 1, "", 3))).Data;
        relay("login", "account", other.UserID, "token", other.NeteaseToken);
        MsgChatInfo whisper = new MsgChatInfo();
        whisper.Uid = other.UserID;
        whisper.Msg = "你好";
        whisper.Aid = me;
        // The text is wrapped as the app's live message with the quiet P2P chat type, so the
        // receiving side routes it as a whisper.
        String content = SendHelp.toLiveMsgInfo(whisper, EMsgType.E_P2P_CHAT_QUIETLY.getIntValue());

        Inbox inbox = new Inbox();
        EventBus.getDefault().register(inbox);
        try {
            // The relay's JSON reply must carry code 0 for the send to count as accepted.
            assertEquals(true, relay("send", "from", other.UserID, "sessionType", "P2P", "to", me, "content", content, "uuid", "w1").contains("\"code\":0"));
            // Waits up to 100 rounds of 100 ms for the routed event; unregistering in finally
            // keeps a failed wait from leaving the inbox on the shared default bus.
            for (int i = 0; i < 100 && inbox.lines.isEmpty(); i++) host.idle(100);
        } finally {
            EventBus.getDefault().unregister(inbox);
        }
        // Exactly one line is expected, so a message delivered twice would fail here.
        assertEquals(1, inbox.lines.size());
        assertEquals("你好", inbox.lines.get(0).Msg);
        assertEquals(EMsgType.E_P2P_CHAT_QUIETLY.getIntValue(), inbox.lines.get(0).chatType);
    }

    @Test
    public void aSecondLoginLoopStopsTheFirst() throws Exception {
        // Two loginYX calls in a row while signed out must not leave two retry loops running.
        // After the login succeeds, a later IM logout plus an 8 s clock move (a retry tick, short
        // of the guardian's period) must leave the client logged out.
        relay("logout", "account", LoginManager.getInstance().getUserID());
        awaitImStatus(StatusCode.UNLOGIN, 0);
        YunXinManager.getInstance().loginYX();
        YunXinManager.getInstance().loginYX();
        awaitImStatus(StatusCode.LOGINED, 1);
        host.idle(1000); // the login's success ends the loop

        relay("logout", "account", LoginManager.getInstance().getUserID());
        awaitImStatus(StatusCode.UNLOGIN, 0);
        clock.advanceTimeBy(8, TimeUnit.SECONDS); // a retry tick, before the guardian's 30 s
        host.idle(5000);
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void theGuardianLogsALostImSessionBackInButNotAfterSignOut() throws Exception {
        relay("logout", "account", LoginManager.getInstance().getUserID()); // the IM cloud forgets the session
        awaitImStatus(StatusCode.UNLOGIN, 0);
        // Only the guardian can restore the session here. Each round moves the clock 30 s, so the
        // first round already reaches the guardian's period.
        awaitImStatus(StatusCode.LOGINED, 30000);

        LoginManager.getInstance().logout();
        awaitImStatus(StatusCode.UNLOGIN, 0);
        // 65 s spans more than two 30 s guardian periods, and none of them may log the IM back in
        // once the app user has signed out.
        clock.advanceTimeBy(65, TimeUnit.SECONDS);
        host.idle(1000);
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }
}
