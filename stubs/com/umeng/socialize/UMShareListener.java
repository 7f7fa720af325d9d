// Stand-in for the UMeng social SDK (com.umeng.socialize, share through third-party clients, not served):
// the share callback. Called on the main thread.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
