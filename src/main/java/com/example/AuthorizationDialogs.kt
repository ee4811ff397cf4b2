/*
 * Builds and shows modal dialogs for login prompts and network problems, each on a
 * LifecycleDialogBuilder bound to the given activity and lifecycle. Callers pass callbacks for the
 * buttons, and the class keeps no state between calls. The network failure dialog is the only one
 * left cancelable, so the others can only be closed with a button.
 */
package com.example

import android.app.Activity
import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import javax.inject.Inject

/**
 * Authorization and network related dialogs
 */
class AuthorizationDialogs @Inject constructor() {

    /**
     * Asks the user to log in. Cancelling records the AuthorizationCancelledButton event before it
     * runs cancelListener.
     */
    fun showAuthorizationRequiredDialog(
        activity: Activity,
        lifecycle: Lifecycle,
        loginListener: () -> Unit,
        cancelListener: () -> Unit
    ) {
        LifecycleDialogBuilder(activity, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(R.string.dialog_authorization_required_title)
            setMessage(R.string.dialog_authorization_required_message)
            setPositiveButton(R.string.common_login) { _, _ ->
                loginListener.invoke()
            }
            setNegativeButton(R.string.common_cancel) { _, _ ->
                CommissioningButtonEvent.AuthorizationCancelledButton.track()
                cancelListener.invoke()
            }
            // Without this, a back press or outside tap would close the dialog without either
            // listener running.
            setCancelable(false)
            show()
        }
    }

    /**
     * Offers the system wireless settings screen. The default cancelListener does nothing, so
     * callers may omit it.
     */
    fun showNoInternetDialog(
        activity: Activity,
        lifecycle: Lifecycle,
        cancelListener: () -> Unit = {}
    ) {
        LifecycleDialogBuilder(activity, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setNegativeButton(R.string.common_cancel) { _, _ ->
                cancelListener.invoke()
            }
            setTitle(R.string.screen_device_connected_no_internet_dialog_title)
            setMessage(R.string.screen_device_connected_no_internet_dialog_description)
            // Opening settings starts another activity and runs no callback here.
            setPositiveButton(R.string.common_open_settings) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            setCancelable(false)
            show()
        }
    }

    /**
     * This dialog only informs: OK just dismisses it, and the dialog stays cancelable.
     */
    fun showNetworkFailureDialog(
        activity: Activity,
        lifecycle: Lifecycle
    ) {
        LifecycleDialogBuilder(activity, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(R.string.dialog_network_failure_title)
            setMessage(R.string.dialog_network_failure_message)
            setPositiveButton(R.string.common_ok) { _, _ -> }
            show()
        }
    }

    /**
     * Same flow as showAuthorizationRequiredDialog, including the cancel tracking, but with the
     * wizard-specific message.
     */
    fun showAuthorizationWizardDialog(
        activity: Activity,
        lifecycle: Lifecycle,
        loginListener: () -> Unit,
        cancelListener: () -> Unit
    ) {
        LifecycleDialogBuilder(activity, lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(R.string.dialog_authorization_required_title)
            setMessage(R.string.dialog_authorization_wizard_required_message)
            setPositiveButton(R.string.common_login) { _, _ ->
                loginListener.invoke()
            }
            setNegativeButton(R.string.common_cancel) { _, _ ->
                CommissioningButtonEvent.AuthorizationCancelledButton.track()
                cancelListener.invoke()
            }
            setCancelable(false)
            show()
        }
    }
}
