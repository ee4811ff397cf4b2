package com.example

/**
 * The hot water tank types the water tank screen offers, in the order of its choices; index 0 is
 * no tank. The chosen type also keeps the picked size index and whether the tank is exclusive.
 */
enum class TankConfiguration {
    NONE, INTEGRATED, EXTERNAL;

    private var size = 0
    private var exclusive = false

    fun setSize(size: Int) {
        this.size = size
    }

    fun setExclusive(exclusive: Boolean) {
        this.exclusive = exclusive
    }

    fun getSizeIndex(): Int = size

    fun getTypeIndex(): Int = ordinal
}
