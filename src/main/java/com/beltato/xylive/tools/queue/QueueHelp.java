package com.beltato.xylive.tools.queue;

import com.beltato.xylive.tools.utils.CLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 
 * <strong>描述：</strong>消息队列<br>
 */
public class QueueHelp {

    /**
     * Default capacity; put() blocks once this many messages are waiting.
     */
    private static int QUEUE_SIZE = 1000;

    private BlockingQueue queue;

    public QueueHelp() {
        // Fixed-capacity FIFO queue that holds any object type.
        queue = new ArrayBlockingQueue<>(QUEUE_SIZE);
    }

    public QueueHelp(int queueSize) {
        queue = new ArrayBlockingQueue<>(queueSize);
    }

    /**
     * 放入消息，队列满时阻塞
     * 
     * @param message
     */
    public void putMessage(final Object message) {
        try {
            // If the thread is interrupted while waiting for space, the message is dropped, logged
            // and the thread's interrupt status is kept.
            queue.put(message);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
            CLog.i("eee", "putMessage");
        }

    }

    /**
     * 获取Msg对象，队列为空时返回null
     * 
     * @return
     */
    public Object getMessage() {
        Object message = null;
        try {
            // Returns null immediately instead of blocking when the queue is empty.
            if (queue.isEmpty()) {
                return null;
            }
            // Pairing the emptiness check with take() assumes a single consumer. With several
            // consumers, take() can still block.
            message = queue.take();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * 是否为空
     * 
     * @return
     */
    public boolean isEmpty() {
        return queue.isEmpty();
    }

}
