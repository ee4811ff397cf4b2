package com.example

private class Empty(
    val active: Boolean // true if the empty state is active
) : ScopedCoroutineContext {
    override val isActive: Boolean get() = active
    /**
     * This state never carries a list.
     */
    override val list: Job2? get() = null

    /**
     * An inactive state prints as Empty{New}.
     */
    public override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
