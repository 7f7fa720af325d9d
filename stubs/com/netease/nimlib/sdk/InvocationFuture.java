// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk;

/**
 * The pending result of login, chat-room enter and message send. The callback is called once,
 * also when it is set after the call has already finished.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
