/*
 * Maps an index onto a register number, fixing it for two subclasses and running the index through
 * mapToRegister in four others, so an unmapped index throws as soon as such an object is built.
 */
package com.example

sealed class ModbusAddress {
    abstract val address: Int

    /**
     * Index 1 gives 1664, and 75 gives 75 - 70 + 1696 = 1701; 94 gives 1720, and any other index,
     * such as 0 or 2, throws IllegalStateException.
     */
    fun mapToRegister(address: Int): Int =
        when (address) {
            1 -> 1664
            in 70..94 -> address - 70 + 1696
            else -> error("Unknown address")
        }

    class StartupRegisterAddress : ModbusAddress() {
        override val address: Int = 1664
    }

    class DefaultRegisterAddress : ModbusAddress() {
        override val address: Int = 1664
    }

    class IndexedAddress(index: Int) : ModbusAddress() {
        override val address: Int = mapToRegister(index)
    }

    class IndexedRegisterAddress(index: Int) : ModbusAddress() {
        override val address: Int = mapToRegister(index)
    }

    class MappedAddress(index: Int) : ModbusAddress() {
        override val address: Int = mapToRegister(index)
    }

    class MappedRegisterAddress(index: Int) : ModbusAddress() {
        override val address: Int = mapToRegister(index)
    }
}
