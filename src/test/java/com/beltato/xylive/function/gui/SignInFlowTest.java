/*
 * Checks the start path from the splash screen: a first launch routes to login, a third-party
 * sign-in tap opens the index, and a second launch reaches the index with the saved token alone. A
 * saved token the backend does not accept sends the user to login, and a splash destroyed before
 * its image load ends must neither crash nor start another screen. Each test builds its own
 * AppHost and stops it afterwards.
 */
package com.beltato.xylive.function.gui;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;
import com.beltato.xylive.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash routing, third-party sign-in and the automatic sign-in with the saved token. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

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
    public void aNewUserSignsInWithWeiboAndTheNextStartSignsInByItself() throws Exception {
        assertEquals(GuiActivity.class, host.launch().getClass());
        // host.next waits up to 8000 ms of app time for the splash to hand over to the next
        // screen.
        assertEquals(LoginActivity.class, host.next(8000).getClass());
        host.tap("loginSinaBtn");
        assertEquals(IndexFragmentActivity.class, host.next(8000).getClass());
        long userId = LoginManager.getInstance().getUserID();
        String token = LoginManager.getInstance().getAccessToken();
        assertTrue(userId > 0);
        assertFalse(token.isEmpty());
        // The index is reached only when the sign-in returned a positive user id and a non-empty
        // token.
        assertTrue(host.texts().contains("热门"));

        // Relaunching on the same host reuses what the first sign-in stored, so login must not
        // appear this time.
        host.current.finish();
        host.launch();
        assertEquals(IndexFragmentActivity.class, host.next(8000).getClass());
        assertEquals(userId, LoginManager.getInstance().getUserID());
    }

    @Test
    public void aSavedTokenTheBackendRefusesLeadsToTheLoginScreen() throws Exception {
        // A token the backend does not know, written under the key the app reads its saved token
        // from.
        SharedPreUtil.put(BaseApplication.getInstance(), "sharep_user_token_key", "no-such-token");
        host.launch();
        assertEquals(LoginActivity.class, host.next(8000).getClass());
    }

    @Test
    public void aSplashClosedBeforeItsImageHasLoadedNeitherCrashesNorMovesOn() throws Exception {
        final List<Runnable> slowDisk = new ArrayList<>();
        // Every task scheduled on the IO scheduler is queued in slowDisk instead of run, so the
        // splash's image load cannot end while the activity is alive.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(slowDisk::add)); // the image load ends after the splash closed
        // The splash is set up and then taken through pause, stop and destroy while its load is
        // still queued.
        Robolectric.buildActivity(GuiActivity.class).setup().pause().stop().destroy();
        // Reset before the queue runs, so any IO work scheduled later runs normally.
        RxJavaHooks.reset();
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler system = Thread.currentThread().getUncaughtExceptionHandler();
        // Catches an exception thrown on the test thread, which is the main looper's, while idle
        // runs the results posted back.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e); // a crash on the main thread
        // The queued loads run on another thread after the destroy; their callbacks reach the main
        // looper that the idle below drains.
        new Thread(() -> slowDisk.forEach(Runnable::run)).start();
        host.idle(4000);
        Thread.currentThread().setUncaughtExceptionHandler(system);
        assertNull(crash[0]);
        // No activity was started, so the late load routed nowhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
