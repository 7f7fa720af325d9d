// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk;

/**
 * The IM online status that NIMClient.getStatus reports and that the online-status observers get.
 */
public enum StatusCode {
    /** Not logged in: at start, after logout, after a refused login, or when the relay lost the session. */
    UNLOGIN,
    /** The relay cannot be reached; the long poll keeps retrying. */
    NET_BROKEN,
    /** A login request is on its way. */
    LOGINING,
    /** Logged in; the long poll is delivering messages. */
    LOGINED,
    /** The relay forced this account out (kicked, or logged in elsewhere). */
    KICKOUT
}
