/*
 * Conflated channel whose single buffer slot, value, is read and written under lock. offerInternal
 * hands an element straight to a waiting receiver while the slot is EMPTY. Otherwise it overwrites
 * the slot, and the displaced element is reported through onUndeliveredElement. pollInternal
 * empties the slot, and onCancel clears it. Enqueuing a receiver takes the same lock, so a
 * receiver can never be queued while an element sits in the slot.
 */
package com.example

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Channel that buffers at most one element, replacing the previous one, with access guarded by [lock].
 */
internal open class LockedConflatedChannel<E>(
    onUndeliveredElement: OnUndeliveredElement<E>?
) : ConflatedChannelBase<E>(onUndeliveredElement) {
    protected val lock = ReentrantLock()

    private var value: Any? = EMPTY

    /**
     * Hands the element to a waiting receiver if there is one, otherwise it replaces the buffered value.
     */
    override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        lock.withLock {
            closedForSend?.let { return it }
            if (value === EMPTY) {
                // Receivers are tried in queue order. A null token means that receiver can no
                // longer be resumed, so the next one is tried. A Closed at the head is returned as
                // the offer result.
                loop@ while (true) {
                    receive = takeFirstReceiveOrPeekClosed() ?: break@loop
                    if (receive is Closed<*>) {
                        return receive!!
                    }
                    val token = receive!!.tryResumeReceive(element, null)
                    if (token != null) {
                        if (ASSERTIONS_ENABLED && token !== RESUME_TOKEN) {
                            throw AssertionError()
                        }
                        return@withLock
                    }
                }
            }
            // No receiver took the element, so it replaces the slot. For example, if the slot
            // holds A and B is offered, A goes to the undelivered callback, B is stored, and any
            // exception from that callback is thrown.
            replaceValue(element)?.let { throw it }
            return OFFER_SUCCESS
        }
        // Runs after the lock is released, so the receiver's resumption happens outside the
        // critical section.
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }

    override fun pollInternal(): Any? {
        var result: Any? = null
        lock.withLock {
            result = value
            if (result === EMPTY) {
                // An empty slot yields the close token once the channel is closed for send, and
                // POLL_FAILED otherwise.
                return closedForSend ?: POLL_FAILED
            }
            value = EMPTY
        }
        return result
    }

    final override fun isEmptyImpl(): Boolean = value === EMPTY

    final override val isClosedForReceive: Boolean get() = false

    final override val isFullInternal: Boolean get() = false

    /**
     * Offers never wait for space, because a new element always replaces the buffered one.
     */
    final override val isFull: Boolean get() = false

    override fun enqueueReceiveInternal(receive: Receive<E>): Boolean = lock.withLock {
        super.enqueueReceiveInternal(receive)
    }

    override fun onCancel(wasClosed: Boolean) {
        // The slot is cleared under the lock, and the undelivered-element error is thrown only
        // after super.onCancel has finished the cancellation.
        val undeliveredElementException = lock.withLock {
            replaceValue(EMPTY)
        }
        super.onCancel(wasClosed)
        undeliveredElementException?.let { throw it }
    }

    /**
     * Returns the exception instead of throwing it, so callers decide when it surfaces. An EMPTY
     * previous value never triggers the callback.
     */
    fun replaceValue(value: Any?): UndeliveredElementException? {
        val prevValue = this.value
        val undeliveredElementException: UndeliveredElementException? = when {
            prevValue === EMPTY -> null
            else -> onUndeliveredElement?.let { callUndeliveredElement(it, prevValue as E, null) }
        }

        this.value = value

        return undeliveredElementException
    }

    override fun bufferDebugString(): String = "(value=$value)"
}
