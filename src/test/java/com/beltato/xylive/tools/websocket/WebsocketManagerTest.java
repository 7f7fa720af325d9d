package com.beltato.xylive.tools.websocket;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import static org.junit.Assert.*;

/** The WebSocket presence the backend keeps of the signed-in user (online, and in which room). */
@RunWith(RobolectricTestRunner.class)
public class WebsocketManagerTest {

    private AppHost host;
    private long me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        assertEquals(IndexFragmentActivity.class, host.signIn().getClass());
        // The user ID is the key in the backend's presence maps.
        me = LoginManager.getInstance().getUserID();
    }

    @After
    public void tearDown() {
        WSSendHelp.liveExit(42); // the app process stays: leave the room for the next test
        host.stop();
    }

    /** Where the backend's presence has the user: null offline, 0 online in no room, else its room. */
    private Long where() throws Exception {
        Object presence = field(host.backend, "presence");
        // Both maps are read under the presence lock, so roomOf and online are seen together.
        synchronized (presence) {
            Long room = (Long) ((Map<?, ?>) field(presence, "roomOf")).get(me);
            // A room entry wins over plain online.
            return room != null ? room : ((Map<?, ?>) field(presence, "online")).containsKey(me) ? Long.valueOf(0) : null;
        }
    }

    private Long awaitWhere(Long wanted) throws Exception {
        // Up to 100 rounds. The real 80 ms sleeps add about 8 s, enough for the reconnect delay.
        for (int i = 0; i < 100 && !java.util.Objects.equals(wanted, where()); i++) {
            host.idle(100);
            Thread.sleep(80); // the app reconnects after 5 s of real time
        }
        return where();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void theBackendSeesTheUserOnlineInTheRoomAndGoneAfterSignOut() throws Exception {
        assertEquals(Long.valueOf(0), awaitWhere(0L));
        WSSendHelp.liveEnter(42);
        assertEquals(Long.valueOf(42), awaitWhere(42L));
        WSSendHelp.liveExit(42);
        assertEquals(Long.valueOf(0), awaitWhere(0L));
        // Sign-out must take the user off the backend's presence.
        LoginManager.getInstance().logout();
        assertNull(awaitWhere(null));
    }

    @Test
    public void afterADroppedConnectionTheUserAndItsRoomAreSentAgain() throws Exception {
        WSSendHelp.liveEnter(42);
        assertEquals(Long.valueOf(42), awaitWhere(42L));
        Object presence = field(host.backend, "presence");
        // shutdown is private on the backend's presence and is reached by reflection.
        Method shutdown = presence.getClass().getDeclaredMethod("shutdown");
        shutdown.setAccessible(true);
        shutdown.invoke(presence); // the server drops every socket
        // The user first disappears, then returns to room 42 with no new liveEnter call: the app
        // sends its room again on its own.
        assertNull(awaitWhere(null));
        assertEquals(Long.valueOf(42), awaitWhere(42L));
    }
}
