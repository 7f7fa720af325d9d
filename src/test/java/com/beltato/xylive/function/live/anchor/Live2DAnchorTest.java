/*
 * Signs a user in, opens the live setup screen and starts a broadcast before each test, leaving
 * the anchor's live screen in the anchor field. Results are read from three places: static fields
 * of LivePublisher that hold what the stream device was last told, the backend through HttpUtil
 * requests awaited on the host, and the views and dialogs on screen. The tests cover pausing in
 * the background, a network break and its recovery, the tools and beauty dialogs including after
 * the screen is rebuilt, and the ways a broadcast ends. recreate replaces both anchor and
 * host.current, since later taps and lookups go through them.
 */
package com.beltato.xylive.function.live.anchor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.function.live.BaseLiveActivity;
import com.beltato.xylive.function.live.BaseLivePresenter;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.ui.activity.LiveAnchorEndActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;
import cn.nodemedia.LivePublisher;
import cn.nodemedia.LivePublisherDelegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor's publishing session, tools, beauty level and the end of the broadcast. */
@RunWith(RobolectricTestRunner.class)
public class Live2DAnchorTest {

    private AppHost host;
    private Activity anchor;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // signIn leaves the index current; the first tap opens the setup screen and the second
        // creates the room and opens the live screen.
        host.signIn();
        host.tap("live_nav_start_live");
        host.next(8000);
        host.tap("live_anchor_start_tv");
        anchor = host.next(8000);
        // A short idle lets the work done when the live screen starts run before the tests read
        // the device state.
        host.idle(300);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** What the camera/stream device was last told (the publisher's state). */
    private static Object device(String name) throws Exception {
        // The fields are static, so each value is whatever the last call into the publisher left,
        // whichever code made it.
        Field f = LivePublisher.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private BaseLivePresenter presenter() throws Exception {
        // The presenter is held in the private field mP of BaseLiveActivity; the tests go through
        // it to reach the stream callbacks.
        Field f = BaseLiveActivity.class.getDeclaredField("mP");
        f.setAccessible(true);
        return (BaseLivePresenter) f.get(anchor);
    }

    /** A user's tap in a dialog, once it is on screen. */
    private void tapIn(Dialog dialog, String idName) throws Exception {
        // The first idle lets the dialog finish showing; the second lets work the click posted run
        // before the caller checks.
        host.idle(200);
        // The id is looked up by name at run time, so one helper serves any dialog's layout.
        dialog.findViewById(anchor.getResources().getIdentifier(idName, "id", anchor.getPackageName())).performClick();
        host.idle(200);
    }

    private ResultInfo<LiveRoomEnterResultInfo> myRoom() throws Exception {
        // Asks the backend for the signed-in user's room; its Data is null once the room is
        // closed, which the end-of-broadcast test relies on.
        return (ResultInfo<LiveRoomEnterResultInfo>) host.await(HttpUtil.loadGetLiveRoom());
    }

    private int streamBreak() {
        return anchor.findViewById(R.id.live_anchor_stream_break).getVisibility();
    }

    @Test
    public void theAnchorPublishesTheRoomsStreamAndGoingToTheBackgroundPausesTheLive() throws Exception {
        LiveRoomEnterResultInfo room = anchor.getIntent().getParcelableExtra(LiveRoomEnterResultInfo.class.getSimpleName());
        assertEquals(Live2DAnchorActivity.class, anchor.getClass());
        // The publisher must have been given the LiveUrl that came back from the room create and
        // was passed in the intent.
        assertEquals(room.LiveUrl, device("sUrl"));
        assertEquals(true, device("sPublishing"));
        assertEquals(View.GONE, streamBreak());

        Instrumentation user = InstrumentationRegistry.getInstrumentation();
        // Pause and stop by hand act as the app going to the background; the backend then reports
        // LiveStatus 1 for the room, and 0 again after restart, start and resume.
        user.callActivityOnPause(anchor);
        user.callActivityOnStop(anchor);
        host.idle(1000);
        assertEquals(1, myRoom().Data.LiveUser.LiveStatus);
        user.callActivityOnRestart(anchor);
        user.callActivityOnStart(anchor);
        user.callActivityOnResume(anchor);
        host.idle(1000);
        assertEquals(0, myRoom().Data.LiveUser.LiveStatus);
    }

    @Test
    public void aNetworkBreakShowsTheNoticeAndTheReturningNetworkPublishesAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // mLive2DHelp is the publisher delegate, so calling onEventCallback on it acts as the
        // stream reporting events.
        LivePublisherDelegate stream = (LivePublisherDelegate) presenter().mLive2DHelp;

        // With no active network the connectivity broadcast tells the app the link is gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Codes 2005 and 2004 arrive in that order, then the broadcast; the notice is checked only
        // after all three have been handled.
        stream.onEventCallback(2005, "network error");
        stream.onEventCallback(2004, "publish ended");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.idle(500);
        assertEquals(View.VISIBLE, streamBreak());

        // Restoring the saved network and broadcasting again must hide the notice and leave the
        // device publishing.
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.idle(500);
        assertEquals(View.GONE, streamBreak());
        assertEquals(true, device("sPublishing"));
    }

    @Test
    public void theToolsSwitchTheCameraToggleTheFlashAndShowTheHelp() throws Exception {
        host.tap("footer_btn_anthor");
        Dialog tools = ShadowDialog.getLatestDialog();
        // The first flash tap comes before any camera switch and leaves sFlashOn false.
        tapIn(tools, "set_flash"); // the front camera has no flash
        assertEquals(false, device("sFlashOn"));
        // One switch gives camera id 0, where the next flash tap turns the flash on.
        tapIn(tools, "set_camera");
        tapIn(tools, "set_flash");
        assertEquals(0, device("sCameraId"));
        assertEquals(true, device("sFlashOn"));
        // Two more switches bring the camera back to id 0, and a single flash tap must again leave
        // sFlashOn true.
        tapIn(tools, "set_camera");
        tapIn(tools, "set_camera");
        tapIn(tools, "set_flash"); // after a switch the flash is off, so this turns it on again
        assertEquals(true, device("sFlashOn"));

        tapIn(tools, "set_help");
        Dialog help = ShadowDialog.getLatestDialog();
        // The help panel is a web dialog whose title is checked; closing it and then the tools
        // leaves the tools dialog hidden.
        assertEquals("帮助", ((TextView) help.findViewById(R.id.webDialogTitle)).getText().toString());
        tapIn(help, "webDialogClose");
        tapIn(tools, "btn_anchorset_close");
        assertFalse(tools.isShowing());
    }

    @Test
    public void theBeautySliderSetsTheSkinSmoothingLevel() throws Exception {
        host.tap("footer_btn_anthor");
        Dialog tools = ShadowDialog.getLatestDialog();
        tapIn(tools, "set_beauty");
        Dialog beauty = ShadowDialog.getLatestDialog();
        // Opening the beauty panel hides the tools panel.
        assertFalse(tools.isShowing());
        SeekBar slider = beauty.findViewById(R.id.seekbar);
        // Pairs of slider progress and expected smoothing level: 30 gives 2, 0 gives 0, 100 gives
        // 5 and 40 gives 3, so levels run from 0 to 5 over the 0 to 100 slider.
        int[][] levels = {{30, 2}, {0, 0}, {100, 5}, {40, 3}};
        for (int[] level : levels) {
            // setProgress from code calls the change listener straight away, so the device field
            // can be read on the next line.
            slider.setProgress(level[0]);
            assertEquals(level[1], device("sSmoothSkinLevel"));
        }
        tapIn(beauty, "box_anchorset_beauty_close");
        host.tap("footer_btn_anthor");
        tapIn(ShadowDialog.getLatestDialog(), "set_beauty");
        // Reopened after closing, the slider shows 40, the last level set, so the level outlives
        // the dialog.
        assertEquals(40, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar)).getProgress());
        tapIn(ShadowDialog.getLatestDialog(), "box_anchorset_beauty_close");
    }

    @Test
    public void theToolsAndBeautyPanelsOpenOnAScreenMadeAnewWhileOneWasOpen() throws Exception {
        host.tap("footer_btn_anthor"); // the tools panel is open when the system makes the screen anew
        // Rebuilds the screen while the tools panel is open; the tap after it must open a panel on
        // the new instance.
        recreate();
        host.tap("footer_btn_anthor");
        assertTrue(shownHere(ShadowDialog.getLatestDialog()));
        tapIn(ShadowDialog.getLatestDialog(), "set_beauty"); // and then the beauty panel
        recreate();
        host.tap("footer_btn_anthor");
        tapIn(ShadowDialog.getLatestDialog(), "set_beauty");
        assertTrue(shownHere(ShadowDialog.getLatestDialog()));
    }

    private void recreate() throws Exception {
        // The host keeps its ActivityController private; its recreate destroys the instance and
        // builds a new one from the saved state, and host.current is pointed at it so taps reach
        // the new screen.
        Field f = AppHost.class.getDeclaredField("controller");
        f.setAccessible(true);
        anchor = ((ActivityController<?>) f.get(host)).recreate().get();
        host.current = anchor;
        host.idle(300);
    }

    private boolean shownHere(Dialog panel) {
        // A dialog counts as shown here only if it is showing and its context wraps the current
        // anchor instance, not a destroyed one.
        return panel.isShowing() && ((ContextWrapper) panel.getContext()).getBaseContext() == anchor;
    }

    @Test
    public void endingTheBroadcastAsksFirstThenClosesTheRoomAndShowsTheSummary() throws Exception {
        // A Back press raises the exit prompt; cancelling must keep the screen open and the room
        // on the backend.
        anchor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapIn(ShadowDialog.getLatestDialog(), "liveAnchorExitHintCancelBtn");
        assertFalse(anchor.isFinishing());
        assertNotNull(myRoom().Data);

        // The close button raises the same prompt; confirming closes the room on the backend,
        // finishes the live screen and opens the summary.
        host.tap("footer_btn_close");
        tapIn(ShadowDialog.getLatestDialog(), "liveAnchorExitHintEnterBtn");
        Activity end = host.next(8000);
        assertEquals(LiveAnchorEndActivity.class, end.getClass());
        assertTrue(anchor.isFinishing());
        assertNull(myRoom().Data);
        // The broadcast lasted under a minute of app time, so the duration starts with 00:00:, and
        // the total shows 0.
        assertTrue(((TextView) end.findViewById(R.id.endlive_time_num)).getText().toString().startsWith("00:00:"));
        assertEquals("0", ((TextView) end.findViewById(R.id.endlive_total_num)).getText().toString());
        host.tap("live_anchor_end_tv");
        assertTrue(end.isFinishing());
        // After the summary closes nothing else opens within 1 s.
        assertNull(host.next(1000));
    }

    @Test
    public void aLiveTheServerEndsShowsTheSummary() throws Exception {
        // the same account signs in once more: the server ends this live
        final Map<String, String>[] me = new Map[1];
        // Fetches the same platform profile the app signed in with; the callback fills me[0] only
        // once the idle below has run.
        UMShareAPI.get(anchor).getPlatformInfo(anchor, SHARE_MEDIA.SINA, new UMAuthListener() {
            public void onComplete(SHARE_MEDIA p, int a, Map<String, String> data) { me[0] = data; }
            public void onError(SHARE_MEDIA p, int a, Throwable t) { }
            public void onCancel(SHARE_MEDIA p, int a) { }
        });
        host.idle(200);
        // loginTask is sent with that profile's openid, uid and name, so the backend sees the same
        // account signing in again while its live runs.
        host.await(HttpUtil.loginTask(me[0].get("openid"), me[0].get("uid"), me[0].get("name"), 0, "", 3));
        assertEquals(LiveAnchorEndActivity.class, host.next(8000).getClass());
        assertTrue(anchor.isFinishing());
    }

    @Test
    public void aCloseTheServerRefusesLeavesTheScreenWithoutASummary() throws Exception {
        // Signing the user out on the backend first makes the close request fail; the screen still
        // finishes, but no summary opens within 3 s.
        host.await(HttpUtil.loginOut(LoginManager.getInstance().getUserID()));
        host.tap("footer_btn_close");
        tapIn(ShadowDialog.getLatestDialog(), "liveAnchorExitHintEnterBtn");
        assertNull(host.next(3000));
        assertTrue(anchor.isFinishing());
    }
}
