/*
 * Passes the connection type and display type from its arguments to the presenter. The base screen
 * fragment then builds the dialog from the title and description resources.
 */
package com.zenbetor.vizard.presentation.view.askForReboot.impl

import android.os.Bundle
import android.view.View
import com.example.AskForRebootPresenter
import com.example.ConnectionType
import com.example.DialogView
import com.example.DisplayType
import com.example.ScreenFragment
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the device has just been restarted into its connection mode (ASK_FOR_REBOOT). */
class AskForRebootFragment : ScreenFragment<DialogView, AskForRebootPresenter>() {

    override val wizardScreen = WizardScreen.ASK_FOR_REBOOT

    override val titleRes = R.string.screen_ask_for_reboot_title

    override val descriptionRes: Int? = R.string.screen_ask_for_reboot_description

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The selection is set before super.onViewCreated, so the presenter already has it when
        // the base class sets up the view. The display type uses a safe cast and may be null,
        // while a missing connection type throws.
        presenter.setSelection(
            requireArguments().getSerializable(KEY_CONNECTION_TYPE) as ConnectionType,
            requireArguments().getSerializable(KEY_DISPLAY_TYPE) as? DisplayType
        )
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val KEY_CONNECTION_TYPE = "arg_connection_type"
        private const val KEY_DISPLAY_TYPE = "display_type"

        fun newInstance(screenNumber: Int, screenCount: Int, connectionType: ConnectionType, displayType: DisplayType?) =
            AskForRebootFragment().apply {
                applyScreenNumbers(screenNumber, screenCount)
                requireArguments().putSerializable(KEY_CONNECTION_TYPE, connectionType)
                // A null display type is stored as null and read back as null.
                requireArguments().putSerializable(KEY_DISPLAY_TYPE, displayType)
            }
    }
}
