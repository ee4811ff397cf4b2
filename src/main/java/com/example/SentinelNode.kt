package com.example

/**
 * Head node of a list; it cannot be removed.
 */
internal open class SentinelNode : Node() {
    override val isRemovable: Boolean
        get() = false

    /**
     * Always throws; final so no subclass can make the head removable.
     */
    final override fun remove(): Boolean =
        throw IllegalStateException("head cannot be removed")
}
