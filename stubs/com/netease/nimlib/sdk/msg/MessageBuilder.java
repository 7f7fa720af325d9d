// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.relay.RelayMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Builds messages for MsgService.sendMessage.
 */
public class MessageBuilder {

    private MessageBuilder() {
    }

    /**
     * A text message to sessionId (an account for P2P, a room id for ChatRoom); the sender is
     * filled in by the relay client when sent.
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return RelayMessage.outgoing(sessionType, sessionId, text);
    }
}
