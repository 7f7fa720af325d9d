/*
 * Signs in, opens the Mine tab and taps a row that starts a web page screen. open() keeps the
 * shadow of that screen's WebView and the JsCallAndroid object registered as JsCall, so tests call
 * the bridge as the page script would. Robolectric's WebView fetches nothing, so get() fetches the
 * recorded URLs over HTTP to see what the proxy serves. Signed envelopes are checked by
 * recomputing SignUtil.sign over Data and R with each envelope's type, and by decoding Data. The
 * payment plugin's test result is set per test and cleared in teardown.
 */
package com.beltato.xylive.ui.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.menum.EAppMd5Type;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.jscall.JsCallAndroid;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SignUtil;
import com.ipaynow.plugin.api.IpaynowPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web pages and their JsCall bridge: star recharge and the about page. */
@RunWith(RobolectricTestRunner.class)
public class WebToolbarActivityTest {

    private AppHost host;
    /**
     * Both fields are set by open() and stay null until a test calls it.
     */
    private ShadowWebView web;
    private JsCallAndroid js;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.signIn();
        host.tap("live_nav_mine");
        host.idle(1500);
    }

    @After
    public void tearDown() {
        // The plugin's test result is static, so it is cleared to keep one test's success from
        // reaching the next.
        IpaynowPlugin.setTestResult(null, null, null);
        host.stop();
    }

    private Activity open(String item) throws Exception {
        host.tap(item);
        Activity page = host.next(8000);
        web = shadowOf((WebView) page.findViewById(R.id.aboutWebView));
        // The cast fails if the object registered as JsCall is not a JsCallAndroid.
        js = (JsCallAndroid) web.getJavascriptInterface("JsCall");
        return page;
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.titleCenterText)).getText().toString();
    }

    /** The query or JSON value of a signed envelope. */
    private static String part(String signed, String name) throws Exception {
        // The greedy leading .* makes the regex match the last place where name, at a word
        // boundary, is followed by an optional quote, = or :, and another optional quote. It
        // captures up to the next & or quote and URL-decodes that. For example,
        // "x?Data=a%2B&R=5&Sign=s" with name R gives "5", and a JSON "Sign":"s" gives "s". If name
        // is absent, the whole input comes back decoded.
        return URLDecoder.decode(signed.replaceAll(".*\\b" + name + "\"?[=:]\"?([^&\"]*).*", "$1"), "UTF-8");
    }

    /** What the web view fetches through the proxy (Robolectric's WebView records its URLs but fetches nothing). */
    private static String get(String url) throws Exception {
        // The \A delimiter makes next() return the whole body in one token; an empty body throws
        // NoSuchElementException.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    private long stars() throws Exception {
        return ((ResultInfo<BaseUserInfo>) host.await(HttpUtil.loadGetUserInfo())).Data.UserStar;
    }

    /** The user picks 300 stars on the pay page; its script gets the server's order and hands it to the app. */
    private void payOnThePage(boolean weChat) throws Exception {
        String page = web.getLastLoadedUrl();
        assertTrue(get(page).contains("300星钻"));
        // The order URL is the page URL with Recharge/Index swapped for PayNow/Order and Star=300
        // appended, and its reply is handed unchanged to the bridge.
        String call = get(page.replace("Recharge/Index", "PayNow/Order") + "&Star=300");
        if (weChat) js.playWX(call);
        else js.playZFB(call);
        host.idle(500);
    }

    @Test
    public void anUnpaidRechargeAddsNoStarsAndLoadsNoCallback() throws Exception {
        Activity pay = open("indexMyStarItem");
        assertEquals("星钻充值", title(pay));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.example/PayCenter/Recharge/Index?Data="));
        // Pay pages are signed with the E_PAY type, while the bridge's identity below uses E_APP.
        assertEquals(part(url, "Sign"), SignUtil.sign(part(url, "Data"), Integer.parseInt(part(url, "R")), EAppMd5Type.E_PAY.getIntValue()));
        payOnThePage(true);
        // Without a test result set, the plugin reports failure. The page keeps its URL and the
        // backend adds no stars.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("交易状态:失败"));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(0, stars());
    }

    @Test
    public void aPaidRechargeLoadsTheSignedCallbackInThePayPage() throws Exception {
        open("indexMyStarNumLayout");
        // respCode "00" is the value the callback check below reads back from Data.
        IpaynowPlugin.setTestResult("00", null, "success");
        payOnThePage(false);
        assertEquals("交易状态:成功", ShadowToast.getTextOfLatestToast());
        String callback = web.getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("http://pay.example/PayCenter/PayNow/CallBackUrl?Data="));
        JSONObject result = new JSONObject(SignUtil.decode(part(callback, "Data")));
        assertEquals("00", result.getString("respCode"));
        assertEquals(LoginManager.getInstance().getUserID(), result.getLong("UserID"));
        assertTrue(get(callback).contains("充值成功"));
        get(callback); // a replayed callback credits nothing
        // The balance is exactly 300 after two fetches of the same callback.
        assertEquals(300, stars());
    }

    @Test
    public void aboutTakesItsTitleFromThePageAndBackWalksTheWebHistoryFirst() throws Exception {
        Activity about = open("indexMyAboutItem");
        assertEquals("http://app.example/UserCenter/About/Index", web.getLastLoadedUrl());
        js.setTitle("关于星月直播");
        host.idle(200);
        assertEquals("关于星月直播", title(about));
        // Two history entries let the WebView go back, so back must call goBack once and leave the
        // screen open.
        web.pushEntryToHistory(web.getLastLoadedUrl()); // the user follows a link on the page
        web.pushEntryToHistory("http://app.example/UserCenter/About/Agreement");
        about.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(about.isFinishing());
    }

    @Test
    public void thePageGetsMySignedIdentityAndCodecAndCanCloseItsScreen() throws Exception {
        Activity page = open("indexMyLevelItem");
        String me = js.getUserInfo();
        assertEquals(part(me, "Sign"), SignUtil.sign(part(me, "Data"), Integer.parseInt(part(me, "R")), EAppMd5Type.E_APP.getIntValue()));
        assertTrue(SignUtil.decode(part(me, "Data")).contains(LoginManager.getInstance().getAccessToken()));
        // enCode wraps the text in an envelope; its Data part fed to deCode must give back the
        // original JSON.
        assertEquals("{\"a\":1}", js.deCode(part(js.enCode("{\"a\":1}"), "Data")));
        assertEquals(page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName, js.getVersionName());
        js.toast("来自网页");
        host.idle(200);
        assertEquals("来自网页", ShadowToast.getTextOfLatestToast());
        js.finishActivity();
        assertTrue(page.isFinishing());
    }
}
