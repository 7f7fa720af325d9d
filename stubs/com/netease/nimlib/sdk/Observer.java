// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk;

/**
 * Receives events that the relay pushes: online status, incoming messages, room status. It may be
 * called on any thread (the relay's request thread or its long-poll thread).
 */
public interface Observer<T> {
    void onEvent(T t);
}
