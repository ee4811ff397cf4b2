package com.example

/**
 * Runs [task] and notifies its queue once the run has finished.
 */
class RunnableTask(
    val task: Runnable,
    delay: Long,
    queue: DelayedQueue
) : DelayedRunnable(delay, queue) {

    override fun run() {
        try {
            task.run()
        } finally {
            queue.onTaskFinished()
        }
    }

    override fun toString(): String {
        return "Task[${getSimpleClassName(task)}@${getIdentityHash(task)}, $time, $queue]"
    }
}
