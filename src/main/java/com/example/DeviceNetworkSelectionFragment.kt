/*
 * Lists the networks the presenter supplies and opens a dialog for the chosen network's password.
 * For manual input it also asks for the network name. Row taps and dialog buttons return to the
 * presenter through sendCommand. The presenter is attached in onViewCreated, observed from onStart
 * and cleared in onDestroy.
 */
package com.example

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentDeviceNetworkSelectionBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

/**
 * The Wi-Fi networks the device's gateway sees; the chosen one (or one typed in by hand) is saved
 * on the gateway with its password.
 */
class DeviceNetworkSelectionFragment :
    BasePresenterFragment<DeviceNetworkSelectionPresenter>(R.layout.fragment_device_network_selection), ReportView2 {

    override val wizardScreen = WizardScreen.DEVICE_NETWORK_SELECTION

    /**
     * Row actions are wrapped in AdapterCommand so that every input reaches the presenter through
     * the same sendCommand path.
     */
    private val adapter = DeviceNetworkSelectionAdapter(object : AdapterCommands {
        override fun onAction(command: AdapterCommands.Command) =
            presenter.sendCommand(DeviceNetworkSelectionPresenter.Command.AdapterCommand(command))
    })

    /**
     * Kept so that hideContent can dismiss the open dialog.
     */
    private var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentDeviceNetworkSelectionBinding.bind(view).networks.adapter = adapter
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.observeState()
    }

    override fun onStop() {
        presenter.observeStateAndNetworks()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.onCleared()
        super.onDestroy()
    }

    /**
     * This screen shows no progress indicator.
     */
    override fun showProgress() = Unit

    override fun showItems(items: List<NetworkSelectionItem>) = adapter.submitList(items)

    /** The password of network [message]; an empty name is typed in here too. */
    override fun showMessage(message: String) {
        // A detached fragment has no context, so no dialog is shown.
        val context = context ?: return
        val name = EditText(context).apply {
            hint = getString(R.string.device_network_selection_network_name_hint)
            // An empty message means manual input, and only then is the name field visible.
            visibility = if (message.isEmpty()) View.VISIBLE else View.GONE
        }
        val password = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            hint = getString(R.string.common_password_hint)
        }
        dialog = LifecycleDialogBuilder(context, viewLifecycleOwner.lifecycle, R.style.Widget_ViStart_Dialog).apply {
            setTitle(message.ifEmpty { getString(R.string.device_network_selection_manual_input) })
            setView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(name)
                addView(password)
            })
            // Cancel sends Reset through the adapter command path.
            setNegativeButton(R.string.common_cancel) { _, _ ->
                presenter.sendCommand(DeviceNetworkSelectionPresenter.Command.AdapterCommand(AdapterCommands.Command.Reset))
            }
            // Example: message "Home" saves ("Home", typed password), while an empty message saves
            // the typed name with the password.
            setPositiveButton(R.string.common_confirm) { _, _ ->
                presenter.sendCommand(
                    DeviceNetworkSelectionPresenter.Command.SaveNetwork(message.ifEmpty { name.text.toString() }, password.text.toString())
                )
            }
        }.show()
    }

    /**
     * Clearing the reference keeps a dismissed dialog from being held.
     */
    override fun hideContent() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int) =
            DeviceNetworkSelectionFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
