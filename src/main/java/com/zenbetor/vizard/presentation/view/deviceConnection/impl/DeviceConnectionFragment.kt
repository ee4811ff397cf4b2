/*
 * Shows the screen before the device connection: it binds the layout and attaches itself to the
 * presenter. It then hands over the display type and connection type from its arguments. The
 * presenter answers through setImage, and the action button asks it to submit the selection. The
 * binding lives only between onViewCreated and onDestroyView, so setImage does nothing outside
 * that window.
 */
package com.zenbetor.vizard.presentation.view.deviceConnection.impl

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.example.BasePresenterFragment
import com.example.ConnectionType
import com.example.DeviceConnectionPresenter
import com.example.DisplayType
import com.example.RebootInstructionsView
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentDeviceConnectionBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Before the connection: the device's picture and the way on; the connection type (and the
 * display type, where it is known) go on to the next screen.
 */
class DeviceConnectionFragment :
    BasePresenterFragment<DeviceConnectionPresenter>(R.layout.fragment_device_connection), RebootInstructionsView {

    /**
     * Null outside the view's lifetime, so the safe calls in setImage do nothing then.
     */
    private var binding: FragmentDeviceConnectionBinding? = null

    override val wizardScreen = WizardScreen.DEVICE_PRECONNECTION

    companion object {

        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            displayType: DisplayType? = null,
            connectionType: ConnectionType = ConnectionType.QR_CODE
        ) = DeviceConnectionFragment().apply {
            // The display type may be null. The connection type falls back to QR_CODE when the
            // caller gives none.
            arguments = bundleOf(
                "screen_number" to screenNumber,
                "screen_count" to screenCount,
                "display_type" to displayType,
                "arg_connection_type" to connectionType
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDeviceConnectionBinding.bind(view).also {
            it.actionButton.setOnActionButtonClickListener { presenter.submitSelection() }
        }
        // Attached before setSelection so the presenter can call back into this view, such as
        // setImage, as soon as it gets the selection.
        presenter.attachView(this)
        presenter.setSelection(
            arguments?.getSerializable("display_type") as DisplayType?,
            arguments?.getSerializable("arg_connection_type") as ConnectionType
        )
    }

    override fun onDestroyView() {
        // Released before super, so presenter callbacks after this touch no old views.
        binding = null
        super.onDestroyView()
    }

    override fun getStepLabel(context: Context): String = context.getString(R.string.common_connect)

    override fun setImage(imageRes: Int) {
        binding?.image?.setImageResource(imageRes)
    }
}
