// Stand-in for the UMeng social SDK (com.umeng.socialize, sign-in and share through third-party clients, not served):
// the platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

/**
 * Only four platforms here; the UMeng enum also has others, QZONE among them.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA,
}
