/*
 * Declares a class that holds only a private QueueHelp field and has no methods.
 */
package com.beltato.xylive.function.live.operation;

import com.beltato.xylive.tools.queue.QueueHelp;

public class LiveModelTrumpet {

    private QueueHelp mSpeakQueue;
}
