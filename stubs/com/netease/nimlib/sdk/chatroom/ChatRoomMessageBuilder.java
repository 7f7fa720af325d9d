// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.relay.RelayMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Builds chat-room messages for ChatRoomService.sendMessage.
 */
public class ChatRoomMessageBuilder {

    private ChatRoomMessageBuilder() {
    }

    /**
     * A text message to the room roomId; the sender is filled in by the relay client when sent.
     */
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return RelayMessage.outgoing(SessionTypeEnum.ChatRoom, roomId, text);
    }
}
