/*
 * Signs in and opens the Mine tab; each case reaches settings through openSettings, which sets
 * host.current back to the Mine activity first. Toggle effects are read straight from
 * SharedPreferences through SharedPreUtil, then from the switches of a reopened settings screen.
 * The cache case resets Glide's static state by reflection and puts a 20 KB file in Glide's photo
 * cache directory. It then checks that both the screen's size label and GlideManager's count reach
 * 0KB. The feedback case goes through the validation toasts and a backend refusal before a submit
 * that succeeds.
 */
package com.beltato.xylive.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The settings screen from the Mine tab: toggles, image cache, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private AppHost host;
    private Activity mine;
    /**
     * The Robolectric application, whose preferences SharedPreUtil reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        mine = host.signIn();
        host.tap("live_nav_mine");
        host.idle(1500);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity openSettings() throws Exception {
        host.current = mine;
        host.tap("indexMySetting");
        return host.next(8000);
    }

    /** A user's tap; ButterKnife takes one tap per frame, so the next frame runs before another. */
    private void tap(String id) throws Exception {
        host.tap(id);
        host.idle(100);
    }

    private boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void togglesAreKeptAndTurningCellularOffTurnsTheNetworkReminderOn() throws Exception {
        Activity settings = openSettings();
        host.tap("setLiveMsgNoticeBtn");
        // In both taps here the cellular key and the network reminder flip in opposite directions:
        // the first sets cellular true and the reminder false, and the second reverses them.
        host.tap("setCellularWatchBtn");
        assertTrue(SharedPreUtil.getBoolean(app, "setLiveCellularWatchSwitchConfigKey"));
        assertFalse(SharedPreUtil.getBoolean(app, "live_net_remind"));
        host.tap("setCellularWatchBtn");
        assertFalse(SharedPreUtil.getBoolean(app, "setLiveCellularWatchSwitchConfigKey"));
        assertTrue(SharedPreUtil.getBoolean(app, "live_net_remind"));
        // The screen is finished and reopened, so the switches must come back from the stored
        // preferences, not from views left over from the first screen.
        settings.finish();
        Activity again = openSettings();
        assertTrue(checked(again, R.id.setLiveMsgNoticeBtn));
        assertFalse(checked(again, R.id.setCellularWatchBtn));
    }

    @Test
    public void clearingTheCacheEmptiesTheImageDiskCache() throws Exception {
        // Glide keeps its engine and disk cache in statics that outlive a test, whose app has a cache dir of its
        // own: start them afresh, as a new process would.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // Glide's private static tearDown is called by reflection with a null receiver, which
        // drops the singleton.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        disk.setAccessible(true);
        // Clearing the static wrapper makes the next disk cache be built for this test's cache
        // directory.
        disk.set(null, null);
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached-image"))) {
            // 20 * 1024 = 20480 bytes, enough to make the size label differ from 0KB.
            out.write(new byte[20 * 1024]);
        }
        Activity settings = openSettings();
        TextView size = settings.findViewById(R.id.setCacheSize);
        assertNotEquals("0KB", size.getText().toString());
        tap("setClearCacheBtn");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", size.getText().toString());
        // The label already reads 0KB, but the disk clear can finish later, so the check polls up
        // to 50 rounds of 100 ms.
        for (int i = 0; i < 50 && !GlideManager.getImageDiskCache().equals("0KB"); i++)
            host.idle(100);
        assertEquals("0KB", GlideManager.getImageDiskCache());
    }

    @Test
    public void feedbackNeedsContentAndContactStaysOnARefusalAndClosesWithTheBackendsThanks() throws Exception {
        openSettings();
        tap("setFeedbackBtn");
        Activity feedback = host.next(8000);
        EditText content = feedback.findViewById(R.id.feedbackContentEdit);
        EditText contact = feedback.findViewById(R.id.feedbackConnectionEdit);
        tap("feedbackCommitBtn");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // Content of only spaces passes the screen's empty check, since the next toast is about
        // the contact field.
        content.setText("   ");
        tap("feedbackCommitBtn");
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        contact.setText("QQ 12345");
        tap("feedbackCommitBtn"); // blank content: the backend refuses, the screen stays
        host.idle(2000);
        assertFalse(feedback.isFinishing());
        content.setText("直播间卡顿");
        // The 2000 ms idle lets the backend's reply arrive before the thanks toast and finish are
        // checked.
        host.tap("feedbackCommitBtn");
        host.idle(2000);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
