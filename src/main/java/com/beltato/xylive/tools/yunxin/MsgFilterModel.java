/*
 * Remembers each message id with the time it was first seen so that repeats can be dropped, while
 * a periodic task on the io scheduler evicts ids older than OVERDUE_TIME.
 */
package com.beltato.xylive.tools.yunxin;

import com.beltato.xylive.tools.yunxin.inf.IMsgFilterModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息过滤模型
 */
public class MsgFilterModel implements IMsgFilterModel {

    // 清理的频率时间
    public final static int OVERDUE_TIME = 4 * 60 * 1000;
    public Map<String, Long> mFilterMap = new ConcurrentHashMap<String, Long>();

    /**
     * Synchronized so the get-then-put is atomic across worker threads; otherwise two batches
     * carrying the same id could both treat it as new.
     */
    @Override
    public synchronized boolean isMsgFiltered(String msgid) {
        boolean result;
        if (mFilterMap.get(msgid) == null) {
            mFilterMap.put(msgid, System.currentTimeMillis());
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public void clearOverdueMsg() {
        long currTime = System.currentTimeMillis();
        for (Map.Entry<String, Long> item : mFilterMap.entrySet()) {
            // Only ids strictly older than four minutes are removed, and ticks also come every
            // four minutes. An id first seen just after a tick survives the next tick and is
            // removed on the one after, so ids stay filtered for roughly four to eight minutes.
            if (currTime - item.getValue() > OVERDUE_TIME) {
                // Removing while iterating is allowed here because ConcurrentHashMap iterators are
                // weakly consistent.
                mFilterMap.remove(item.getKey());
            }
        }
    }

    @Override
    public Subscription clearOverdueMsgTask() {
        return Observable.interval(OVERDUE_TIME, OVERDUE_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        clearOverdueMsg();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
