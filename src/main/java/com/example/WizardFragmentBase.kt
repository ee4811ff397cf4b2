/*
 * toScreen returns the given ScreenFragment itself, typed as a StateUpdateListener.
 */
package com.example

abstract class WizardFragmentBase {
    // region Companion Methods
    companion object {
        fun toScreen(fragment: ScreenFragment<*, *>): StateUpdateListener {
            return fragment
        }
    }
    // endregion
}
