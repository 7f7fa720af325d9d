/*
 * Delivers chat messages to a callback one at a time, 100 ms apart, on the Looper of the thread
 * that builds this model, since the Handler is created with no explicit Looper. batchPut sorts
 * each message into one of two queues by user type and starts the handler loop if it is idle. Each
 * tick pops one item, preferring ordinary-user chat over virtual-user chat, hands it to updateChat
 * and schedules the next tick; the loop stops when both queues are empty. onDestroy removes
 * pending ticks and drops the handler.
 */
package com.beltato.xylive.function.live.operation;

import android.os.Handler;
import android.os.Message;

import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.function.live.operation.inf.ILiveChatModel;
import com.beltato.xylive.menum.EUserType;
import com.beltato.xylive.tools.queue.QueueHelp;
import com.beltato.xylive.tools.utils.Util;

import java.util.List;

public class LiveChatModel implements ILiveChatModel {
    /**
     * Milliseconds between consecutive deliveries; at 100 ms, about ten chats per second at most
     * reach the callback.
     */
    private static final int DELAYED_TIME = 100;// 间隔

    /**
     * True while a tick is scheduled or running; batchPut checks it so that only one loop is ever
     * posted at a time.
     */
    private boolean isRun;

    private QueueHelp mChatQueue;
    private QueueHelp mVirtualQueue;
    private ILiveChatModelCallBack mCallBack;

    /**
     * Each message with what 2000 is one tick of the delivery loop; ticks run on the thread that
     * constructed this model.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isRun = true;
            MsgChatInfo info = pop();
            if (info == null) {
                isRun = false;
            } else {
                mCallBack.updateChat(info);
                // Reschedules only after a successful pop; the null branch ends the loop until
                // batchPut starts it again.
                mHandler.sendEmptyMessageDelayed(2000, DELAYED_TIME);
            }
        }
    };

    /**
     * 构造方法
     * 创建普通用户聊天队列和虚拟用户聊天队列
     */
    public LiveChatModel(ILiveChatModelCallBack callBack) {
        mChatQueue = new QueueHelp();
        mVirtualQueue = new QueueHelp();
        mCallBack = callBack;
    }

    @Override
    public void batchPut(List<MsgChatInfo> infos) {
        if (!Util.isCollectionEmpty(infos)) {
            for (MsgChatInfo info : infos) {
                put(info);
            }
            // Only kick the loop when it is idle; a running loop, or one already kicked, will reach
            // the newly queued items on its own.
            if (!isRun) {
                isRun = true;
                mHandler.sendEmptyMessage(2000);
            }
        }
    }

    /**
     * 将聊天推到队列进行发送
     */
    @Override
    public void put(MsgChatInfo info) {
        // Items whose UserType equals the virtual enum value go to the lower-priority queue, and
        // every other type goes to the chat queue.
        if (info.UserType == EUserType.E_VIRTUAL.getIntValue()) {
            mVirtualQueue.putMessage(info);
        } else {
            mChatQueue.putMessage(info);
        }
    }

    @Override
    public MsgChatInfo pop() {
        // Ordinary chat always wins, so virtual messages come out only once the chat queue is
        // empty; a steady ordinary stream keeps them waiting.
        if (!mChatQueue.isEmpty()) {
            return (MsgChatInfo) mChatQueue.getMessage();
        } else if (!mVirtualQueue.isEmpty()) {
            return (MsgChatInfo) mVirtualQueue.getMessage();
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (null != mHandler) {
            // Clearing pending ticks stops further updateChat calls after destroy.
            mHandler.removeMessages(2000);
            mHandler = null;
        }
    }

    public interface ILiveChatModelCallBack {
        void updateChat(MsgChatInfo info);
    }

}
