/*
 * Signs in from a signed-out state to land on the home activity, then clicks the bottom tab views.
 * It checks the host's visible texts, the next started activity, toasts and the URLs the WebViews
 * loaded. A shared helper takes a tab's loaded URL, recomputes its Sign from the Data and R query
 * values with SignUtil, and decodes Data to compare the token and user id with the LoginManager
 * singleton.
 */
package com.beltato.xylive.ui.activity;

import android.net.Uri;
import android.webkit.WebView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SignUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's bottom tabs, the rank tab and the message center tab. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentActivityTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LoginManager.getInstance().logout();
        // The activity signIn returns is the landing screen after login, and its class pins it to
        // the home activity.
        assertEquals(IndexFragmentActivity.class, host.signIn().getClass());
        host.idle(1000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theTabsSwitchScreensTheSearchIconOpensSearchAndTwoBackPressesLeave() throws Exception {
        tab(R.id.live_nav_rank);
        assertTrue(host.texts().contains("排行榜"));
        // A null lookup means the rank tab's title has no search icon in the view hierarchy at
        // all.
        assertNull(host.current.findViewById(R.id.titleSearchIcon));
        tab(R.id.live_nav_message);
        assertTrue(host.texts().contains("消息中心"));
        tab(R.id.live_nav_mine);
        assertNotNull(host.current.findViewById(R.id.indexContainerMax).findViewById(R.id.indexMyName));
        tab(R.id.live_nav_index);
        assertTrue(host.texts().contains("热门"));
        // Back on the home tab, the message center title is gone from the texts, so switching tabs
        // replaces the content rather than stacking it.
        assertFalse(host.texts().contains("消息中心"));

        host.tap("titleSearchIcon");
        assertEquals(SearchFragmentActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the toast and keeps the activity. The second finishes it
        // and kills the process, which ShadowProcess records for the current pid.
        host.current.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(host.current.isFinishing());
        host.current.onBackPressed();
        assertTrue(host.current.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theRankTabShowsTheLeaderboardSignedForTheUser() throws Exception {
        tab(R.id.live_nav_rank);
        assertSignedFor("https://live.example/Leaderboard/UserGiftRanking/Index", R.id.rankWebView);
    }

    @Test
    public void theMessageTabShowsTheMessageCenterSignedForTheUserWithTheJsBridge() throws Exception {
        tab(R.id.live_nav_message);
        WebView page = assertSignedFor("https://xyzb.example/UserCenter/MessageCenter/MyMessage", R.id.webView);
        assertNotNull(shadowOf(page).getJavascriptInterface("JsCall"));
    }

    /**
     * Idling 500 ms after the click lets the tab's fragment attach and its WebView record the URL
     * it loads.
     */
    private void tab(int id) throws Exception {
        host.current.findViewById(id).performClick();
        host.idle(500);
    }

    /** The page of this address, with Data (the user's token and id, encrypted) signed as the web host checks it. */
    private WebView assertSignedFor(String address, int webViewId) throws Exception {
        WebView page = host.current.findViewById(webViewId);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(address + "?"));
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("Data");
        // Sign must equal SignUtil.sign over the Data value, with R parsed as an int and sign type
        // 1; a wrong type or a tampered Data changes the result.
        assertEquals(SignUtil.sign(data, Integer.parseInt(uri.getQueryParameter("R")), 1), uri.getQueryParameter("Sign"));
        JSONObject user = new JSONObject(SignUtil.decode(data));
        assertEquals(LoginManager.getInstance().getAccessToken(), user.getString("AccessToken"));
        assertEquals(LoginManager.getInstance().getUserID(), user.getLong("UserID"));
        // A positive id stops the comparison above from passing on two default zeros.
        assertTrue(LoginManager.getInstance().getUserID() > 0);
        return page;
    }
}
