// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk;

/**
 * Options given to NIMClient.init. The app passes null; the relay needs none.
 */
public class SDKOptions {
}
