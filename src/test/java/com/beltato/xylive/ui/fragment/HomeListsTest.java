/*
 * Drives the app's home screen under Robolectric against the backend that AppHost runs. goLive
 * signs in as another user at a simulated GPS place and creates a room, and home() then signs this
 * phone's user in and lands on the index activity. After that the tests tap tabs by their visible
 * text and read the lists by walking the view tree. Rooms are created before home(), and where
 * data changes later, a test triggers a reload (a tab switch or a tap on the empty view) before
 * asserting. SearchTest reuses the static helpers.
 */
package com.beltato.xylive.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.play.plane.Live2DPlayActivity;
import com.beltato.xylive.function.live.play.vr.Live3DPlayClassActivity;
import com.beltato.xylive.model.AttentionModel;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.LocationUtil;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;
import com.beltato.xylive.ui.activity.WebToolbarActivity;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home lists: rooms that other users' phones start with LiveRoomCreate, as this user sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeListsTest {

    /**
     * Each array is {latitude, longitude}, read by locate as place[0] and place[1]. Guangzhou and
     * Shenzhen lie in one province and Hangzhou in another, while Beijing and Tianjin are each a
     * province-level city of their own; the nearby-tab tests depend on this.
     */
    static final double[] GUANGZHOU = {23.1291, 113.2644}, SHENZHEN = {22.5431, 114.0579},
            HANGZHOU = {30.2741, 120.1551}, BEIJING = {39.9042, 116.4074}, TIANJIN = {39.3434, 117.3616};

    /**
     * The app and backend for one test; the helpers reach the current activity, the backend and
     * the idle clock through it.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new AppHost for every test, so each test starts with its own backend.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Also runs after theBannerOfAnEmptyHotTab..., which has already called stop itself.
        host.stop();
    }

    @Test
    public void theHotTabListsTheLiveRoomsUnderTheAdAndATapOpensTheRoom() throws Exception {
        // Both anchors go live before home(), so the hot list holds them when the home screen
        // loads.
        goLive(host, "小美", GUANGZHOU, 1);
        long qiang = goLive(host, "阿强", HANGZHOU, 1);
        home(host);
        RecyclerView list = list(host, R.id.indexHotFragListLayout);
        // Child 0 of the RecyclerView is the header row, identified by the ad image inside it.
        assertTrue(list.getChildAt(0).findViewById(R.id.indexAdImage) != null); // the ad is the list's header
        assertTrue(texts(list).toString().contains("小美"));
        item(list, "阿强").performClick();
        // opened reads the BaseUserInfo that the tap passed to the player; its UserID must be the
        // id that goLive returned for that anchor.
        assertEquals(qiang, opened(Live2DPlayActivity.class).UserID);
    }

    @Test
    public void withNoLiveTheAdStandsAboveTheEmptyListAndATapOpensItsPage() throws Exception {
        // No room is created, so the hot tab has nothing to list.
        home(host);
        View ad = host.current.findViewById(R.id.indexAdTitleView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(texts(host.current.findViewById(R.id.indexHotFragListLayout)).contains("暂无直播，点击刷新"));
        // A tap on the empty view reloads the tab, and the reload must not add the banner a second
        // time.
        tapText(host, "暂无直播，点击刷新");
        assertEquals(1, ((ViewGroup) ad).getChildCount()); // one banner, not a second beside the first
        // The ad's tap starts WebToolbarActivity with its title and URL in the two intent extras
        // checked below.
        ad.findViewById(R.id.indexAdImage).performClick();
        Intent page = started(WebToolbarActivity.class);
        assertEquals("直播帮助", page.getStringExtra("webTitleIntentKey"));
        assertEquals("http://live-help.example/Live/Help/Index", page.getStringExtra("webLoadUrlIntentKey"));
    }

    @Test
    public void theBannerOfAnEmptyHotTabStopsListeningWhenTheHomeScreenCloses() throws Exception {
        // With an empty list, the banner sits in indexAdTitleView instead of in the list header.
        home(host);
        assertEquals(1, ((ViewGroup) host.current.findViewById(R.id.indexAdTitleView)).getChildCount());
        host.stop();
        // The default EventBus is shared by the whole process, so a subscriber left behind by the
        // closed screen would still show here.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(Event.AdUpdate.class));
    }

    @Test
    public void aFingerOnTheBannerHoldsItsCarousel() throws Exception {
        // Reaches backend.api.preset.file through reflection; it is the JSON the backend serves,
        // with the ad list under Preset.AdList.
        Object preset = field(field(host.backend, "api"), "preset");
        JsonArray ads = ((JsonObject) field(preset, "file")).getAsJsonObject("Preset").getAsJsonArray("AdList");
        JsonObject second = new JsonObject();
        second.addProperty("AdUrl", "http://cdn.live-service.example/img/ad/2.png");
        // The ad must be added before home() so that the first banner load sees two ads.
        ads.add(second); // two ads: the banner turns every 3 s
        goLive(host, "小美", GUANGZHOU, 1);
        home(host);
        View banner = list(host, R.id.indexHotFragListLayout).getChildAt(0);
        ViewPager pager = banner.findViewById(R.id.viewPager);
        int shown = pager.getCurrentItem();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the finger stays on the banner for the
        // whole wait.
        banner.findViewById(R.id.indexAdImage).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 4000 ms is longer than one 3 s turn, so a carousel that did not hold would have changed
        // page.
        host.idle(4000);
        assertEquals(shown, pager.getCurrentItem());
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void theRecentTabListsTheNewestLiveFirst() throws Exception {
        // Rooms go live in the order Guangzhou, Hangzhou, Shenzhen, and the list rows show the
        // anchor's city.
        goLive(host, "小美", GUANGZHOU, 1);
        goLive(host, "阿强", HANGZHOU, 1);
        goLive(host, "阿珍", SHENZHEN, 1);
        home(host);
        tapText(host, "最新");
        List<String> shown = texts(list(host, R.id.recentListParentLayout));
        assertTrue(shown.toString(), shown.indexOf("深圳") < shown.indexOf("杭州") && shown.indexOf("杭州") < shown.indexOf("广州"));
        // Needed because indexOf gives -1 for a missing text: if 深圳 were absent, -1 < index("杭州")
        // would pass the check above.
        assertTrue(shown.indexOf("深圳") >= 0);
    }

    @Test
    public void theNearbyTabFiltersByTheUsersCityOrProvince() throws Exception {
        goLive(host, "小美", GUANGZHOU, 1);
        goLive(host, "阿强", SHENZHEN, 1);
        goLive(host, "阿珍", HANGZHOU, 1);
        // The user's location is set after the goLive calls, because each goLive moves the one
        // simulated phone to its anchor's place.
        locate(host, GUANGZHOU, "广州");
        home(host);
        // The 附近 tab opens on the same-city filter, so it shows only the Guangzhou room.
        tapText(host, "附近");
        assertEquals(set("小美"), names(host, R.id.indexNearbyListView, R.id.indexNearbyItemName));
        tapText(host, "同省");
        // The province filter adds Shenzhen but never Hangzhou.
        assertEquals(set("小美", "阿强"), names(host, R.id.indexNearbyListView, R.id.indexNearbyItemName));
        tapText(host, "同城");
        assertEquals(set("小美"), names(host, R.id.indexNearbyListView, R.id.indexNearbyItemName));
    }

    @Test
    public void aCityWithoutProvinceKeepsTheProvinceFilterOnTheCity() throws Exception {
        goLive(host, "京京", BEIJING, 1);
        goLive(host, "津津", TIANJIN, 1);
        locate(host, BEIJING, "北京");
        home(host);
        tapText(host, "附近");
        tapText(host, "同省");
        // Located in Beijing, the province filter still matches the city only, so the Tianjin room
        // stays out.
        assertEquals(set("京京"), names(host, R.id.indexNearbyListView, R.id.indexNearbyItemName));
    }

    @Test
    public void listsThatCannotReachTheBackendOfferARetry() throws Exception {
        home(host);
        // The backend stops after the home screen has loaded, so only the tabs opened afterwards
        // fail.
        host.backend.stop();
        tapText(host, "最新");
        // waitFor gives the failed request up to 8000 ms to show the retry text.
        waitFor(host, () -> texts(host.current.findViewById(R.id.recentListParentLayout)).contains("网络不给力，点击重试"));
        tapText(host, "附近");
        waitFor(host, () -> texts(host.current.findViewById(R.id.indexNearbyListView)).contains("网络不给力，点击重试"));
    }

    @Test
    public void theVRTabListsOnlyVRLivesAndATapOpensTheVRPlayer() throws Exception {
        // In these tests liveType 2 makes a room that the VR tab lists and the 3D player opens,
        // while 1 makes an ordinary room.
        long vr = goLive(host, "小美", GUANGZHOU, 2);
        goLive(host, "阿强", HANGZHOU, 1);
        home(host);
        tapText(host, "VR");
        RecyclerView list = list(host, R.id.indexVrFragParentLayout);
        assertFalse(texts(list).toString().contains("阿强"));
        item(list, "小美").performClick();
        assertEquals(vr, opened(Live3DPlayClassActivity.class).UserID);
    }

    @Test
    public void theFollowTabListsTheLivesOfFollowedAnchorsOnly() throws Exception {
        long mei = goLive(host, "小美", GUANGZHOU, 1);
        goLive(host, "阿强", HANGZHOU, 1);
        home(host);
        tapText(host, "关注");
        assertTrue(texts(host.current.findViewById(R.id.indexFollowListView)).contains("暂无关注的主播"));

        // The follow is made after home(), so it belongs to this phone's user, not to the last
        // anchor signed in by goLive.
        new AttentionModel().loadRelationUpdate(mei, true); // as the follow button in a room does
        // Lets the follow request finish before the list is reloaded.
        host.idle(1500);
        // A tap on the empty view reloads the follow list, which now holds the followed anchor.
        tapText(host, "暂无关注的主播");
        assertEquals(set("小美"), names(host, R.id.indexFollowListView, R.id.indexFollowItemName));
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void theFollowListLoadsItsNextPageWhenTheUserScrollsDown() throws Exception {
        // Eleven anchors: one more than the ten rows of the first page.
        long[] anchors = new long[11];
        for (int i = 0; i < anchors.length; i++) anchors[i] = goLive(host, "主播" + i, GUANGZHOU, 1);
        home(host);
        for (long anchor : anchors) new AttentionModel().loadRelationUpdate(anchor, true);
        host.idle(2000);
        tapText(host, "关注");
        RecyclerView list = list(host, R.id.indexFollowListView);
        // rows counts the adapter's data, not the rows laid out, so it sees the whole first page.
        assertEquals(10, rows(list));
        // Scrolling past the last row asks for the next page; after it, all 11 rooms are held.
        list.scrollBy(0, 3000);
        host.idle(2000);
        assertEquals(11, rows(list));
        list.scrollBy(0, 3000);
        host.idle(500);
        // A further scroll with no more pages shows the end-of-list text.
        assertTrue(texts(list).contains("没有更多了"));
    }

    // ---- the other users' phones and this one ----

    /** Another user's phone at this place signs in and starts a live, as an anchor does. Returns the anchor's id. */
    static long goLive(AppHost host, String name, double[] place, int liveType) throws Exception {
        // Moves the simulated phone to the anchor's place without checking the city.
        locate(host, place, null);
        LoginManager.getInstance().logout();
        // Distinct strings built from name make each name a separate account.
        LoginManager.getInstance().loginOnThird("open-" + name, "uid-" + name, name, 1, "", 3);
        waitFor(host, () -> LoginManager.getInstance().isLogin());
        // Waits for the room-create request; the app stays signed in as this anchor until home()
        // logs out.
        host.await(HttpUtil.LiveRoomCreate(name + "的直播间", liveType));
        return LoginManager.getInstance().getUserID();
    }

    /** The phone finds itself at this place; waits until the app has the city from the geocoder. */
    static void locate(AppHost host, double[] place, String city) throws Exception {
        // Enables the GPS provider on Robolectric's LocationManager shadow and feeds it one fix at
        // the given coordinates.
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(place[0]);
        l.setLongitude(place[1]);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        // Clears the stored area first, so the wait below cannot be met by the city left from an
        // earlier call.
        LocationUtil.putCoordinateArea(app, "", "");
        LocationUtil.getLoc(app);
        // Index 1 of the coordinate area holds the city; it stays empty until the geocoder has
        // answered.
        waitFor(host, () -> !LocationUtil.getCoordinateArea(app)[1].isEmpty());
        // goLive passes null and skips the city check.
        if (city != null) assertEquals(city, LocationUtil.getCoordinateArea(app)[1]);
    }

    /** This phone: the splash, the Weibo sign-in, the home screen. */
    static void home(AppHost host) throws Exception {
        // Logs out any anchor left signed in by goLive, so signIn goes through the whole sign-in
        // as this phone's user.
        LoginManager.getInstance().logout();
        assertEquals(IndexFragmentActivity.class, host.signIn().getClass());
        // Gives the home tabs time to load their first lists.
        host.idle(2000);
    }

    static void waitFor(AppHost host, BooleanSupplier done) throws Exception {
        // Polls at most 80 times with 100 ms of idle each, so a condition gets up to 8000 ms; a
        // condition that is already true costs no idle.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) host.idle(100);
        // Fails the test if the condition is still false when the polling ends.
        assertTrue(done.getAsBoolean());
    }

    static void tapText(AppHost host, String text) throws Exception {
        // Finds the first visible TextView with exactly this text, in depth-first order.
        View v = find(host.current.getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        // The label itself is often not clickable, so the tap goes to its nearest clickable
        // ancestor.
        v.performClick();
        host.idle(1500);
    }

    private static View find(View v, String text) {
        // A hidden view hides its whole subtree, so texts on inactive tabs or hidden views are
        // never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Collects the non-empty texts of visible views in depth-first order, which is screen order
     * within one row; the newest-first test relies on this order.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static RecyclerView list(AppHost host, int container) {
        // Each tab's container holds its own recycler_view_list, so searching from the container
        // picks that tab's list even though every tab uses the same id.
        return (RecyclerView) host.current.findViewById(container).findViewById(R.id.recycler_view_list);
    }

    /** The rooms the list holds (shown as the user scrolls). */
    private static int rows(RecyclerView list) {
        // Climbs from the inner RecyclerView to the enclosing DefaultRecyclerView, whose adapter
        // holds all loaded rooms, including rows not laid out.
        View v = list;
        while (!(v instanceof DefaultRecyclerView)) v = (View) v.getParent();
        return ((CYJHRecyclerAdapter) ((DefaultRecyclerView) v).getAdapter()).getData().size();
    }

    /** The anchors' names shown in the list (the name line of each item). */
    static Set<String> names(AppHost host, int container, int nameId) {
        // Reads only rows that are laid out, which is why the class runs on a 1400dp-high screen.
        Set<String> names = new HashSet<>();
        RecyclerView list = list(host, container);
        // When the list's parent is hidden, for example while an empty or retry view shows
        // instead, the set is empty.
        if (((View) list.getParent()).getVisibility() != View.VISIBLE) return names;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            // Rows without this id, such as a header or footer, are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).toString().contains(text)) return list.getChildAt(i);
        throw new AssertionError("no item with " + text + " in " + texts(list));
    }

    static Intent started(Class<?> activity) {
        // Each call takes the next started intent from Robolectric's queue, so each intent can be
        // read only once.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), i.getComponent().getClassName());
        return i;
    }

    static BaseUserInfo opened(Class<?> activity) {
        // The player gets the anchor's BaseUserInfo under the class name as its extra key.
        return started(activity).getParcelableExtra(BaseUserInfo.class.getName());
    }

    static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }
}
