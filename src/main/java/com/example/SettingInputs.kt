/*
 * Carries four setting inputs that Gson maps under short JSON keys and that Java can serialize.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SettingInputs(
    @SerializedName("s_i_o")
    var inputOne: Boolean = false,

    @SerializedName("s_i_t")
    var inputTwo: Int = 0,

    @SerializedName("s_i_h")
    var inputThree: Int = 0,

    @SerializedName("s_i_f")
    var inputFour: Int = 0

) : Serializable{
    /**
     * All four values are printed in one line, labelled by their setting input names.
     */
    override fun toString(): String {
        return "settingInputOne $inputOne settingInputTwo $inputTwo settingInputThree $inputThree settingInputFour $inputFour"
    }
}
