/*
 * Shows the device reboot instructions as three HTML-formatted steps, choosing each step's text by
 * the display type from the fragment arguments. The presenter is attached and given the display
 * and connection types, and it can change the picture through setImage. The action button hands
 * control back to the presenter through submitSelection.
 */
package com.zenbetor.vizard.presentation.view.rebootInstructions.impl

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat

import com.example.BasePresenterFragment
import com.example.ConnectionType
import com.example.DeviceConnectionPresenter
import com.example.DisplayType
import com.example.RebootInstructionsView
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentResetDeviceBinding
import com.zenbetor.vizard.presentation.release.R

class RebootInstructionsFragment :
    BasePresenterFragment<DeviceConnectionPresenter>(R.layout.fragment_reset_device), RebootInstructionsView {

    private var binding: FragmentResetDeviceBinding? = null

    override val wizardScreen = WizardScreen.REBOOT_INSTRUCTIONS

    companion object {

        /**
         * Writes the same argument keys that onViewCreated reads back. A missing display or
         * connection type makes those casts throw.
         */
        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            displayType: DisplayType,
            connectionType: ConnectionType
        ): RebootInstructionsFragment {
            val args = bundleOf(
                "screen_number" to screenNumber,
                "screen_count" to screenCount,
                "display_type" to displayType,
                "arg_connection_type" to connectionType
            )
            return RebootInstructionsFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayType = arguments?.getSerializable("display_type") as DisplayType
        val connectionType = arguments?.getSerializable("arg_connection_type") as ConnectionType

        val binding = FragmentResetDeviceBinding.bind(view).also {
            it.step1Text.text = HtmlCompat.fromHtml(
                when (displayType) {
                    DisplayType.TOUCH_SCREEN -> getString(R.string.screen_setup_reboot_step_1)
                    DisplayType.WITH_BUTTONS -> getString(R.string.screen_setup_reboot_step_1_button_display)
                    DisplayType.DIGITS_ONLY -> getString(R.string.screen_setup_reboot_step_1_button_digits)
                },
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            it.step2Text.text = HtmlCompat.fromHtml(
                when (displayType) {
                    DisplayType.TOUCH_SCREEN -> getString(R.string.screen_setup_reboot_step_2)
                    DisplayType.WITH_BUTTONS -> getString(R.string.screen_setup_reboot_step_2_button_display)
                    DisplayType.DIGITS_ONLY -> getString(R.string.screen_setup_reboot_step_2_button_digits)
                },
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            it.step3Text.text = HtmlCompat.fromHtml(
                when (displayType) {
                    DisplayType.TOUCH_SCREEN -> getString(R.string.screen_setup_reboot_step_3)
                    DisplayType.WITH_BUTTONS -> { getString(R.string.screen_setup_reboot_step_3_button_display) }
                    DisplayType.DIGITS_ONLY -> getString(R.string.screen_setup_reboot_step_3_button_digits)
                },
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            it.actionButton.setOnActionButtonClickListener {
                presenter.submitSelection()
            }
        }
        // attachView runs before setSelection, so the types are handed over to an attached view.
        presenter.attachView(this)
        presenter.setSelection(displayType, connectionType)
        this.binding = binding
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun getStepLabel(context: Context): String = context.getString(R.string.common_connect)

    /**
     * Does nothing while binding is null, whether before onViewCreated assigns it or after
     * onDestroyView clears it.
     */
    override fun setImage(imageRes: Int) {
        binding?.image?.setImageResource(imageRes)
    }
}
