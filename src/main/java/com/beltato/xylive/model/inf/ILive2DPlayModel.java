/*
 * Contract for entering a live room by ID and for leaving it, each reporting through a Subscriber
 * that the caller supplies.
 */
package com.beltato.xylive.model.inf;

import com.beltato.xylive.bean.LiveUserInfo;

import rx.Subscriber;

public interface ILive2DPlayModel {

    void loadLiveRoomEnter(long roomId, Subscriber subscriber);

    void loadLiveRoomExit(LiveUserInfo info, Subscriber subscriber);

}
