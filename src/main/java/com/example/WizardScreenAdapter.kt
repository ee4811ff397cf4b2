/*
 * Returns a ScreedDryingFragment unchanged as a nullable StateUpdateListener.
 */
package com.example

abstract class WizardScreenAdapter {

    companion object {

        fun toScreen(fragment: ScreedDryingFragment): StateUpdateListener? {
            return fragment
        }
    }
}
