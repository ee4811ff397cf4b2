/*
 * Holds two serializable Boolean flags that Gson maps to short keys, both defaulting to false.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PromptPreferences : Serializable {

    @SerializedName("s_p")
    var showPrompt: Boolean = false

    @SerializedName("c_s_p")
    var cachedShowPrompt: Boolean = false
}
