// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

/**
 * The new status of an entered room: LOGINED after a successful enter, NET_BROKEN while the relay
 * cannot be reached, UNLOGIN or KICKOUT when the IM session is gone.
 */
public class ChatRoomStatusChangeData {
    /**
     * Only the status here; the SDK's class also carries the room id.
     */
    public StatusCode status;

    public ChatRoomStatusChangeData(StatusCode status) {
        this.status = status;
    }
}
