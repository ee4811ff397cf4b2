/*
 * Serializable bus address and bus type, which Gson stores under the short keys "b_a" and "b_t".
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BusAddressSetting : Serializable {
    @SerializedName("b_a")
    var busAddress: Int = 0

    @SerializedName("b_t")
    var busType: BusType2 = BusType2.OWN_BUS

    /**
     * Both conditions must hold, so address 0 is never external, whatever the type.
     */
    val isExternalBus: Boolean
        get() = busAddress != 0 && busType != BusType2.OWN_BUS

    override fun toString(): String = "busAddress $busAddress busType $busType"
}
