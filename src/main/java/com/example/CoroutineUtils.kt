/*
 * Returns aca.COROUTINE_SUSPENDED through a JVM-static companion function.
 */
package com.example

open class CoroutineUtils : bca() {
    companion object {
        @JvmStatic
        fun coroutineSuspended(): Any {
            return aca.COROUTINE_SUSPENDED
        }
    }
}
