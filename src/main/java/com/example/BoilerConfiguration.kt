/*
 * Holds a boiler's next service date, central-heating part-load percentage and remaining operating
 * hours as a serializable value whose JSON keys are the short names in the annotations; equals and
 * hashCode compare all three nullable fields.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BoilerConfiguration(

    @SerializedName("s_d")
    var serviceNextDate: MaintenanceInterval? = null,

    @SerializedName("p")
    var centralHeatingPartLoadPercentage: Int? = null,

    @SerializedName("o")
    var operatingHoursTillService: IntValueHolder? = null

) : Serializable {

    /**
     * Equality depends on the equals of MaintenanceInterval and IntValueHolder, since the nested
     * fields are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoilerConfiguration) return false
        if (serviceNextDate != other.serviceNextDate) return false
        if (centralHeatingPartLoadPercentage != other.centralHeatingPartLoadPercentage) return false
        if (operatingHoursTillService != other.operatingHoursTillService) return false
        return true
    }

    /**
     * Null fields contribute 0, so two instances with all fields null hash equal, matching equals.
     */
    override fun hashCode(): Int {
        var result = serviceNextDate?.hashCode() ?: 0
        result = 31 * result + (centralHeatingPartLoadPercentage?.hashCode() ?: 0)
        result = 31 * result + (operatingHoursTillService?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BoilerConfiguration(serviceNextDate=$serviceNextDate, centralHeatingPartLoadPercentage=$centralHeatingPartLoadPercentage, operatingHoursTillService=$operatingHoursTillService)"
    }

}
