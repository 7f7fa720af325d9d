// Stand-in for the vendor library com.cyjh (not served): CYJHAppCompatActivity, the app-wide base
// activity (AppCompat with the Rx lifecycle).
package com.cyjh.widget.activity.appcompatactivity;

import android.os.Bundle;

import com.cyjh.widget.activity.manager.ActivitysManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Registers itself with ActivitysManager while it lives. It sets no content view and installs no
 * decor, so subclasses may request window features before calling super.onCreate.
 */
public class CYJHAppCompatActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getActivitysManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivitysManager.getActivitysManager().removeActivity(this);
        super.onDestroy();
    }
}
