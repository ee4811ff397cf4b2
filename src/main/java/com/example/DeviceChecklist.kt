package com.example

import com.google.gson.annotations.SerializedName as io4
import java.io.Serializable

/**
 * Each flag stays null until set, so unset differs from false.
 */
class DeviceChecklist : Serializable {

    @io4("i_m_s_k")
    var flagOne: Boolean? = null

    @io4("a_o_c_k")
    var flagTwo: Boolean? = null

    @io4("i_h_m_r")
    var flagThree: Boolean? = null
}
