// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.relay;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.UUID;

/**
 * The one message class of the stand-in: built by MessageBuilder / ChatRoomMessageBuilder for
 * sending (from is filled in at send time), or from a relay poll entry when received.
 */
public final class RelayMessage implements ChatRoomMessage {
    private final SessionTypeEnum sessionType;
    private final String from;
    private final String to;
    private final String content;
    private final String uuid;

    private RelayMessage(SessionTypeEnum sessionType, String from, String to, String content, String uuid) {
        this.sessionType = sessionType;
        this.from = from;
        this.to = to;
        this.content = content;
        this.uuid = uuid;
    }

    /** A new message to send; gets a fresh uuid. */
    public static RelayMessage outgoing(SessionTypeEnum sessionType, String to, String content) {
        return new RelayMessage(sessionType, null, to, content, UUID.randomUUID().toString());
    }

    static RelayMessage incoming(SessionTypeEnum sessionType, String from, String to, String content, String uuid) {
        return new RelayMessage(sessionType, from, to, content, uuid);
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getContent() {
        return content;
    }

    String getFrom() {
        return from;
    }

    String getTo() {
        return to;
    }

    String getUuid() {
        return uuid;
    }
}
