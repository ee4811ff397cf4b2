/*
 * Holds optional primary and secondary view commands, where null means absent and the has-methods
 * test for it.
 */
package com.example

import com.example.RunSelfTestViewModel.ViewCommand

data class CallToActionConfiguration(
    val callToActionCommand: ViewCommand? = null,
    val secondaryCommand: ViewCommand? = null
) {
    fun hasCallToActionCommand(): Boolean = callToActionCommand != null

    fun hasSecondaryCommand(): Boolean = secondaryCommand != null
}
