/*
 * Gives a one-shot delay: loadLiveRoomCallbackTask emits once after the given milliseconds,
 * subscribed on the io scheduler.
 */
package com.beltato.xylive.function.live.anchor;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class Live2DAnchorTask {

    public Observable loadLiveRoomCallbackTask(long time) {
        return Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io());
    }
}
