// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk;

/**
 * Result of an asynchronous call: onSuccess when the relay answered code 0, onFailed(code) with
 * the relay's refusal code, onException when the relay could not be reached.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
