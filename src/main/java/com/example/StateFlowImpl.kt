package com.example

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Mutable state flow that keeps its value in [_state], with [NULL] standing in for `null`.
 */
class StateFlowImpl<T>(
    initialState: Any // T | NULL
) : AbstractSharedFlow<StateFlowSlot>(), MutableStateFlow<T>, CancellableFlow<T>, FusibleFlow<T> {
    /**
     * Volatile so the value getter and collectors can read the latest state without taking the
     * lock.
     */
    @Volatile
    private var _state: Any = initialState // T | NULL

    // even while no update is being fired, odd while one is in progress
    private var sequence = 0

    @Suppress("UNCHECKED_CAST")
    public override var value: T
        get() {
            val state = _state
            // The NULL sentinel is mapped back to a real null.
            return (if (state === NULL) null else state) as T
        }
        set(value) { updateState(null, value ?: NULL) }

    /**
     * A null expect becomes NULL, so the CAS check always applies here. The setter passes null to
     * skip that check.
     */
    override fun compareAndSet(expect: T, update: T): Boolean =
        updateState(expect ?: NULL, update ?: NULL)

    private fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>? = slots // benign race, we will not use it
        synchronized(this) {
            val oldState = _state
            // Compared with equals, not identity.
            if (expectedState != null && oldState != expectedState) return false // CAS support
            // Setting an equal value changes nothing and wakes no collector, yet still counts as
            // success.
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            _state = newState
            curSequence = sequence
            // Example: sequence 0 becomes 1 for the first updater. A concurrent updater bumps it
            // to 3 and returns. The first updater then sees 3 != 1, loops once more, and finally
            // sets it to 4.
            if (curSequence and 1 == 0) { // even sequence means quiescent state flow (no ongoing update)
                curSequence++ // make it odd
                sequence = curSequence
            } else {
                // update is already in process, notify it, and return
                sequence = curSequence + 2 // change sequence to notify, keep it odd
                // The updater already running will see the changed sequence and notify the slots
                // again.
                return true // updated
            }
            curSlots = slots // read current reference to collectors under lock
        }
        /*
            Fire value updates outside of the lock.
            Loop until we're done firing all the changes.
         */
        while (true) {
            // Benign race on element read from array
            curSlots?.forEach {
                // Marks each collector pending so it wakes up and rereads _state.
                it?.makePending()
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                val sequenceNow = sequence
                if (sequenceNow == curSequence) { // nothing changed, we are done
                    sequence = curSequence + 1 // make sequence even again
                    return true // done, updated
                }
                // reread everything for the next loop under the lock
                curSequence = sequenceNow
                curSlots = slots
            }
        }
    }

    override suspend fun emit(value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        // The slot is freed in finally, including when the collector is cancelled.
        val slot = allocateSlot()
        try {
            if (collector is SubscribedFlowCollector) collector.onSubscription()
            val collectorJob = coroutineContext[Job]
            // _state is never null, because null is stored as NULL, so the first pass always
            // emits.
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure the best possible conflation of stale values
                val newState = _state
                // always check for cancellation
                collectorJob?.ensureActive()
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    collector.emit((if (newState === NULL) null else newState) as T)
                    oldState = newState
                }
                // Note: if awaitPending is cancelled, then it bails out of this loop and calls freeSlot
                if (!slot.takePending()) { // try fast-path without suspending first
                    slot.awaitPending() // only suspend for new values when needed
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun createFusedFlow(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): CancellableFlow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)

    override fun createSlot() = StateFlowSlot()

    override fun createSlotArray(size: Int): Array<StateFlowSlot?> = arrayOfNulls(size)
}
