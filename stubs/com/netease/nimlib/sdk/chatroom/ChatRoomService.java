// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * Chat rooms on the relay, keyed by the backend's NeteaseRoomID. Entering and sending need a
 * logged-in account.
 */
public interface ChatRoomService {
    InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /**
     * Sends to every other member of the message's room; the sender gets no copy.
     */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /**
     * The code of the last refused enter of that room, or 0 when the last enter did not fail.
     */
    int getEnterErrorCode(String roomId);
}
