/*
 * Records a secondary exception on its cause through Throwable.addSuppressed.
 */
package com.example

internal open class SuppressingExceptionHandler : SuppressionHelper() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}
