/*
 * Presenter whose only working action is enter, which posts a LiveAnchorExitRoom event on the
 * default EventBus. Its other callbacks are empty.
 */
package com.beltato.xylive.function.live.anchor.exit;

import com.beltato.xylive.event.Event;

import org.greenrobot.eventbus.EventBus;

public class LiveAnchorExitPresenter implements LiveAnchorExitContract.Presenter{
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void enter() {
        EventBus.getDefault().post(new Event.LiveAnchorExitRoom());
    }

    @Override
    public void cancel() {

    }
}
