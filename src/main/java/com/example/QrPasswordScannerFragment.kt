/*
 * Runs a camera QR scanner as one wizard step and passes each decoded string to the view model as
 * a ScanResult.ParseData. In onViewCreated, the scanner is set up first, and then the view model's
 * one-shot effects are collected. These effects go back to the previous screen, show an
 * invalid-code dialog, or route an exception to handleError. The scanner instance is shared by the
 * flashlight switch and the dialog's OK handler. Confirming the invalid-code dialog starts the
 * scanner again. Scanner failures reach onError and go to the same error handling.
 */
package com.example

import android.content.Context
import android.content.DialogInterface
import androidx.core.view.isVisible
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.QrPasswordScannerViewModel.ViewEffect
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentQrConnectionBinding
import com.zenbetor.vizard.presentation.qrScan.QrCodeScanner
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * The screen that allows to scan the QR code for entering the password.
 */
class QrPasswordScannerFragment :
    BaseFragment2<QrPasswordScannerViewModel>(R.layout.fragment_qr_connection),
    QrCodeScanner.Listener {

    /**
     * Builds the fragment and records its step position, for example step 2 of 5, through
     * applyScreenNumbers.
     */
    companion object {
        /**
         * Create a new instance of QR Password Scanner
         */
        fun newInstance(currentStep: Int, totalSteps: Int) =
            QrPasswordScannerFragment()
                .apply { applyScreenNumbers(currentStep, totalSteps) }
    }

    override val viewModel: QrPasswordScannerViewModel by viewModels { viewModelFactory }

    private val binding by viewBinding(FragmentQrConnectionBinding::bind)

    /**
     * This is assigned only in setupScanner. The flashlight and dialog handlers read it, so they
     * depend on onViewCreated having run first.
     */
    private lateinit var qrCodeScanner: QrCodeScanner

    override val wizardScreen = WizardScreen.DEVICE_QR_PASSWORD_SCANNER

    override fun getStepLabel(context: Context) =
        context.getString(R.string.src_qr_instructions_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupScanner()

        // Collection runs only while the view lifecycle is at least started, and it is tied to the
        // view rather than the fragment. Effects whose take() returns null are skipped by
        // mapNotNull. Errors from the flow are routed to handleError.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.effectFlow
                .mapNotNull { it.take() }
                .catch { handleError(this@QrPasswordScannerFragment, it) }
                .collect { event ->
                    when (event) {
                        is ViewEffect.ReturnToDeviceConnectionScreen -> {
                            // Triggers the activity's back handling to leave the scanner.
                            requireActivity().onBackPressed()
                        }
                        ViewEffect.ShowInvalidQrCode -> showErrorDialog()
                        is ViewEffect.ShowUnexpectedError -> handleError(
                            this@QrPasswordScannerFragment,
                            event.exception
                        )
                    }
                }
        }
    }

    /**
     * The launch uses the view lifecycle scope, so a result that arrives after the view is
     * destroyed is not emitted.
     */
    override fun onQrCodeScanned(result: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.emitScanResult(QrPasswordScannerViewModel.ScanResult.ParseData(result))
        }
    }

    private fun setupScanner() {
        with(binding) {
            title.text = root.context.getString(R.string.screen_qr_scan_title)

            // The fragment is passed twice, once as itself and once as the QrCodeScanner.Listener
            // that receives onQrCodeScanned and onError. The preview is drawn into previewView.
            qrCodeScanner = QrCodeScanner(requireNotNull(context), this@QrPasswordScannerFragment, previewView, this@QrPasswordScannerFragment)
            qrCodeScanner.start()

            // The flashlight control is shown only on devices that report the flash system
            // feature.
            flashlight.isVisible = requireContext().hasFlashSystemFeature()
            flashlightSwitch.setOnCheckedChangeListener { _, isChecked -> onFlashlightToggled(
                isChecked
            ) }
        }
    }

    private fun onFlashlightToggled(isChecked: Boolean) {
        qrCodeScanner.enableFlashlight(isChecked)
    }

    /**
     * Called when the user has confirmed the error dialog.
     */
    private fun onErrorDialogConfirmed(dialog: DialogInterface, which: Int) {
        // Starts the scanner again so the user can aim at another code after the error.
        qrCodeScanner.start()
    }

    private fun showErrorDialog() {
        // If the fragment is no longer attached, context is null and no dialog is shown.
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog).apply {
                setMessage(R.string.screen_qr_error)
                // The dialog cannot be cancelled, so the OK button is the only way to close it,
                // and that path always restarts the scanner.
                setCancelable(false)
                setPositiveButton(R.string.common_ok, ::onErrorDialogConfirmed)
            }.show()
        }
    }

    /**
     * Scanner errors go to the same handleError path used for flow and view-model errors.
     */
    override fun onError(throwable: Throwable) {
        throwable.message
        handleError(this, throwable)
    }
}
