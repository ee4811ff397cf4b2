/*
 * Runnable base holding a mutable delay, zero by default, and a task.
 */
package com.example

abstract class DelayedRunnable(var delay: Long = 0, var task: fqa = dqa.b) : Runnable
