package com.beltato.xylive.tools.yunxin.inf;

import rx.Subscription;

/**
 * Contract for a message filter: it reports whether a message id has already been filtered and
 * runs a cleanup task for overdue messages.
 */
public interface IMsgFilterModel {

    /**
     * 判断消息是否已经被过滤
     * @param msgId
     */
    boolean isMsgFiltered(String msgId);

    /**
     * 清理过期消息任务
     * @return 执行任务的Subscription对象
     */
    Subscription clearOverdueMsgTask();
}
