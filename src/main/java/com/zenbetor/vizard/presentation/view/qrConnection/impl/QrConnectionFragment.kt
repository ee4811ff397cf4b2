/*
 * Drives the QR-code connection screen of the setup wizard. It starts a camera scanner on the
 * preview view and forwards each scanned string to the presenter. The presenter replies through
 * the view callbacks, which switch between a loading state and the scanner or raise dialogs for a
 * bad code, missing Wi-Fi or a manual Wi-Fi fallback. The presenter receives the display and
 * connection types from the fragment arguments before the view is attached, and the torch follows
 * the flashlight switch until the fragment pauses.
 */
package com.zenbetor.vizard.presentation.view.qrConnection.impl

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.example.BasePresenterFragment
import com.example.ConnectionType
import com.example.DisplayType
import com.example.QrConnectionPresenter
import com.example.QrConnectionView
import com.example.handleError
import com.example.hasFlashSystemFeature
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentQrConnectionBinding
import com.zenbetor.vizard.presentation.qrScan.QrCodeScanner
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder

class QrConnectionFragment : BasePresenterFragment<QrConnectionPresenter>(R.layout.fragment_qr_connection), QrConnectionView, QrCodeScanner.Listener {

    private lateinit var qrCodeScanner: QrCodeScanner

    private var binding: FragmentQrConnectionBinding? = null

    private var dialog: AlertDialog? = null

    override val wizardScreen = WizardScreen.QR_CONNECTION

    companion object {

        /**
         * The keys written here must match those read by getDisplayType and getConnectionType.
         * screen_number and screen_count are not read in this class.
         */
        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            displayType: DisplayType,
            connectionType: ConnectionType
        ): QrConnectionFragment {
            val args = bundleOf(
                "screen_number" to screenNumber,
                "screen_count" to screenCount,
                "display_type" to displayType,
                "arg_connection_type" to connectionType
            )
            return QrConnectionFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentQrConnectionBinding.bind(view).also {
            // The fragment is passed twice. As QrCodeScanner.Listener it receives the scanner's
            // results and failures in onQrCodeScanned and onError.
            qrCodeScanner = QrCodeScanner(requireNotNull(context), this, it.previewView, this)
            qrCodeScanner.start()
            // The flashlight control is shown only when hasFlashSystemFeature reports a flash.
            // Otherwise it stays hidden and the torch is never toggled.
            it.flashlight.isVisible = activity.hasFlashSystemFeature()
            it.flashlightSwitch.setOnCheckedChangeListener { _, isChecked ->
                qrCodeScanner.setTorchEnabled(isChecked)
            }
        }
        this.binding = binding

        val displayType = getDisplayType()
        val connectionType = getConnectionType()
        // setup runs before attachView, so the presenter already holds both types when the view
        // attaches.
        presenter.setup(displayType, connectionType)
        presenter.attachView(this)
    }

    override fun onResume() {
        // Each resume starts in the loading state, with the scanner hidden until the presenter
        // calls showScanner.
        showLoading()
        super.onResume()
    }

    override fun onPause() {
        dialog?.dismiss()
        // Unchecking the switch fires its change listener, which turns the torch off while the
        // screen is paused.
        binding?.flashlightSwitch?.isChecked = false
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onClose() {
        activity?.finish()
    }

    override fun onBack() {
        activity?.onBackPressed()
    }

    override fun getStepLabel(context: Context): String = context.getString(R.string.common_connect)

    override fun onQrCodeScanned(result: String) {
        presenter.onQrCodeScanned(result)
    }

    override fun onError(throwable: Throwable) {
        throwable.message
        // A scan failure shows the QR error dialog, whose OK button finishes the activity. Any
        // other error goes to the shared handleError.
        if (throwable is QrCodeScanner.QrCodeScanFailureException) {
            showQrError()
        } else {
            handleError(this, throwable)
        }
    }

    override fun showScanner() {
        binding?.apply {
            scanner.isVisible = true
            loading.isInvisible = true
        }
    }

    override fun showQrError() {
        // The scanner is hidden while any of these dialogs is up. Each dialog is built with the
        // fragment's lifecycle and only if a context is still attached.
        showLoading()
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog).apply {
                setMessage(getString(R.string.screen_qr_error))
                setPositiveButton(R.string.common_ok) { _, _ ->
                    activity?.finish()
                }
                show()
            }
        }
    }

    override fun showNoWifiError() {
        showLoading()
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog).apply {
                setMessage(getString(R.string.screen_setup_wifi_connecting_no_wifi))
                setPositiveButton(R.string.common_ok) { _, _ ->
                    presenter.onNoWifiDialogConfirmed()
                }
                show()
            }
        }
    }

    /**
     * Not cancelable, so the user must choose a button. Confirming tells the presenter, copies the
     * password and opens the system Wi-Fi settings, while Cancel finishes the activity.
     */
    override fun showWifiFallbackError(password: String) {
        showLoading()
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog).apply {
                setMessage(getString(R.string.screen_setup_wifi_connecting_fallback_message))
                setPositiveButton(R.string.screen_setup_wifi_connecting_copy_password_and_open_settings) { _, _ ->
                    presenter.onOpenWifiSettingsClicked()
                    copyPasswordToClipboard(password)
                    activity?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                setNegativeButton(R.string.common_cancel) { _, _ ->
                    activity?.finish()
                }
                setCancelable(false)
                show()
            }
        }
    }

    private fun copyPasswordToClipboard(password: String) {
        context?.let {
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The password is stored as plain text labelled "AP Password", and a short toast
            // confirms the copy.
            val clip = ClipData.newPlainText("AP Password", password)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                it,
                R.string.screen_setup_wifi_connecting_password_copied,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showLoading() {
        binding?.apply {
            loading.isVisible = true
            scanner.isInvisible = true
        }
    }

    /**
     * If the arguments are missing, the cast of null to the non-null type throws. The fragment
     * must therefore be created through newInstance.
     */
    private fun getConnectionType(): ConnectionType {
        return arguments?.getSerializable("arg_connection_type") as ConnectionType
    }

    private fun getDisplayType(): DisplayType {
        return arguments?.getSerializable("display_type") as DisplayType
    }
}
