package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Node in SHIP connection.
 */
data class ShipNode(
    @SerializedName("i")
    var identification: String = "",

    @SerializedName("s_k_i")
    var subjectKeyIdentification: String = ""

) : Serializable {

    /**
     * Example: "SKI: " followed by the identifier; empty gives "SKI: ".
     */
    val subjectKeyIdentificationLabel: String get() = "SKI: $subjectKeyIdentification"

    /** Extracts the first digits from this identification. */
    fun getFirstNumber(): String = """\d+""".toRegex().find(identification)?.value ?: ""

    /** whether this instance contains identification and subjectKeyIdentification */
    fun isValid(): Boolean {
        // A whitespace-only identification fails, but any non-empty subjectKeyIdentification
        // passes, even spaces.
        return !identification.isBlank()
            && subjectKeyIdentification.isNotEmpty()
    }
}

/** An EEBUS partner (energy management system) is known by its SHIP node. */
typealias EnergyManagementSystem = ShipNode
