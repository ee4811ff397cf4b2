package com.example

import java.io.Serializable

/**
 * Contract for structures carrying information about actions
 * that may change the screen.
 */
sealed class ScreenAction : Serializable {
    /**
     * Indicates, that no action is specified.
     */
    object NoAction : ScreenAction()

    /**
     * Contract for changing the screen.
     */
    sealed class ScreenNavigation : ScreenAction() {
        /**
         * indicates that you navigate to the CheckConnectivity Screen.
         *
         * @property screenNumber The screen number.
         */
        data class CheckConnectivity(val screenNumber: Int) : ScreenNavigation()

        /**
         * indicates that you navigate to the FlowBlock screen.
         *
         * @property screenNumber The screen number.
         */
        data class FlowBlock(val screenNumber: Int) : ScreenNavigation()
    }
}
