package com.example

/** How the commissioning of each device of a cascade went, by its bus [CommissioningResult.node]. */
data class CascadeCommissioningAdditionalInfo(val results: List<CommissioningResult> = emptyList()) {
    /** [commissioningSuccessful] is null while the device is not yet commissioned. */
    data class CommissioningResult(val node: Int, val commissioningSuccessful: Boolean?)
}
