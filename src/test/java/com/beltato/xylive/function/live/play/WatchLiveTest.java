/*
 * Robolectric tests that drive the viewer side of a live room from start to finish. Anchor
 * "phones" are created over HTTP by phone(); the app signs in and waits for its home list
 * (viewerAtHome), a list row is tapped, and enter() builds the activity that the tap started. The
 * helpers share two fields: host.current is the activity that taps and view lookups act on, and
 * room holds that activity's controller so leaveRoom and tearDown can destroy it. Waiting is done
 * by loops that idle the host in 100 ms steps up to a cap and then assert. as() swaps
 * LoginManager's private mUserInfo so that a request is built as another user.
 */
package com.beltato.xylive.function.live.play;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.LocalUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.BaseLiveActivity;
import com.beltato.xylive.function.live.BaseLivePresenter;
import com.beltato.xylive.function.live.operation.Live2DOperationModel;
import com.beltato.xylive.function.live.operation.LiveUserModel;
import com.beltato.xylive.function.live.play.plane.Live2DPlayActivity;
import com.beltato.xylive.function.live.play.vr.Live3DPlayClassActivity;
import com.beltato.xylive.tools.config.ConfigManager;
import com.beltato.xylive.tools.dilian.DiLianManager;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.yunxin.YunXinManager;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;
import com.beltato.xylive.ui.views.help.Live2DPlayHelp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cn.nodemedia.NodePlayer;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a live: the anchor is another phone that acts over HTTP; the app under test is the viewer. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    private AppHost host;
    /**
     * Controller of the room opened by enter(). It is null while no room is open, and both
     * tearDown and leaveRoom depend on that.
     */
    private ActivityController<? extends Activity> room;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Only a room still open at the end of a test is torn down here; leaveRoom nulls the field
        // so a room is not destroyed twice.
        if (room != null) room.pause().stop().destroy();
        host.stop();
        // Removes the scheduler hooks that some tests install, so the next test starts on the real
        // schedulers.
        RxJavaHooks.reset();
    }

    /**
     * Live type 2 opens the 3D class player and type 1 opens the 2D player. The home activity is
     * kept so leaveRoom can make it current again between the two entries.
     */
    @Test
    public void aTapOnAListedRoomOpensThePlayerOfItsKind() throws Exception {
        phone("a-vr", "AnchorVR", 2);
        phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        Activity home = host.current;
        assertEquals(Live3DPlayClassActivity.class, enter("AnchorVR room").getClass());
        leaveRoom(home);
        assertEquals(Live2DPlayActivity.class, enter("Anchor2D room").getClass());
    }

    @Test
    public void onMobileDataWithTheReminderOnTheViewerIsAskedFirst() throws Exception {
        phone("a-2d", "Anchor2D", 1);
        // With this switch set to false on mobile data, a reminder dialog appears before the room
        // starts, as the assertions below check.
        ConfigManager.getInstance().setLiveCellularSwitchConfig(false); // the settings' switch
        network(ConnectivityManager.TYPE_MOBILE);
        viewerAtHome("Anchor2D room");
        tapRow("Anchor2D room");
        // On mobile data the tap starts nothing until the reminder is answered.
        assertNull(startedActivity());
        // Cancel closes the dialog and starts no room.
        tapDialog("liveNetRemindCancelBtn");
        assertNull(startedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // On Wi-Fi the same tap starts the 2D player straight away, with no dialog.
        network(ConnectivityManager.TYPE_WIFI);
        tapRow("Anchor2D room");
        assertEquals(Live2DPlayActivity.class.getName(), startedActivity().getComponent().getClassName());

        network(ConnectivityManager.TYPE_MOBILE);
        tapRow("Anchor2D room");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // "No longer" starts the room now, and the next tap on mobile data starts it with no
        // dialog.
        tapDialog("liveNetRemindNoLongerBtn");
        assertEquals(Live2DPlayActivity.class.getName(), startedActivity().getComponent().getClassName());
        tapRow("Anchor2D room");
        assertEquals(Live2DPlayActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void aViewerWatchesA2DLiveAndJoinsItsChat() throws Exception {
        Phone anchor = phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        enter("Anchor2D room");
        // Each room test waits for this welcome line before it checks the room; the wait can run
        // up to 20 s.
        waitForText("来了,欢迎!");
        assertTrue(host.texts().contains("ID:" + anchor.user.UserLiang));
        assertTrue(host.texts().contains("1人在线"));
        // Once the stream plays, the loading image is hidden. In a 2D room the footer glasses
        // button stays hidden and the follow button shows.
        assertEquals(View.GONE, view("live_2d_stream_loading_iv").getVisibility());
        assertEquals(View.GONE, view("footer_btn_anthor").getVisibility());
        assertEquals(View.VISIBLE, view("live_attention_tv").getVisibility());
        // The backend's online list, read as the anchor, holds exactly one user: the app's
        // signed-in viewer.
        List<RoomUserInfo> viewers = onlineUsers(anchor);
        assertEquals(1, viewers.size());
        assertEquals(LoginManager.getInstance().getUserID(), viewers.get(0).UserID);
    }

    @Test
    public void aViewerWatchesAVRLiveAndTogglesGlassesMode() throws Exception {
        phone("a-vr", "AnchorVR", 2);
        viewerAtHome("AnchorVR room");
        enter("AnchorVR room");
        waitForText("来了,欢迎!");
        assertEquals(View.GONE, view("live_2d_stream_loading_iv").getVisibility());
        // The footer button switches to landscape glasses mode, which hides the 2D function bar
        // and shows the model switch; tapping the switch returns to portrait.
        tap("footer_btn_anthor");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.current.getRequestedOrientation());
        assertEquals(View.GONE, view("live_2d_func_view").getVisibility());
        assertEquals(View.VISIBLE, view("live_vr_change_model_iv").getVisibility());
        tap("live_vr_change_model_iv");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.current.getRequestedOrientation());
        assertEquals(View.VISIBLE, view("live_2d_func_view").getVisibility());
        assertEquals(View.GONE, view("live_vr_change_model_iv").getVisibility());
    }

    @Test
    public void aViewerLeavesTheRoomAndTheBackendNoLongerCountsIt() throws Exception {
        Phone anchor = phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        enter("Anchor2D room");
        waitForText("来了,欢迎!");
        tap("footer_btn_close");
        // Closing finishes the activity. The backend drops the viewer later, so the list is polled
        // up to 50 × 100 ms = 5 s.
        assertTrue(host.current.isFinishing());
        for (int i = 0; i < 50 && !onlineUsers(anchor).isEmpty(); i++) host.idle(100);
        assertTrue(onlineUsers(anchor).isEmpty());
    }

    @Test
    public void theViewerSeesTheEndWhenTheAnchorClosesTheLive() throws Exception {
        Phone anchor = phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        enter("Anchor2D room");
        waitForText("来了,欢迎!");
        // A share dialog is opened first so the test can check that the end of the live dismisses
        // it.
        tap("footer_btn_share");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The close is sent as the anchor, because requests read the signed-in user when they are
        // built.
        as(anchor, () -> HttpUtil.LiveRoomClose(anchor.live.LiveID));
        waitForText("直播已结束");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap("userendlive_btn");
        assertTrue(host.current.isFinishing());
    }

    @Test
    public void theEndShowsWhenTheAnchorIsForcedOutOrTheRoomEndedBeforeEntry() throws Exception {
        phone("a-one", "AnchorOne", 1);
        Phone two = phone("a-two", "AnchorTwo", 1);
        viewerAtHome("AnchorTwo room");
        Activity home = host.current;
        enter("AnchorOne room");
        waitForText("来了,欢迎!");
        // The same openId signs in again with live type 0, which opens no room. The viewer in
        // AnchorOne's room then sees the end text.
        phone("a-one", "AnchorOne", 0); // the anchor's account signs in on another phone
        waitForText("直播已结束");

        leaveRoom(home);
        // The second room is closed after the home list has loaded, so its row is still there to
        // tap. Entering still shows the end.
        as(two, () -> HttpUtil.LiveRoomClose(two.live.LiveID));
        enter("AnchorTwo room"); // still listed on the home screen
        waitForText("直播已结束");
    }

    @Test
    public void theViewerSeesWhenTheAnchorStepsOutAndComesBack() throws Exception {
        Phone anchor = phone("a-2d", "Anchor2D", 1);
        // The anchor is marked paused before the viewer enters, so the step-out overlay shows on
        // entry. Later changes are picked up in the room, and waitFor allows up to 10 s for each.
        as(anchor, () -> HttpUtil.loadLivePauseUpdate(true));
        viewerAtHome("Anchor2D room");
        enter("Anchor2D room");
        waitForText("来了,欢迎!");
        assertEquals(View.VISIBLE, view("live_anchor_step_out").getVisibility());
        as(anchor, () -> HttpUtil.loadLivePauseUpdate(false));
        waitFor("live_anchor_step_out", View.GONE);
        as(anchor, () -> HttpUtil.loadLivePauseUpdate(true));
        waitFor("live_anchor_step_out", View.VISIBLE);
    }

    @Test
    public void theRoomStatsAndViewerListRefreshEveryMinute() throws Exception {
        Phone anchor = phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        enter("Anchor2D room");
        waitForText("来了,欢迎!");
        // At first the viewer list holds only this viewer.
        assertEquals(1, viewerList().getAdapter().getItemCount());
        Phone other = phone("v-other", "OtherViewer", 0);
        // A second viewer joins over HTTP only, so just the periodic refresh can bring it into the
        // room screen.
        as(other, () -> HttpUtil.loadLiveRoomEnter(anchor.user.UserID));
        // Moves the main looper's clock on by 60 s, which runs the delayed messages due in that
        // time, the refresh among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitForText("2人在线");
        // The list adapter may update after the online text, so it gets up to 5 s more to reach
        // two rows.
        for (int i = 0; i < 50 && viewerList().getAdapter().getItemCount() < 2; i++) host.idle(100);
        assertEquals(2, viewerList().getAdapter().getItemCount());
    }

    @Test
    public void theViewerPlaysTheStreamThroughTheCdnPullNode() throws Exception {
        phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        // The pull node is read after sign-in. An empty node would make the prefix check below
        // meaningless, so that case fails here.
        String node = DiLianManager.getInstance().getPullUrl();
        assertFalse(node.isEmpty());
        enter("Anchor2D room");
        // Follows private fields from the activity's presenter (mP) through its 2D helper's player
        // (np) to the URL the player was given.
        Object player = field(((BaseLivePresenter) field(host.current, BaseLiveActivity.class, "mP")).mLive2DHelp, Live2DPlayHelp.class, "np");
        String played = (String) field(player, NodePlayer.class, "mUrl");
        assertTrue(played, played.startsWith("rtmp://" + node + "/"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChatJoinStillRetryingEndsWhenTheViewerLeaves() throws Exception {
        Phone anchor = phone("a-2d", "Anchor2D", 1);
        viewerAtHome("Anchor2D room");
        Activity home = host.current;
        // Replacing the computation scheduler means the join's delayed retries run only when clock
        // is advanced.
        TestScheduler clock = new TestScheduler(); // the join's retries run on a clock the test moves on
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        YunXinManager.getInstance().logout(); // the IM is signed out: each join is refused
        enter("Anchor2D room");
        // 20 s is longer than the 15 s retry noted in waitForText, so at least one refused join
        // can happen while the viewer is in the room.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        host.idle(500);
        leaveRoom(home);
        YunXinManager.getInstance().loginYX(); // and signed in again
        // Up to 50 steps, each of 1 s of test clock and 100 ms of looper, until the IM reports it
        // is signed in.
        for (int i = 0; i < 50 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            host.idle(100);
        }
        // Another 30 s gives any retry still pending the chance to run after sign-in. The viewer
        // must not then appear in the chat.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        host.idle(1000);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        Object relay = field(host.backend, Backend.class, "relay");
        // The backend relay maps a NeteaseRoomID to member IDs as strings. A null set means nobody
        // joined the room.
        Set<String> chat = ((Map<String, Set<String>>) field(relay, relay.getClass(), "rooms")).get(anchor.live.NeteaseRoomID);
        assertTrue(String.valueOf(chat), chat == null || !chat.contains(String.valueOf(LoginManager.getInstance().getUserID())));
    }

    /**
     * getDeclaredField does not search superclasses, so the caller passes the class that actually
     * declares the field, not just the object's runtime class.
     */
    private static Object field(Object o, Class<?> declaring, String name) throws Exception {
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void theLiveDataPollGoesOnAfterARefusedPoll() throws Exception {
        host.launch();
        host.next(8000); // the login screen: not signed in, so the server refuses each poll
        TestScheduler clock = new TestScheduler();
        List<Object> polls = new ArrayList<>();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // With an immediate IO scheduler each request runs inline, so the timing of the poll comes
        // only from the test clock.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            // Exactly two results are expected in two minutes of test clock. If the first refused
            // poll ended the stream, fewer results would arrive.
            new Live2DOperationModel().loadGetLiveDataTask(1, 1).subscribe(polls::add);
            clock.advanceTimeBy(2, TimeUnit.MINUTES);
        } finally {
            // The hooks are reset in finally so a failure cannot leave the test clock installed;
            // tearDown resets them again.
            RxJavaHooks.reset();
        }
        // Lets any result delivered through the main looper arrive before the count is taken.
        host.idle(1000);
        assertEquals(2, polls.size());
    }

    @Test
    public void aViewerEnteringWhileTheListIsMergedIsMergedToo() throws Exception {
        // A copy-on-write list lets the test thread read the size while the handler adds to it
        // from whatever thread the model posts from.
        List<Object> merged = new CopyOnWriteArrayList<>();
        // A one-element array lets the anonymous handler reach the model created after it, because
        // a captured local must be effectively final.
        LiveUserModel[] model = new LiveUserModel[1];
        // Overriding sendMessageAtTime records each merged result and never queues it. When the
        // first result is handed on, a second viewer's entry is pushed into the model, so that
        // entry arrives during a merge.
        model[0] = new LiveUserModel(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                merged.add(msg.obj);
                if (merged.size() == 1) model[0].updateUserInfos(entering(2)); // as the first merge is handed on
                return true;
            }
        });
        model[0].updateUserInfos(entering(1));
        // The test sleeps rather than idling the looper, because no message reaches the looper; it
        // waits at most 20 × 100 ms.
        for (int i = 0; i < 20 && merged.size() < 2; i++) Thread.sleep(100);
        model[0].onDestroy();
        assertEquals(2, merged.size());
    }

    private static Event.MsgLiveUserEnterAndExitEvent entering(long userId) {
        RoomUserInfo user = new RoomUserInfo();
        user.UserID = userId;
        // One entering user with the given ID; the event's second argument is null.
        return new Event.MsgLiveUserEnterAndExitEvent(Collections.singletonList(user), null);
    }

    // ---- the anchor's phone: HTTP only ----

    private static class Phone {
        LocalUserInfo user;
        /**
         * Null when the phone opened no room, so onlineUsers and room closing only work for phones
         * with a live.
         */
        LiveUserInfo live;
    }

    /** Another phone: signs this account in and, for a live type other than 0, opens a live room. */
    private Phone phone(String openId, String name, int liveType) throws Exception {
        Phone a = new Phone();
        // The sign-in runs as whoever is current, since no as() wraps it. The result's Data
        // becomes this phone's user.
        ResultInfo<LocalUserInfo> signIn = get(HttpUtil.loginTask(openId, openId, name, 1, "", 3));
        a.user = signIn.Data;
        if (liveType != 0) {
            // The room title is name + " room", which is the exact row text that viewerAtHome,
            // tapRow and enter match on.
            ResultInfo<LiveRoomEnterResultInfo> created = as(a, () -> HttpUtil.LiveRoomCreate(name + " room", liveType));
            a.live = created.Data.LiveUser;
        }
        return a;
    }

    private List<RoomUserInfo> onlineUsers(Phone a) throws Exception {
        // Asks, as the anchor, for the online users of the anchor's own live.
        ResultInfo<LiveRoomEnterResultInfo> online = as(a, () -> HttpUtil.getLiveOnlineUser(a.live.LiveID, a.user.UserID));
        return online.Data.UserList;
    }

    /** Builds one of the app's requests as the given user (the requests read the signed-in user when built). */
    @SuppressWarnings("unchecked")
    private <T> T as(Phone user, Callable<Observable> request) throws Exception {
        Field field = LoginManager.class.getDeclaredField("mUserInfo");
        field.setAccessible(true);
        // The current user is saved so it can be put back even if building the request throws.
        Object me = field.get(LoginManager.getInstance());
        Observable observable;
        field.set(LoginManager.getInstance(), user.user);
        try {
            // Only building the request runs under the swapped user. The request is awaited after
            // the swap is undone, so the app's own requests go on as the viewer.
            observable = request.call();
        } finally {
            field.set(LoginManager.getInstance(), me);
        }
        return get(observable);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(Observable observable) throws Exception {
        // Blocks in the host until the observable yields. The cast relies on the caller's T
        // matching the response type.
        return (T) host.await(observable);
    }

    // ---- the viewer: the app ----

    private void viewerAtHome(String roomShown) throws Exception {
        // Sign-in must land on the home activity. The row for roomShown is then awaited for up to
        // 20 s.
        assertEquals(IndexFragmentActivity.class, host.signIn().getClass());
        waitForText(roomShown);
    }

    /** A tap, then the looper runs: ButterKnife's click debounce is lifted by a posted runnable. */
    private void tap(String idName) throws Exception {
        host.tap(idName);
        host.idle(100);
    }

    /** A tap on the list row that shows this text, scrolling the list down to it if need be. */
    private void tapRow(String rowText) throws Exception {
        View row = find(host.current.getWindow().getDecorView(), rowText);
        for (int i = 0; i < 5 && row == null; i++) {
            // Up to five scrolls of half the list's height bring rows lower in the list into view
            // before the row must exist.
            RecyclerView list = scrollable(host.current.getWindow().getDecorView());
            if (list != null) list.scrollBy(0, list.getHeight() / 2);
            host.idle(100);
            row = find(host.current.getWindow().getDecorView(), rowText);
        }
        assertNotNull(rowText + " in " + host.texts(), row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        host.idle(100);
    }

    /**
     * Depth-first search for the first visible RecyclerView that can still scroll down. Hidden
     * subtrees are skipped.
     */
    private static RecyclerView scrollable(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && v.canScrollVertically(1)) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = scrollable(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    private Intent startedActivity() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 20 && intent == null; i++) {
            host.idle(100);
            // Taking the next started intent consumes it. Up to 20 × 100 ms = 2 s is waited, so a
            // check for no start costs 2 s.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps the row and opens the room the app starts. */
    private Activity enter(String rowText) throws Exception {
        // Robolectric does not launch started activities by itself, so the activity is built from
        // the captured intent. setup() drives it through create, start and resume.
        tapRow(rowText);
        Intent intent = startedActivity();
        assertNotNull(intent);
        // The room opens with a HotLiveRoomInfo stored under the BaseUserInfo class name.
        assertTrue(intent.getParcelableExtra(BaseUserInfo.class.getName()) instanceof HotLiveRoomInfo);
        room = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        host.current = room.get();
        return host.current;
    }

    private void leaveRoom(Activity home) {
        // The home activity is made current again so that later taps and lookups act on the list.
        room.pause().stop().destroy();
        room = null;
        host.current = home;
    }

    private void tapDialog(String idName) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The id is resolved by name in the dialog's own package. The latest dialog is the one
        // tapped.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName())).performClick();
        host.idle(100);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the given connection type the active network and reports it as connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private RecyclerView viewerList() {
        return (RecyclerView) view("live_user_view");
    }

    private void waitFor(String idName, int visibility) throws Exception {
        // Polls the visibility for up to 100 × 100 ms = 10 s.
        for (int i = 0; i < 100 && view(idName).getVisibility() != visibility; i++) host.idle(100);
        assertEquals(visibility, view(idName).getVisibility());
    }

    private View view(String idName) {
        // Looks up the id by resource name in the current activity. It gives null if that activity
        // has no such view.
        return host.current.findViewById(host.current.getResources().getIdentifier(idName, "id", host.current.getPackageName()));
    }

    private void waitForText(String text) throws Exception {
        // 200 × 100 ms = 20 s, which leaves room for one chat retry.
        for (int i = 0; i < 200 && !shows(text); i++) host.idle(100); // the chat join retries after 15 s
        assertTrue(text + " in " + host.texts(), shows(text));
    }

    private boolean shows(String text) {
        // Substring match on any shown text, unlike find, which needs the exact row text.
        for (String t : host.texts()) if (t.contains(text)) return true;
        return false;
    }

    private static View find(View v, String text) {
        // Only visible views are searched. The first exact match in depth-first order is returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
