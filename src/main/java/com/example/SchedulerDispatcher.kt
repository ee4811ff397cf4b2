/*
 * Sends coroutine blocks to a ThreadScheduler built from the pool settings, and falls back to
 * DefaultExecutor when the scheduler rejects a task. dispatch handles plain blocks, while
 * dispatchYield also passes a task context and a tail-dispatch flag through to the scheduler.
 */
package com.example

import java.util.concurrent.RejectedExecutionException

internal open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleKeepAliveNanos : Long,
    private val schedulerName: String
) : CloseableDispatcher() {
    /**
     * Created once, when the dispatcher is constructed, from the constructor's pool settings.
     */
    private var scheduler = createScheduler()

    constructor(
        corePoolSize: Int = CORE_POOL_SIZE,
        maxPoolSize: Int = MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher"
    ) : this(corePoolSize, maxPoolSize, IDLE_KEEP_ALIVE_NANOS, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            scheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            // The scheduler refused the task, so the default executor runs it instead
            DefaultExecutor.dispatch(context, block)
        }
    }

    fun dispatchYield(block: Runnable, taskContext: SchedulerTaskContext, tailDispatch: Boolean) {
        try {
            scheduler.dispatch(block, taskContext, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // On rejection the block and its task context are wrapped into a scheduler task, which
            // is queued on the default executor rather than dispatched by context.
            DefaultExecutor.enqueue(scheduler.createTask(block, taskContext))
        }
    }

    fun createScheduler(): ThreadScheduler {
        return ThreadScheduler(corePoolSize, maxPoolSize, idleKeepAliveNanos, schedulerName)
    }
}
