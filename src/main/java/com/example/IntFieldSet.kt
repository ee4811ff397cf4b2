/*
 * Ten int slots plus a bitmask of which slots were set; the accessors return a fallback for unset
 * slots.
 */
package com.example

/**
 * Lightweight set of int values keyed by slot
 */
internal class IntFieldSet {

    private var presentMask: Int = 0

    private val values: IntArray = IntArray(10)

    fun setSlot(slot: Int, value: Int): IntFieldSet {
        // Slots outside 0..9 are silently ignored; setting slot 3 sets mask value 8.
        if (slot in values.indices) {
            presentMask = presentMask or (1 shl slot)
            values[slot] = value
        }
        return this
    }

    /**
     * Reads without checking the mask, so an unset slot returns 0.
     */
    fun getValue(slot: Int) = values[slot]

    fun hasSlot(slot: Int) = (presentMask and (1 shl slot)) != 0

    fun getSlot1() = if (hasSlot(1)) values[1] else -1

    fun getSlot4OrMaxValue() = if (hasSlot(4)) values[4] else Int.MAX_VALUE

    fun getSlot5OrDefault(default: Int) = if (hasSlot(5)) values[5] else default

    fun getSlot7OrDefault() =
        if (hasSlot(7)) values[7] else 65535

    /**
     * Only slots set in other are copied, and slots set here but not in other keep their values.
     */
    fun copyFrom(other: IntFieldSet) {
        for (i in other.values.indices) {
            if (other.hasSlot(i))
                setSlot(i, other.getValue(i))
        }
    }

    fun size() = presentMask.countOneBits()

}
