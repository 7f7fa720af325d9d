// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.chatroom.model;

/**
 * What ChatRoomService.enterChatRoom needs: the room id (the backend's NeteaseRoomID).
 */
public class EnterChatRoomData {
    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
