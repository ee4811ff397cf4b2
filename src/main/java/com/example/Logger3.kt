/*
 * Logging contract where info messages go to logWarning unless logInfo is overridden.
 */
package com.example

interface Logger3 {
    fun logInfo(s: String) {
        logWarning(s)
    }

    fun logWarning(msg: String)
}
