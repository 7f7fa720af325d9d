/*
 * Checks the Mine tab, which setUp reaches by signing in and tapping its navigation item. The
 * tests compare its fields with the signed-in user that LoginManager holds. They change that user
 * through HttpUtil to see the tab reload when it is shown again. They open three items and decode
 * each page's Data query with SignUtil to find the access token.
 */
package com.beltato.xylive.ui.fragment;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.LocalUserInfo;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SignUtil;
import com.beltato.xylive.ui.activity.WebToolbarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the web pages it opens with the signed user query. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.signIn();
        // host.tap takes the view's id name as a string.
        host.tap("live_nav_mine");
        host.idle(1500);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String text(int id) {
        return ((TextView) host.current.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsMyProfileFromTheBackendAgainOnEveryShow() throws Exception {
        LocalUserInfo me = LoginManager.getInstance().getUserInfo();
        assertEquals(me.UserName, text(R.id.indexMyName));
        assertEquals(String.valueOf(me.UserLiang), text(R.id.indexMyID));
        // A new account has bought no stars, so the star count is 0.
        assertEquals("0", text(R.id.indexMyStarNum)); // a new user has bought no stars
        assertEquals(String.valueOf(me.UserLevel), text(R.id.indexMyLevel));

        // The name changes on the backend only, outside the screen, so it can appear only through
        // a fresh load.
        host.await(HttpUtil.updateUserInfo("别处改的名", me.UserGender, "", null)); // the same account, edited elsewhere
        // Going to the home tab and back shows Mine again, which must request the profile anew.
        host.tap("live_nav_index");
        host.idle(500);
        host.tap("live_nav_mine");
        host.idle(1500);
        assertEquals("别处改的名", text(R.id.indexMyName));
    }

    @Test
    public void levelWalletAndFollowOpenTheirPagesSignedWithMyToken() throws Exception {
        // Each row holds the view id name, the expected page title and the URL prefix up to the
        // Data value.
        String[][] items = {
                {"indexMyLevelItem", "我的等级", "https://live.example/UserCenter/Level/MyLevel?Data="},
                {"indexMyStarValueItem", "我的钱包", "https://live.example/UserCenter/UserWallet?Data="},
                {"indexMyFollowNumLayout", "关注", "https://live.example/UserCenter/Relation/MyRelation?Data="}};
        Activity mine = host.current;
        for (String[] item : items) {
            // Puts host.current back to the Mine screen before each tap, because the previous web
            // page took its place.
            host.current = mine;
            host.tap(item[0]);
            // Waits up to 8000 ms for the next activity to start.
            Activity web = host.next(8000);
            assertEquals(WebToolbarActivity.class, web.getClass());
            assertEquals(item[1], ((TextView) web.findViewById(R.id.titleCenterText)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.aboutWebView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(item[2]));
            // Takes the value between ?Data= and the next &, then URL-decodes it:
            // "...?Data=a%2Bb&x=1" gives "a+b". Without a later & the pattern does not match and
            // the whole URL is left unchanged.
            String data = URLDecoder.decode(url.replaceAll(".*\\?Data=([^&]*)&.*", "$1"), "UTF-8");
            // SignUtil.decode turns the Data value back into text, which must carry the current
            // access token.
            assertTrue(SignUtil.decode(data).contains(LoginManager.getInstance().getAccessToken()));
            // Closes the page so the next item starts from the Mine screen again.
            web.finish();
        }
    }
}
