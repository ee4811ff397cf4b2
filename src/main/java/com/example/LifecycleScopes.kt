/*
 * Lazily creates a single lifecycle coroutine scope for an owner, using a supervisor job on the
 * immediate main dispatcher.
 */
package com.example

import androidx.lifecycle.LifecycleCoroutineScopeImpl

object LifecycleScopes {

    fun LifecycleScopeOwner.getOrCreateScope(): LifecycleScopeLauncher {
        // The loop retries until a stored scope is found or this thread's compareAndSet wins, so
        // only the stored scope is ever registered.
        while (true) {
            val scope = scopeRef.get() as LifecycleCoroutineScopeImpl?
            if (scope != null) return scope
            val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
            if (scopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
}
