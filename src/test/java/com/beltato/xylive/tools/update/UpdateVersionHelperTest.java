/*
 * Launches the app to its login page with the installed version lowered to 0.9, so the backend's
 * 1.0 brings up the update dialog. The first test accepts the update and waits until an install
 * intent for the downloaded APK is started and the file on disk has the expected length. The
 * second test rewrites the backend's preset reply into a forced update and stops the backend. It
 * then checks that neither the update dialog nor the retry dialog after the failed download can be
 * dismissed. DownloadService is bound through Robolectric, so the real download service runs
 * inside the test.
 */
package com.beltato.xylive.tools.update;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.beltato.download.kernel.DownloadService;
import com.beltato.xylive.AppHost;
import com.beltato.xylive.constants.FilePathCfg;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The update check on the login page and the APK download through the download service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionHelperTest {

    private AppHost host;
    /**
     * The Robolectric application, whose package manager and service bindings setUp changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The installed app is older than the one the backend offers (1.0).
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Both versionName and versionCode are set below the offer, whichever of the two the check
        // compares.
        installed.versionName = "0.9";
        installed.versionCode = 0;
        // What Android does on bindService: it creates the service and hands its binder on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Polls up to 500 times, idling 100 ms each time, so at most about 50 s; on time-out it
     * returns quietly and leaves the failure to the caller's assertions.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) host.idle(100); // the first database open is slow
    }

    private AlertDialog updateDialogOnTheLoginPage() throws Exception {
        host.launch();
        // The login activity opened by launch; the dialog may appear only later, after startup
        // work.
        host.next(8000);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void anOlderAppOffersTheUpdateAndOpensTheDownloadedApk() throws Exception {
        updateDialogOnTheLoginPage().getButton(BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // Each started activity is stored in a one-element array so the lambda can hand it out of
        // the loop; polling stops only on an ACTION_VIEW intent and skips any other activity
        // started in the meantime.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertNotNull("the installer was not opened", install[0]);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved APK must have the full 215 bytes, so an empty or partial download fails here.
        assertEquals(215, new File(FilePathCfg.FILE_DIR + "apk/xylive_1.apk").length());
    }

    @Test
    public void aForcedUpdateCannotBeSkippedNotEvenWhenItsDownloadFails() throws Exception {
        // Reaches through the backend's private fields to its preset JSON, so the next line can
        // switch the offer to UpdateType 2, which the assertions below treat as forced.
        Object backendData = field(field(host.backend, "api"), "preset");
        ((JsonObject) field(backendData, "file")).getAsJsonObject("AppVersion").addProperty("UpdateType", 2);
        AlertDialog dialog = updateDialogOnTheLoginPage();
        // A forced update offers no way out: the dialog is not cancelable and its negative button
        // is not visible.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotEquals(View.VISIBLE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());

        // With the backend stopped the download cannot succeed, which brings up the failure path.
        host.stop();
        dialog.getButton(BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        // The failure dialog offers only a retry and stays just as impossible to skip as the
        // update dialog.
        AlertDialog failed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重试", failed.getButton(BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(failed).isCancelable());
        assertNotEquals(View.VISIBLE, failed.getButton(BUTTON_NEGATIVE).getVisibility());
    }

    /**
     * Looks the field up on the object's own class only, so an inherited field is not found and
     * getDeclaredField throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
