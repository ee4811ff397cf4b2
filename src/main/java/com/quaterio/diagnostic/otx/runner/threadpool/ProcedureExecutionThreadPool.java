/*
 * Scheduled thread pool that accepts only ProcedureExecutionRunnable tasks through submit and
 * keeps each task's status in step with its life in the pool. The executor wraps every runnable in
 * a RunnableScheduledFuture, and the hooks before and after execution see only that wrapper.
 * decorateTask therefore records each wrapper against its runnable in a map that the hooks, remove
 * and shutdownNow consult and clean up. After a run, a status still RUNNING becomes ENDED, while
 * an exception thrown by the task marks it UNEXPECTED_FAILURE and builds a failure result.
 */
package com.quaterio.diagnostic.otx.runner.threadpool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ProcedureExecutionThreadPool extends ScheduledThreadPoolExecutor {
    private static final Logger logger = LoggerFactory.getLogger(ProcedureExecutionThreadPool.class);

    // maps the decorated future back to the submitted runnable
    private static final Map<RunnableScheduledFuture<?>, Runnable> futureToRunnable = new ConcurrentHashMap<>();

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Runnable runnable = futureToRunnable.remove(r);
        if (runnable instanceof ProcedureExecutionRunnable) {
            ProcedureExecutionRunnable procedureExecutionRunnable = (ProcedureExecutionRunnable) runnable;
            // A future's task catches its own exception, so t is null here; calling get on the
            // finished future unwraps the real cause from ExecutionException.
            if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
                try {
                    ((Future<?>) r).get();
                } catch (CancellationException e) {
                    // cancelled, there is no exception to report
                } catch (ExecutionException e) {
                    t = e.getCause();
                } catch (InterruptedException e) {
                    // get threw InterruptedException, which clears the flag; restoring it lets the
                    // worker thread see the interrupt.
                    Thread.currentThread().interrupt();
                }
            }
            if (t == null) {
                // Only a status still RUNNING is replaced; a CANCELLED or FAILURE left by run stays.
                if (procedureExecutionRunnable.getStatus() == ExecutionStatus.RUNNING) {
                    procedureExecutionRunnable.setStatus(ExecutionStatus.ENDED);
                }
                logger.info("The execution with id {} is executed.", procedureExecutionRunnable.getExecutionId());
            } else {
                procedureExecutionRunnable.setStatus(ExecutionStatus.UNEXPECTED_FAILURE);
                logger.error("The execution with id {} is executed caused an unexpected error {}.",
                                procedureExecutionRunnable.getExecutionId(), t.getMessage());
                procedureExecutionRunnable.createFailureResult(t);
            }
        }
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        // Uses get rather than remove because afterExecute still needs the entry.
        Runnable runnable = futureToRunnable.get(r);
        if (runnable instanceof ProcedureExecutionRunnable) {
            ProcedureExecutionRunnable procedureExecutionRunnable = (ProcedureExecutionRunnable) runnable;
            logger.trace("The execution with id {} is ready to be executed in thread {}.",
                            procedureExecutionRunnable.getExecutionId(), t.getName());
            super.beforeExecute(t, r);
        }
    }

    @Override
    public <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> future) {
        // The key is the wrapper that the executor will queue and pass to the hooks.
        futureToRunnable.put(future, runnable);
        return super.decorateTask(runnable, future);
    }

    @Override
    public boolean remove(Runnable task) {
        boolean removed = super.remove(task);
        if (removed) {
            // The task passed here is the queued wrapper, which matches the map key, and the entry
            // is dropped only if the queue really held it.
            futureToRunnable.remove(task);
        }
        return removed;
    }

    @Override
    public List<Runnable> shutdownNow() {
        List<Runnable> tasks = super.shutdownNow();
        // The returned list holds the queued wrappers that never ran; afterExecute is never called
        // for them, so their entries would otherwise stay.
        tasks.forEach(futureToRunnable::remove);
        return tasks;
    }

    @Override
    public Future<?> submit(Runnable task) {
        if (!(task instanceof ProcedureExecutionRunnable)) {
            logger.warn("The execution is not of type ProcedureExecutuionRunnable. the actual type is: {}",
                            task.getClass().getName());
            throw new RejectedExecutionException(
                            "Only executions of type ProcedureExecutuionRunnable are supposed to be run from this threadpool.");
        }
        ProcedureExecutionRunnable procedureExecutionRunnable = (ProcedureExecutionRunnable) task;
        logger.info("The execution with id {} is being executed.", procedureExecutionRunnable.getExecutionId());
        // Set at submission, so a task still waiting in the queue already reports RUNNING.
        procedureExecutionRunnable.setStatus(ExecutionStatus.RUNNING);
        try {
            return super.submit(task);
        } catch (RejectedExecutionException e) {
            // decorateTask has already recorded the wrapper before the rejection, so the entry is
            // found by its value, the submitted runnable.
            futureToRunnable.values().remove(task);
            procedureExecutionRunnable.setStatus(ExecutionStatus.UNEXPECTED_FAILURE);
            throw e;
        }
    }

    /**
     * The parent constructors take only a core size, so the maximum size and keep-alive are set
     * afterwards. A maximum that is not positive or is below the core size, or a negative
     * keep-alive, makes these setters throw IllegalArgumentException.
     */
    private void configurePool(int max, long keepAliveTime, TimeUnit unit) {
        setMaximumPoolSize(max);
        setKeepAliveTime(keepAliveTime, unit);
    }

    public ProcedureExecutionThreadPool(int corePoolSize, int max, long keepAliveTime, TimeUnit unit,
                    RejectedExecutionHandler handler) {
        super(corePoolSize, handler);
        configurePool(max, keepAliveTime, unit);
    }

    public ProcedureExecutionThreadPool(int corePoolSize, int max, long keepAliveTime, TimeUnit unit,
                    ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
        configurePool(max, keepAliveTime, unit);
    }

    public ProcedureExecutionThreadPool(int corePoolSize, int max, long keepAliveTime, TimeUnit unit,
                    ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
        configurePool(max, keepAliveTime, unit);
    }

    public ProcedureExecutionThreadPool(int corePoolSize, int max, long keepAliveTime, TimeUnit unit) {
        super(corePoolSize);
        configurePool(max, keepAliveTime, unit);
    }
}
