/*
 * Serializable mutable holder for one Int, defaulting to 0, keyed "p".
 */
package com.example

import java.io.Serializable

class SerializableIntHolder : Serializable {
    @SerializedKey("p")
    var value = 0
}
