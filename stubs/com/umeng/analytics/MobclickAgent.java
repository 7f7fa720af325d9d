// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent, a cloud service, not served):
// the per-screen session calls the app makes; analytics records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** A screen came to the front. Nothing is recorded. */
    public static void onResume(Context context) {
    }

    /** A screen left the front. Nothing is recorded. */
    public static void onPause(Context context) {
    }
}
