// Stand-in for the UMeng social SDK (com.umeng.socialize, sign-in through third-party clients, not served):
// the sign-in callback, exactly the three methods the app implements. Called on the main thread.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /**
     * Sign-in finished. data holds the user's profile under the keys
     * "uid", "openid", "name", "gender" ("男" or "女") and "iconurl".
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
