package com.beltato.xylive.tools.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.xylive.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts Event.UpdateNetWorkEvent on every connectivity change; the anchor screen then publishes a
 * broken stream again once the network is back.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read. Connect and disconnect alike post one event, and subscribers
        // check the network themselves.
        EventBus.getDefault().post(new Event.UpdateNetWorkEvent());
    }
}
