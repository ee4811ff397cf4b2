/*
 * A ThreadFactory that delegates thread creation but wraps each task so it runs inside
 * ThreadContext.run.
 */
package com.example;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory delegate;

    public ThreadFactoryWrapper(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // The delegate still creates and configures the thread; only the Runnable passed to it is
        // wrapped.
        return this.delegate.newThread(() -> ThreadContext.run(r));
    }
}
