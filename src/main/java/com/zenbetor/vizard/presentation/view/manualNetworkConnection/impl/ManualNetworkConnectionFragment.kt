/*
 * Runs the manual Wi-Fi join for WifiSetupPresenter through the ProgressView callbacks. The
 * presenter lists the networks with showPairedDevices, and a tap reports the network's index back.
 * showMessage asks for the password, and confirming shows the spinner and submits it. The
 * presenter then ends in showError or showConfirmation, whose OK closes the wizard. Dialogs are
 * bound to the view lifecycle, and each callback returns early once the view or context is gone.
 */
package com.zenbetor.vizard.presentation.view.manualNetworkConnection.impl

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.example.BasePresenterFragment
import com.example.ConnectionType
import com.example.DisplayType
import com.example.NetworkConnection
import com.example.ProgressView
import com.example.WifiItemBinding
import com.example.WifiSetupPresenter
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentManualNetworkConnectionBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

/**
 * Joining the device's access point by hand: the phone's Wi-Fi networks are listed, the chosen one
 * is joined with the password typed in, and the connected screen follows.
 */
class ManualNetworkConnectionFragment :
    BasePresenterFragment<WifiSetupPresenter>(R.layout.fragment_manual_network_connection), ProgressView {

    /**
     * Null outside the view's lifetime. The callbacks check it before touching views.
     */
    private var binding: FragmentManualNetworkConnectionBinding? = null

    override val wizardScreen = WizardScreen.MANUAL_CONNECTION

    companion object {

        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            connectionType: ConnectionType,
            displayType: DisplayType
        ) = ManualNetworkConnectionFragment().apply {
            // Here, unlike on the connection screen, the display type is required.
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
        binding = FragmentManualNetworkConnectionBinding.bind(view)
        // Attached before any presenter call, so its first answers already reach this view.
        presenter.attachView(this)
        // The parameters go first: a device that already answers opens the connected screen with them.
        presenter.setConnectionParameters(
            arguments?.getSerializable("display_type") as DisplayType,
            arguments?.getSerializable("arg_connection_type") as ConnectionType
        )
        // Called last, once the presenter has its parameters.
        presenter.onViewReady()
    }

    override fun onDestroyView() {
        // The presenter is told before the binding goes, while views still exist.
        presenter.onViewDestroyed()
        binding = null
        super.onDestroyView()
    }

    override fun getStepLabel(context: Context): String = context.getString(R.string.common_connect)

    /**
     * Goes back through the activity's back dispatcher.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * The following overrides forward to BasePresenterFragment by name. The qualified super
     * selects that supertype's implementation for members more than one supertype declares.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    /**
     * Uses prog as a string resource for the name and max as a drawable resource for the image.
     */
    override fun updateProgress(prog: Int, max: Int) {
        binding?.apply {
            deviceName.setText(prog)
            deviceImage.setImageResource(max)
        }
    }

    override fun showPairedDevices(listOfIds: List<NetworkConnection>) {
        // Ignored when the view is gone.
        val binding = binding ?: return
        binding.loading.isVisible = false
        // Replaces the whole list on each call.
        binding.networks.removeAllViews()
        listOfIds.forEachIndexed { index, network ->
            WifiItemBinding.inflate(layoutInflater, binding.networks, true).apply {
                wifiName.text = network.ssid
                // index is the network's position in listOfIds as given in this call.
                root.setOnClickListener { presenter.onNetworkSelected(index) }
            }
        }
    }

    /** The password of the network at [idState] ([mac] its name); confirming joins it. */
    override fun showMessage(idState: Int, mac: String?) {
        // Returns when the fragment is detached and has no context.
        val context = context ?: return
        val password = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            hint = getString(R.string.common_password_hint)
        }
        // The builder takes the view lifecycle, so the dialog is tied to this view rather than the
        // fragment.
        LifecycleDialogBuilder(context, viewLifecycleOwner.lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(mac)
            setView(password)
            setNegativeButton(R.string.common_cancel, null)
            // The spinner is shown before submitting so it covers the time the join takes. Cancel
            // leaves the screen as it was.
            setPositiveButton(R.string.common_connect) { _, _ ->
                showLoading()
                presenter.submitPassword(idState, password.text.toString())
            }
        }.show()
    }

    /** Wi-Fi is off or the network did not come up (wrong password, access point out of reach). */
    override fun showError() {
        val context = context ?: return
        // Hides the spinner before the error dialog, so a retry starts from the list.
        binding?.loading?.isVisible = false
        LifecycleDialogBuilder(context, viewLifecycleOwner.lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setMessage(R.string.screen_setup_wifi_manual_connection_error)
            setPositiveButton(R.string.common_ok, null)
        }.show()
    }

    override fun showSuccess() {
        binding?.loading?.isVisible = false
    }

    override fun showLoading() {
        binding?.loading?.isVisible = true
    }

    override fun showConfirmation() {
        val context = context ?: return
        LifecycleDialogBuilder(context, viewLifecycleOwner.lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setMessage(R.string.screen_setup_connected_title)
            // OK leaves the wizard. Dismissing the dialog any other way keeps the screen open.
            setPositiveButton(R.string.common_ok) { _, _ -> closeWizard() }
        }.show()
    }

    /**
     * CLOSE takes no screen position, hence the zeros.
     */
    override fun closeWizard() = navigateTo(WizardScreen.CLOSE, 0, 0)
}
