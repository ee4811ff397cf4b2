/*
 * Buffers one lazily computed element: hasNext asks the subclass's computeNext for it, and next
 * hands that element out and sets the state back to NotReady for the following call.
 */
package com.example

internal abstract class BufferedIterator<T> : Iterator<T> {
    private enum class State { Ready, NotReady, Done, Failed }

    private var nextValue : T? = null
    private var state = State.NotReady

    protected abstract fun computeNext()

    protected fun done() {
        state = State.Done
    }

    protected fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }

    private fun tryToComputeNext(): Boolean {
        // Failed stays set if computeNext calls neither setNext nor done, so the next hasNext
        // fails its require.
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryToComputeNext()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = State.NotReady
        return nextValue as T
    }
}
