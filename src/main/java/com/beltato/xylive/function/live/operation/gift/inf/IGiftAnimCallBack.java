/*
 * Entry and exit hooks for a gift animation; outCallBack may receive a null view.
 */
package com.beltato.xylive.function.live.operation.gift.inf;

import android.view.View;

/**
 * 礼物动效回调接口
 */

public interface IGiftAnimCallBack {
    void inCallBack(View v);
    void outCallBack(View v);
}
