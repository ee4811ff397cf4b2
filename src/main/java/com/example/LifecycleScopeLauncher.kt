/*
 * Lets a CoroutineScope subclass start coroutines that run only while its lifecycle is at least
 * created, started or resumed. Each launcher starts a job in this scope and passes the block to
 * the matching androidx helper, which waits for that state.
 */
package com.example

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LifecycleScopeLauncher : CoroutineScope {

    /**
     * Subclasses supply this; its state gates every block.
     */
    abstract val lifecycle: Lifecycle

    fun launchWhenCreated(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The Job belongs to this scope, so cancelling the scope also cancels the waiting block.
        return launch {
            lifecycle.whenCreated(block)
        }
    }

    fun launchWhenResumed(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch {
            lifecycle.whenResumed(block)
        }
    }

    fun launchWhenStarted(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch {
            lifecycle.whenStarted(block)
        }
    }
}
