package com.example

/**
 * The spare-part VIN screen's list: what its rows report to the screen.
 */
class ActionAdapter {

    fun interface ActionListener {
        fun onAction(action: Action)

        sealed class Action {
            /** The screen is closed. */
            object Close : Action()

            /** The VIN row is tapped (to type the VIN). */
            data class ItemClick(val item: ActionItemModel.ActionItem) : Action()
        }
    }
}
