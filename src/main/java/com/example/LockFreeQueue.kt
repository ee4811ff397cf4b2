/*
 * Lock-free queue built from a chain of LockFreeSegment objects, each created with capacity 8.
 * _cur points at the current segment and is moved to next() by compare-and-set when a segment is
 * frozen, closed or empty. Every operation retries against the latest _cur.
 */
package com.example

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    @Volatile
    private var _cur: Any

    init {
        _cur = LockFreeSegment<E>(8, singleConsumer)
    }

    // result is `true` if added, `false` if closed
    fun addLast(element: E): Boolean {
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val curTail = _cur as LockFreeSegment<E>
            val result = curTail.addLast(element)
            // The segment's result codes are: 0 means added, 1 means frozen (advance and retry), 2
            // means closed (return false).
            when (result) {
                0 -> return true
                1 -> {
                    // segment is frozen: move tail forward and retry
                    UPDATER.compareAndSet(this, curTail, curTail.next())
                }
                2 -> return false
            }
        }
    }

    fun close() {
        while (true) { // lock-free loop on _cur
            @Suppress("UNCHECKED_CAST")
            val curTail = _cur as LockFreeSegment<E>
            // Returns once a segment reports it is closed. Otherwise the loop advances and tries
            // the next segment.
            if (curTail.close()) return // all closed
            UPDATER.compareAndSet(this, curTail, curTail.next())
        }
    }

    @Suppress("UNCHECKED_CAST")
    val size: Int get() = (_cur as LockFreeSegment<E>).size()

    fun removeFirstOrNull(): E? {
        while (true) { // lock-free loop on _cur
            @Suppress("UNCHECKED_CAST")
            val curHead = _cur as LockFreeSegment<E>
            val result = curHead.removeFirstOrNull()
            when {
                // EMPTY is a sentinel distinct from null. Any other result, null included, is
                // returned as it is.
                result !== LockFreeSegment.EMPTY -> return result as E?
                else -> {
                    // move head forward and retry
                    UPDATER.compareAndSet(this, curHead, curHead.next())
                }
            }
        }
    }

    companion object {
        /**
         * The updater finds the volatile _cur field by name, so renaming that field breaks class
         * initialization.
         */
        private val UPDATER =
            AtomicReferenceFieldUpdater.newUpdater<LockFreeQueue<*>, Any>(LockFreeQueue::class.java, Any::class.java, "_cur")
    }
}
