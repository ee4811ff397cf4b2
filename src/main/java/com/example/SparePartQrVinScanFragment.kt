/*
 * Runs a QR scanner over the camera preview. The scanned text is trimmed, stamped with the current
 * time and stored in the injected VinModelHolder, and then the screen leaves as on a back press. A
 * read error is logged and scanning starts again. The flashlight control is shown only when the
 * device has a flash, and its switch drives the scanner's light.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentQrConnectionBinding
import com.zenbetor.vizard.presentation.qrScan.QrCodeScanner
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

/** Scans the spare part's VIN from its label; the VIN goes to the VIN screen ([VinModelHolder]) and the scanner closes. */
class SparePartQrVinScanFragment : WizardScreenFragment(R.layout.fragment_qr_connection), QrCodeScanner.Callback {

    @Inject
    lateinit var vinModelHolder: VinModelHolder

    private val binding by viewBinding(FragmentQrConnectionBinding::bind)

    private lateinit var qrCodeScanner: QrCodeScanner

    override val wizardScreen: WizardScreen = WizardScreen.SPARE_PART_QR_VIN_SCAN

    override fun isLastStep() = false

    override fun isValidStep() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.screen_spare_part_vin_title)
        // A new scanner is built for each view and tied to viewLifecycleOwner, so it follows this
        // view's lifecycle.
        qrCodeScanner = QrCodeScanner(requireContext(), viewLifecycleOwner, binding.previewView, this)
        qrCodeScanner.start()
        binding.flashlight.isVisible = activity.hasFlashSystemFeature()
        binding.flashlightSwitch.setOnCheckedChangeListener { _, checked -> qrCodeScanner.setFlashlight(checked) }
    }

    override fun onCodeScanned(result: String) {
        // A scan can arrive after the fragment is detached; returning then keeps requireActivity
        // from throwing.
        if (!isAdded) return
        vinModelHolder.setVinModel(VinModel(result.trim(), System.currentTimeMillis()))
        // Leaves this screen the same way a user's back press would.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** A label that could not be read: scan again. */
    override fun onError(throwable: Throwable) {
        Logger.logError(throwable)
        // Scanning restarts after each error, so an error that keeps occurring is logged again on
        // every attempt.
        qrCodeScanner.start()
    }

    companion object {
        fun newInstance(): SparePartQrVinScanFragment = SparePartQrVinScanFragment()
    }
}
