package com.example

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Serialized under the short keys n and c; commissioningSuccess may be null.
 */
data class ResultPerDevice(@JsonKey("n") val node: Int,
							  @JsonKey("c") var commissioningSuccess: Boolean?) {

}
