package com.example

import com.google.gson.annotations.SerializedName

/**
 * Gson serializes this under the short keys n and c; success may be null.
 */
data class ResultPerDevice(@SerializedName("n") val node: Int,
							  @SerializedName("c") var commissioningSuccess: Boolean?) {

}
