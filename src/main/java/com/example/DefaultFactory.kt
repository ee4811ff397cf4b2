package com.example

/**
 * Supplies a [DefaultSuppressionStrategy] as its strategy.
 */
open class DefaultFactory : SuppressingExceptionHandler() {
    /**
     * Subclasses can override this to supply a different suppression strategy.
     */
    override fun createStrategy(): SuppressionStrategy = DefaultSuppressionStrategy()
}
