package com.quaterio.otx.common.util.eventprovider.event;

import com.quaterio.otx.common.util.debug.ExecutionStack;
import com.quaterio.otx.common.util.event.EventType;
import com.quaterio.otx.common.util.event.ExecutionEvent;

/**
 * The Class ThreadEvent is used for notifying the listeners when a new Thread
 * is starting or ending.
 *
 */
public class ThreadEvent extends ExecutionEvent {
    /**
     * The provider uses this Thread as the key of its thread table, so ThreadStart and ThreadEnd
     * must carry the same instance.
     */
    private Thread thread;
    /**
     * The stack is not checked and may be null.
     */
    private ExecutionStack executionStack;

    public ThreadEvent(EventType type, Thread thread, ExecutionStack stack) {
        super(type);
        this.thread = thread;
        this.executionStack = stack;
    }

    public ExecutionStack getExecutionStack() {
        return executionStack;
    }

    public Thread getThread() {
        return thread;
    }
}
