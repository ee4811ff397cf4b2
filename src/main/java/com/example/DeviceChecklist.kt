/*
 * Holds three nullable flags that Gson serializes under short keys; each starts null until set.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeviceChecklist : Serializable {

    @SerializedName("i_m_s_k")
    var flagOne: Boolean? = null

    @SerializedName("a_o_c_k")
    var flagTwo: Boolean? = null

    @SerializedName("i_h_m_r")
    var flagThree: Boolean? = null
}
