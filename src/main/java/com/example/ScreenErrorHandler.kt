package com.example

import androidx.fragment.app.Fragment
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

/**
 * Tells the user that a screen's work failed (the device did not answer as expected); the error
 * itself is logged.
 */
fun handleError(fragment: Fragment, throwable: Throwable) {
    Logger.logError(throwable)
    val context = fragment.context ?: return
    LifecycleDialogBuilder(context, fragment.lifecycle, R.style.Widget_ViStart_Dialog)
        .setTitle(R.string.screen_unexpected_error_title)
        .setMessage(R.string.screen_unexpected_error_description)
        .setPositiveButton(R.string.common_ok, null)
        .show()
}
