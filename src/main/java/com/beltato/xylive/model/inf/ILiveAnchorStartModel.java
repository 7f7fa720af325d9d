/*
 * Contract for creating a live room from a title and an orientation flag.
 */
package com.beltato.xylive.model.inf;

import rx.Subscriber;

public interface ILiveAnchorStartModel {

    void LiveRoomCreate(String title,int isVertical,Subscriber subscriber);

}
