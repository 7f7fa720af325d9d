/*
 * Tests the search screen, which is opened from the home title bar after anchors have gone live
 * through HomeListsTest's helpers. openSearch signs in, opens SearchFragmentActivity and forces a
 * fresh first load through the pull-to-refresh listener. search types into the box and sends
 * Enter. The tests then read the user list and the city list by name ids: they check the
 * recommended anchor, name and ID matches, hot and typed cities, the empty view and the retry
 * after the backend stops.
 */
package com.beltato.xylive.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.function.live.play.plane.Live2DPlayActivity;
import com.beltato.xylive.function.live.play.vr.Live3DPlayClassActivity;
import com.beltato.xylive.ui.activity.SearchFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Set;

import static com.beltato.xylive.ui.fragment.HomeListsTest.GUANGZHOU;
import static com.beltato.xylive.ui.fragment.HomeListsTest.HANGZHOU;
import static com.beltato.xylive.ui.fragment.HomeListsTest.goLive;
import static com.beltato.xylive.ui.fragment.HomeListsTest.home;
import static com.beltato.xylive.ui.fragment.HomeListsTest.item;
import static com.beltato.xylive.ui.fragment.HomeListsTest.list;
import static com.beltato.xylive.ui.fragment.HomeListsTest.names;
import static com.beltato.xylive.ui.fragment.HomeListsTest.opened;
import static com.beltato.xylive.ui.fragment.HomeListsTest.set;
import static com.beltato.xylive.ui.fragment.HomeListsTest.tapText;
import static com.beltato.xylive.ui.fragment.HomeListsTest.texts;
import static com.beltato.xylive.ui.fragment.HomeListsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search screen: anchors by name or ID with a recommended anchor, and rooms by city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SearchTest {

    /**
     * The containers of the anchor list and the city list; the helpers find the RecyclerView
     * inside each.
     */
    private static final int USERS = R.id.searchUserListView, CITIES = R.id.indexSearchCityListView;

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new AppHost per test; openSearch signs this user in later, after the anchors have gone
        // live.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void anAnchorIsFoundByNameOrIdUnderARecommendedAnchorAndATapOpensTheRoom() throws Exception {
        goLive(host, "小美", GUANGZHOU, 1);
        long qiang = goLive(host, "阿强", HANGZHOU, 1);
        openSearch();
        Set<String> recommended = names(host, USERS, R.id.indexSearchRecommendName);
        // Either anchor may be the recommended one, so both answers are accepted.
        assertTrue(recommended.toString(), recommended.equals(set("小美")) || recommended.equals(set("阿强")));

        search("小美");
        assertEquals(set("小美"), names(host, USERS, R.id.indexSearchItemName));
        // The typed ID is 100000 plus the user id: an anchor with id 7 is searched as "100007".
        search(String.valueOf(100000 + qiang)); // the ID shown as "ID:" (UserLiang)
        assertEquals(set("阿强"), names(host, USERS, R.id.indexSearchItemName));
        // The matching row opens the ordinary player with that anchor.
        item(list(host, USERS), "阿强").performClick();
        assertEquals(qiang, opened(Live2DPlayActivity.class).UserID);
    }

    @Test
    public void aRecommendedVRAnchorOpensTheVRPlayer() throws Exception {
        long vr = goLive(host, "小美", GUANGZHOU, 2);
        openSearch();
        // The only live anchor is the recommended one, so its name is tapped in the recommendation
        // row.
        tapText(host, "小美");
        assertEquals(vr, opened(Live3DPlayClassActivity.class).UserID);
    }

    @Test
    public void roomsAreFoundByAHotCityOrATypedCity() throws Exception {
        goLive(host, "小美", GUANGZHOU, 1);
        goLive(host, "阿强", GUANGZHOU, 1);
        goLive(host, "阿珍", HANGZHOU, 1);
        openSearch();
        // The city page shows the hot cities, with 广州 in the first slot.
        tapText(host, "城市");
        assertEquals("广州", ((android.widget.TextView) host.current.findViewById(R.id.hotCity1)).getText().toString());
        // A tap on a hot city lists only that city's rooms.
        tapText(host, "杭州");
        assertEquals(set("阿珍"), names(host, CITIES, R.id.indexSearchItemName));
        search("广州");
        // Typing a city hides the hot-city block and lists the typed city's rooms.
        assertEquals(View.GONE, host.current.findViewById(R.id.searchHotCityView).getVisibility());
        assertEquals(set("小美", "阿强"), names(host, CITIES, R.id.indexSearchItemName));
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyViewAndOneWithoutNetworkARetry() throws Exception {
        goLive(host, "小美", GUANGZHOU, 1);
        openSearch();
        // With no matching anchor, the user list shows the empty view.
        search("没有这个人");
        assertTrue(texts(host.current.findViewById(USERS)).contains("暂无直播，点击刷新"));
        // The city search is made after the backend stops, so it must end in the retry text.
        host.backend.stop();
        tapText(host, "城市");
        search("广州");
        // waitFor gives the failed request up to 8000 ms.
        waitFor(host, () -> texts(host.current.findViewById(R.id.indexSearchCityListView)).contains("网络不给力，点击重试"));
    }

    private void openSearch() throws Exception {
        home(host);
        host.tap("titleSearchIcon");
        // Waits up to 8000 ms for the search screen to start.
        assertEquals(SearchFragmentActivity.class, host.next(8000).getClass());
        host.idle(1000);
        // The user pulls the list down, which asks for the first data again (SearchInitData). Under Robolectric the
        // answer to the screen's own first request comes before the first frame, when the pages (which listen only
        // while attached to the window) are not attached yet.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of the support SwipeRefreshLayout, read through reflection.
        pull.setAccessible(true);
        View list = host.current.findViewById(USERS).findViewById(R.id.recycler_view_list);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getParent())).onRefresh();
        // Gives the refreshed first data time to arrive and fill the attached pages.
        host.idle(2000);
    }

    /** Types the text into the search box and presses Enter. */
    private void search(String text) throws Exception {
        EditText box = host.current.findViewById(R.id.indexTitleSearchEditText);
        box.setText(text);
        // Sends both the down and the up event of Enter, as a key press does.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Gives the search request time to answer before the test reads the list.
        host.idle(2000);
    }
}
