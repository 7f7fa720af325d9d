// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.msg.model;

/**
 * A system notice; the relay carries none (see SystemMessageObserver).
 */
public class SystemMessage {
}
