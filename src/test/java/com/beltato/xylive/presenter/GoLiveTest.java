/*
 * Drives the signed-in app through AppHost to check where the start-live tab leads. With no open
 * room it leads to the setup screen. With a room already open on the server it leads to the anchor
 * screen, which carries that room. The second test denies the camera, answers the permission
 * prompt by hand, and checks that only a full grant moves on to the anchor screen. Each test keeps
 * the index activity returned by signIn and sets host.current back to it before tapping the tab a
 * second time.
 */
package com.beltato.xylive.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.function.live.anchor.Live2DAnchorActivity;
import com.beltato.xylive.function.live.anchor.create.LiveAnchorStartActivity;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.permission.PermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start-live tab opens the setup without a room and resumes an open room; the camera/mic gate. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    private AppHost host;
    private Activity index;

    @Before
    public void setUp() throws Exception {
        // Every test needs a signed-in session, and index is kept so later steps can go back to
        // the home screen.
        host = new AppHost();
        index = host.signIn();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theStartLiveTabOpensTheSetupWithoutARoomAndResumesAnOpenRoom() throws Exception {
        host.tap("live_nav_start_live");
        assertEquals(LiveAnchorStartActivity.class, host.next(8000).getClass());
        // Leaves the setup screen without using it; the room below is created straight through
        // HttpUtil, not through this screen.
        host.tap("live_anchor_start_close_tv");

        // a live of an earlier session is still open on the server
        ResultInfo<LiveRoomEnterResultInfo> open = (ResultInfo<LiveRoomEnterResultInfo>) host.await(HttpUtil.LiveRoomCreate("没关的直播", 1));
        // Back on the home screen, the same tab now has to find the room created above and skip
        // the setup.
        host.current = index;
        host.tap("live_nav_start_live");
        Activity anchor = host.next(8000);
        assertEquals(Live2DAnchorActivity.class, anchor.getClass());
        // The anchor activity gets the room as a parcelable extra keyed by the class's simple
        // name, and its live id and URL must match what LiveRoomCreate returned.
        LiveRoomEnterResultInfo resumed = anchor.getIntent().getParcelableExtra(LiveRoomEnterResultInfo.class.getSimpleName());
        assertEquals(open.Data.LiveUser.LiveID, resumed.LiveUser.LiveID);
        assertEquals(open.Data.LiveUrl, resumed.LiveUrl);
    }

    @Test
    public void theAnchorScreenOpensOnlyWhenCameraAndMicAreGranted() throws Exception {
        // An open room is created first, so the tab heads for the anchor screen and the permission
        // gate stands in the way.
        host.await(HttpUtil.LiveRoomCreate("", 1));
        // Denying only the camera makes the tab show PermissionsActivity instead of going straight
        // on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        host.tap("live_nav_start_live");
        Activity prompt = host.next(8000);
        assertEquals(PermissionsActivity.class, prompt.getClass());
        // Request code 1 with the camera denied and the mic granted: one missing grant is enough
        // for the toast, and the null from next within 1 s shows that nothing else was started.
        prompt.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("请开启摄像头和麦克风权限", ShadowToast.getTextOfLatestToast());
        assertNull(host.next(1000));

        host.current = index;
        host.tap("live_nav_start_live");
        prompt = host.next(8000);
        // The grant is set on the application as well as in the result array, so both report the
        // camera as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        prompt.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Live2DAnchorActivity.class, host.next(8000).getClass());
    }
}
