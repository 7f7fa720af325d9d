/*
 * Drives the live setup screen reached from the index's start-live tab. With a package of that
 * name installed the moments share target is preselected, typing a title hides the hint, and
 * starting replaces the setup screen with the anchor's live screen, whose room then heads the
 * backend's hot list under the typed title. The second test signs the session out on the backend
 * and checks that both the create button and the start-live tab refuse without leaving their
 * screen.
 */
package com.beltato.xylive.function.live.anchor.create;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageHotListDataInfo;
import com.beltato.xylive.function.live.anchor.Live2DAnchorActivity;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set up and create a live room (share target, title), and a create the backend refuses. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorStartTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theAnchorTitlesTheLiveSharesItToMomentsAndGoesLive() throws Exception {
        // Installing a package with this name lets the app see the messenger as present, which is
        // what preselects the moments share.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        host.signIn();
        host.tap("live_nav_start_live");
        Activity setup = host.next(8000);
        assertTrue(setup.findViewById(R.id.live_share_pyq_tv).isSelected());
        // The hint is visible while the title is empty and gone once text is set.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.live_anchor_title_hint_tv).getVisibility());
        ((EditText) setup.findViewById(R.id.live_anchor_title_et)).setText("今晚唱歌");
        assertEquals(View.GONE, setup.findViewById(R.id.live_anchor_title_hint_tv).getVisibility());

        host.tap("live_anchor_start_tv");
        assertEquals(Live2DAnchorActivity.class, host.next(8000).getClass());
        assertTrue(setup.isFinishing());
        // Page 1 of the hot list holds this one room, named by the typed title and owned by the
        // signed-in user.
        ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>> hot = (ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>>) host.await(HttpUtil.requestHotLiveRoomsList(1));
        assertEquals(1, hot.Data.List.length);
        assertEquals("今晚唱歌", hot.Data.List[0].RoomName);
        assertEquals(LoginManager.getInstance().getUserID(), hot.Data.List[0].UserID);
    }

    @Test
    public void aSessionTheServerEndedIsRefusedAtCreateAndAtTheStartLiveTab() throws Exception {
        Activity index = host.signIn();
        host.tap("live_nav_start_live");
        Activity setup = host.next(8000);
        // Logging out on the backend while setup is open leaves the app holding a session the
        // create request will be refused with.
        host.await(HttpUtil.loginOut(LoginManager.getInstance().getUserID()));

        host.tap("live_anchor_start_tv");
        // No live screen opens within 3 s, setup stays open and no dialog is left showing.
        assertNull(host.next(3000));
        assertFalse(setup.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        host.tap("live_anchor_start_close_tv");
        // Closing setup finishes it, so host.current is set back to the index by hand before the
        // tab is tapped.
        host.current = index;
        host.tap("live_nav_start_live");
        assertNull(host.next(3000));
        // The start-live tab also asks the backend first and, refused, shows this toast instead of
        // opening setup.
        assertEquals("创建直播间失败", ShadowToast.getTextOfLatestToast());
    }
}
