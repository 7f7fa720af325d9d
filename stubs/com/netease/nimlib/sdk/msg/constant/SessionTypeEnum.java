// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.msg.constant;

/**
 * The kind of conversation a message belongs to. On the relay's wire: P2P = "P2P",
 * ChatRoom = "CHATROOM", Team = "TEAM".
 */
public enum SessionTypeEnum {
    P2P,
    Team,
    ChatRoom
}
