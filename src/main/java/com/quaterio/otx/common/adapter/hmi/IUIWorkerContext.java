package com.quaterio.otx.common.adapter.hmi;

/**
 * Defines methods for sequential and asynchronous execution of {@link Runnable}.
 *
 */
public interface IUIWorkerContext {

    /**
     * Asynchronously invoke the {@link Runnable#run()} method in a new thread.
     *
     * @param runnable
     *            A runnable
     */
    public void asyncExecute(final Runnable runnable);

    /**
     * Calls {@link #asyncExecute(Runnable)} or {@link #syncExecute(Runnable)} based on whether
     * the caller runs in the current context.
     *
     * @param runnable
     *            the {@link Runnable} to be invoked
     */
    public void execute(final Runnable runnable);

    /**
     * Synchronously invoke the {@link Runnable#run()} method in the current thread.
     *
     * @param runnable
     *            A runnable
     */
    public void syncExecute(final Runnable runnable);

    /**
     * Asynchronously invoke the {@link Runnable#run()} method in a new thread after the given timeout elapsed.
     *
     * @param timeout
     *            ms to wait before invoking {@link Runnable#run()}
     * @param runnable
     *            A runnable
     */
    public void timerExecute(final int timeout, final Runnable runnable);

    /**
     * Check if the caller runs in current context.
     *
     * @return <code>true</code> if the caller runs in the current context.
     */
    public boolean isCurrentContext();
}
