package com.example

/**
 * The rows of the spare-part VIN screen: header, description and the VIN row.
 */
sealed class ActionItemModel {
    object Header : ActionItemModel()

    object Description : ActionItemModel()

    /** The VIN row; [id] is the VIN as a number, 0 while none is given. */
    data class ActionItem(val id: Long = 0, val vin: String = "") : ActionItemModel()
}
