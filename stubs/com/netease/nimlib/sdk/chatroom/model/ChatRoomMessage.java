// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A chat-room message; its session type is ChatRoom and getContent is its text.
 */
public interface ChatRoomMessage extends IMMessage {
}
