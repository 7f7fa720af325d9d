package com.beltato.xylive.presenter.inf;

/**
 * 异步结果回调
 * Result of an asynchronous call such as the IM login or the chat-room enter. It may be called on
 * any thread; the arguments are whatever the caller of the callback chooses to pass (often none).
 */
public interface ResultCallBack {
    /**
     * objects may be empty, so check its length before reading an element.
     */
    void success(Object... objects);

    void failed(Object... objects);
}
