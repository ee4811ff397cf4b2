/*
 * Holds a list of node ids, serialized under the key "l", and checks which of three fixed EA1 bus
 * addresses its entries already use, so a caller can find the position after the highest used one.
 */
package com.example

import com.google.gson.annotations.SerializedName

class BusAddressList(
    addressList: List<NodeId> = emptyList()
) {
    @SerializedName("l")
    var addresses: List<NodeId>? = addressList

    enum class Ea1Address(val address: Int) {
        EA1_1_ADDRESS(0x11),
        EA1_2_ADDRESS(0x12),
        EA1_3_ADDRESS(0x13);

        companion object {
            fun allValues() = arrayOf(
                EA1_1_ADDRESS,
                EA1_2_ADDRESS,
                EA1_3_ADDRESS
            )
        }
    }

    // Index right after the last EA1 address that is already in use
    fun findFreeIndex(): Int = Ea1Address.values().indexOfLast { containsAddress(it.address) } + 1

    /**
     * A null address list counts as containing no address.
     */
    fun containsAddress(address: Int): Boolean =
        addresses?.any { entry -> entry.busAddress == address } ?: false
}
