package com.beltato.xylive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.ui.activity.LoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it under Robolectric: the stand-in backend behind the proxy setting,
 * the permissions a user grants at the system prompt, the main looper, and each activity the app starts.
 */
public class AppHost {

    public final Backend backend;
    public Activity current;
    private ActivityController<? extends Activity> controller;

    public AppHost() throws Exception {
        backend = Backend.start(0);
        // HttpURLConnection and other clients that honour these properties send their requests to
        // the backend's port on this host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests is granted at once, so no runtime permission
        // check fails.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The app's file paths are fixed once a process (this JVM) starts, as on a phone: its storage stays there.
        File storage = new File(FilePathCfg.FILE_DIR).getParentFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Glide's singletons too start anew: the main-thread messages of an earlier test's requests are gone
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
    }

    /** Starts the launcher activity of the manifest. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    private Activity start(Intent intent) throws Exception {
        // The started component must name an Activity class on the test classpath.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        return current;
    }

    /** A new user's start: the splash leads to the login screen, where the user signs in with Weibo; returns the next screen. */
    public Activity signIn() throws Exception {
        launch();
        assertEquals(LoginActivity.class, next(8000).getClass());
        tap("loginSinaBtn");
        return next(8000);
    }

    /** Runs the main looper (and lets background work go on) until the app starts another activity, or time is up. */
    public Activity next(long timeoutMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // waited counts looper time only. A timeout of 8000 gives 80 rounds, each with an extra 20
        // ms real sleep, so about 1.6 s of wall time plus the work done.
        for (long waited = 0; waited < timeoutMs; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                ActivityController<? extends Activity> previous = controller;
                // An activity that is not finishing stays alive, as in a back stack, but only the
                // new controller is kept. stop() cannot end it later.
                if (previous.get().isFinishing()) previous.pause().stop().destroy();
                return start(intent);
            }
            // The real sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(20);
        }
        // null means no activity was started within the time.
        return null;
    }

    /** Runs the main looper for a while, with background work going on. */
    public void idle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Subscribes and runs the main looper until the observable ends; returns its last value or throws its error. */
    public <T> T await(rx.Observable<T> observable) throws Exception {
        // Arrays are used because the anonymous subscriber can only capture effectively final
        // locals. Slot 0 holds the last value and slot 1 the error.
        final Object[] result = new Object[2];
        final boolean[] done = new boolean[1];
        observable.subscribe(new rx.Subscriber<T>() {
            public void onCompleted() { done[0] = true; }
            public void onError(Throwable e) { result[1] = e; done[0] = true; }
            public void onNext(T t) { result[0] = t; }
        });
        // This allows at most 10000 ms of looper time. If the observable has not ended by then,
        // the last value so far, or null, is returned.
        for (long waited = 0; !done[0] && waited < 10000; waited += 100) idle(100);
        // The error is wrapped, with the original kept as the cause.
        if (result[1] != null) throw new Exception((Throwable) result[1]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** A user's tap on the view with this id name. */
    public void tap(String idName) {
        // An unknown name gives id 0, so no view is found and the call on it throws.
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        current.findViewById(id).performClick();
        // ButterKnife turns its clicks off after a tap until the main looper runs again
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on the current screen. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with their whole subtree. Alpha, clipping
        // and overlap are not checked.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Writes a PNG of the current screen. */
    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        // createBitmap rejects a zero size, which the decor view has before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Ends the current screen, as the system does at the end of a run, and the backend. */
    public void stop() {
        // Only the latest controller is ended. Activities left alive by next() are not.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        backend.stop();
    }
}
