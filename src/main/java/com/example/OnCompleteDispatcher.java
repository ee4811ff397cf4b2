/*
 * Task listener that, when a task completes successfully, sends a TaskCallbackRunnable for this
 * dispatcher to the executor, but only while a listener is still set. The lock field guards the
 * listener, and the static getters expose both to outside code.
 */
package com.example;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class OnCompleteDispatcher<TResult> implements TaskListener<TResult> {
    public final Object lock = new Object();
    public final Executor executor;

    @Nullable
    @GuardedBy("mLock")
    public TaskCallback listener;

    public OnCompleteDispatcher(Executor executor, TaskCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static Object getLock(OnCompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }

    public static TaskCallback getListener(OnCompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    @Override // com.example.TaskListener
    public final void onComplete(Continuation2<TResult> task) {
        // Tasks that did not succeed are ignored, and nothing is dispatched for them.
        if (!task.isSuccessful()) {
            return;
        }
        // The listener is read under the lock; the executor call below runs after the lock is
        // released.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // The callback runs on the given executor, not on the thread that completed the task.
        this.executor.execute(new TaskCallbackRunnable(this));
    }
}
