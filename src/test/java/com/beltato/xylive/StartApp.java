package com.beltato.xylive;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the stand-in backend and the app from its manifest, follows each screen
 * the app opens, prints it and writes its PNG to target/screens. -Dclicks=id1,id2 are a user's taps, one on
 * each screen where the app waits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // An unset or empty property gives no taps; splitting an empty string would give one empty
        // id.
        String[] clicks = System.getProperty("clicks", "").isEmpty() ? new String[0] : System.getProperty("clicks").split(",");
        int screen = 0, click = 0;
        Activity activity = host.launch();
        while (activity != null) {
            // Lets the screen finish loading and drawing before it is printed and captured.
            host.idle(1500);
            show(host, ++screen);
            // A tap is used only when the app opens no screen by itself within 8 s. Each id is
            // used once, and the run ends when the taps run out or a tap opens nothing.
            activity = host.next(8000);
            if (activity == null && click < clicks.length) {
                System.out.println("tap " + clicks[click]);
                host.tap(clicks[click++]);
                activity = host.next(8000);
            }
        }
        host.stop();
    }

    private static void show(AppHost host, int screen) throws Exception {
        // The file name starts with the screen's number, so the files sort in the order the
        // screens appeared.
        File png = host.screenshot(new File("target/screens", screen + "-" + host.current.getClass().getSimpleName() + ".png"));
        System.out.println("== screen " + screen + ": " + host.current.getClass().getName() + " (" + png + ")");
        System.out.println("   " + host.texts());
    }
}
