package com.example

/**
 * It is used to indicate that there is nothing to dispose.
 */
private object NonDisposableHandle : DisposableHandle, ChildHandle {
    /**
     * There is nothing to release, so repeated calls do nothing.
     */
    override fun dispose() {}
    /**
     * Returns false, so a child's cancellation is never handled here.
     */
    override fun childCancelled(cause: Throwable?): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
