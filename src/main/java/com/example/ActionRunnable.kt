/*
 * Wraps a Kotlin lambda as an RxJava Action and discards whatever it returns.
 */
package com.example

import io.reactivex.functions.Action

class ActionRunnable(private val action: () -> Any) : Action {
    override fun run() {
        action()
    }

}
