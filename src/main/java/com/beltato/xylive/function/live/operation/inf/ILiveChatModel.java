/*
 * Describes a queue of chat messages: single and batch enqueue, pop to dequeue, and onDestroy to
 * clear it.
 */
package com.beltato.xylive.function.live.operation.inf;

import com.beltato.xylive.bean.yxmsg.MsgChatInfo;

import java.util.List;

public interface ILiveChatModel {
    /**
     * 入队操作
     */
    void put(MsgChatInfo chatInfo);

    /**
     * 批量入队操作
     */
    void batchPut(List<MsgChatInfo> chatInfos);

    /**
     * 出队操作
     *
     * @return
     */
    MsgChatInfo pop();

    /**
     * 清除操作
     */
    void onDestroy();

}
