package com.example

import okhttp3.internal.concurrent.TaskQueue

/** A named task that can be associated with a [TaskQueue]. */
abstract class Task(
  /** a human-readable name for this task. */
  val name: String,
  val periodic: Boolean = true,
) {
  /** The schedule for this task; -1 until set. */
  var nextExecuteNanoTime = -1L

  /** Runs this task once. */
  abstract fun runOnce(): Long

  /** The queue with which this task is currently associated, or null. */
  var queue: TaskQueue? = null
    private set

  /** Associates this task with [queue]; a task may belong to only one queue. */
  fun initQueue(queue: TaskQueue) {
    // Re-adding a task to its current queue does nothing.
    if (this.queue === queue) return // No change?
    // Only initQueue sets the queue, so once bound, a task cannot move to another one; trying
    // throws IllegalStateException.
    check(this.queue == null) { "task is in multiple queues" }
    this.queue = queue
  }

  override fun toString() = name
}
