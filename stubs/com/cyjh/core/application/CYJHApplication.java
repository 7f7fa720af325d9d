// Stand-in for the vendor library com.cyjh (not served): CYJHApplication, the Application base
// holding the process singleton.
package com.cyjh.core.application;

import android.app.Application;

public abstract class CYJHApplication extends Application {

    private static CYJHApplication sInstance;

    /**
     * @return the running application (set in onCreate)
     */
    public static CYJHApplication getInstance() {
        return sInstance;
    }

    /**
     * Stores the instance. It does not call init(): the app runs that itself when it is ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * The application's heavy start-up work, run by the app when it chooses.
     */
    public abstract void init();

    /**
     * Ends the process's work. The subclass decides what to release; nothing by default.
     */
    public void onKillProcess() {
    }
}
