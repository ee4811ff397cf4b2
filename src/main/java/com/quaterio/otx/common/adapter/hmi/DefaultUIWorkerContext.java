/*
 * Runs a Runnable on the caller's thread, on a cached thread pool, or after a delay in
 * milliseconds. Delayed work uses a daemon Timer that is created on first use; its task only hands
 * the Runnable to the pool when the delay ends. Since isCurrentContext returns true, execute
 * always runs the Runnable synchronously here. Exceptions thrown while submitting to the pool or
 * by a synchronous Runnable are logged and not rethrown.
 */
package com.quaterio.otx.common.adapter.hmi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Defines methods for sequential and asynchronous execution of {@link Runnable}.
 *
 */
public class DefaultUIWorkerContext implements IUIWorkerContext {

    private static final Logger logger = LoggerFactory.getLogger(DefaultUIWorkerContext.class);
    private ExecutorService executorService;
    private Timer timer;

    /**
     * Constructs a new default worker context.
     */
    public DefaultUIWorkerContext() {
        this.executorService = Executors.newCachedThreadPool();
    }

    /**
     * The timer callback only submits the Runnable to the pool, so a long Runnable never holds up
     * the single Timer thread.
     */
    public class AsyncTask extends TimerTask {

        private Runnable runnable;

        public AsyncTask(Runnable runnable) {
            this.runnable = runnable;
        }

        /*
         * (non-Javadoc)
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run() {
            asyncExecute(runnable);
        }

    }

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IUIWorkerContext#asyncExecute(Runnable)
     */
    @Override
    public void asyncExecute(Runnable runnable) {
        try {
            // A null Runnable makes ExecutorService.execute throw NullPointerException, which is
            // logged below like a rejected submission.
            executorService.execute(runnable);
        } catch (Exception exception) {
            logger.error("Failed while executing UI task in async mode", exception);
        }
    }

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IUIWorkerContext#execute(Runnable)
     */
    @Override
    public void execute(Runnable runnable) {
        try {
            // With isCurrentContext fixed to true, this branch is always taken unless a subclass
            // overrides it.
            if (this.isCurrentContext()) {
                syncExecute(runnable);
            } else {
                asyncExecute(runnable);
            }
        } catch (Exception exception) {
            logger.error("Failed while executing UI task", exception);
        }
    }

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IUIWorkerContext#syncExecute(Runnable)
     */
    @Override
    public void syncExecute(Runnable runnable) {
        // A null Runnable is ignored without logging.
        if (runnable != null) {
            try {
                runnable.run();
            } catch (Exception exception) {
                logger.error("Failed while executing UI task in sync mode", exception);
            }
        }
    }

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IUIWorkerContext#timerExecute(int, Runnable)
     */
    @Override
    public void timerExecute(int delay, Runnable runnable) {
        // Example: -5 does nothing, 0 submits to the pool at once, and 250 submits to the pool
        // after 250 ms.
        if (delay >= 0) {
            if (delay == 0) {
                asyncExecute(runnable);
            } else {
                doTimedExecution(runnable, delay);
            }
        }
    }

    private void doTimedExecution(Runnable runnable, int delay) {
        if (timer == null) {
            // A daemon timer thread does not keep the JVM alive after the other threads end.
            timer = new Timer(true);
        }
        timer.schedule(new AsyncTask(runnable), delay);
    }

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IUIWorkerContext#isCurrentContext()
     */
    @Override
    public boolean isCurrentContext() {
        return true;
    }
}
