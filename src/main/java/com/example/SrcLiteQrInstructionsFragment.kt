/*
 * Shows the scan instructions from SrcQrInstructionsViewModel and opens the scanner when the
 * action button is pressed. The scanner's text comes back through the fragment-result API under
 * the climate sensor strategy's request key. It is parsed into EUID and install code and sent to
 * the view model as SaveData. The view model's effects then drive navigation: they open the
 * scanner, switch to the wizard's alternate screen for the identified sensor, close the screen, or
 * show an error.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.example.SrcQrInstructionsViewModel.Command
import com.example.SrcQrInstructionsViewModel.Effect
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentSrcLiteQrInstructionsBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * How to scan the climate sensor's label ([SrcQrInstructionsViewModel]); the scanner
 * ([SrcLiteQrScannerFragment]) hands the label back, its EUID and install code are kept and the
 * identified sensor is shown.
 */
class SrcLiteQrInstructionsFragment : BaseFragment2<SrcQrInstructionsViewModel>(R.layout.fragment_src_lite_qr_instructions) {

    private val binding by viewBinding(FragmentSrcLiteQrInstructionsBinding::bind)

    override val viewModel by viewModels<SrcQrInstructionsViewModel> { viewModelFactory }

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_QR_INSTRUCTIONS

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val strategy = SrcLiteQrScannerViewModel.Strategy.CLIMATE_SENSOR
        // Registered in onCreate with the fragment as lifecycle owner, not with the view, so the
        // listener outlives view recreation while the scanner is open. It uses the same requestKey
        // and RESULT_KEY that the scanner's strategy puts into its result event.
        parentFragmentManager.setFragmentResultListener(strategy.requestKey, this) { _, result ->
            onLabelScanned(result.getString(SrcLiteQrScannerViewModel.RESULT_KEY).orEmpty())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomSheet.setActionButtonText(R.string.screen_qr_scan_title)
        binding.bottomSheet.setActionButtonEnabled(true)
        binding.bottomSheet.setOnActionButtonClickListener { viewModel.sendCommand(Command.ScanQr) }
        disposables.add(viewModel.instructions.observeOn(AndroidSchedulers.mainThread()).subscribe(::showInstructions, ::showUnexpectedError))
        disposables.add(viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe(::onEffect, ::showUnexpectedError))
        viewModel.sendCommand(Command.Start)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Keeps the sensor of the label's text ([SrcLiteQrData.fromQrCode]). */
    fun onLabelScanned(text: String) {
        // Text that does not match the label pattern is dropped without feedback. A result with no
        // code arrives as an empty string, which never matches and ends here too.
        val data = SrcLiteQrData.fromQrCode(text) ?: return
        // Values from fromQrCode are always filled from the regex groups, so orEmpty only adapts
        // the nullable fields to SaveData.
        viewModel.sendCommand(Command.SaveData(data.euid.orEmpty(), data.ic.orEmpty()))
    }

    private fun showInstructions(instructions: List<Instruction>) {
        // Every Text entry overwrites the same title and description, and every Image entry
        // overwrites the same image. With several of one kind, only the last one shows.
        instructions.forEach {
            when (it) {
                is Instruction.Text -> {
                    binding.title.setText(it.title)
                    binding.description.setText(it.description)
                }
                is Instruction.Image -> binding.image.setImageResource(it.image)
            }
        }
    }

    private fun onEffect(effect: Effect) {
        // The device type is read before the when, so the cast to CommissioningActivity runs for
        // every effect, including Idle.
        val deviceType = (requireActivity() as CommissioningActivity).deviceType
        when (effect) {
            Effect.Idle -> Unit
            Effect.Close -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is Effect.OpenQrScanner -> openNextScreen(deviceType, SrcLiteQrScannerViewModel.Strategy.CLIMATE_SENSOR.name)
            // the wizard's alternate of this screen
            is Effect.OpenIdentifiedScreen -> dispatchDeviceAlternate(deviceType)
            is Effect.ShowUnexpectedError -> showUnexpectedError(effect.exception)
        }
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): SrcLiteQrInstructionsFragment =
            SrcLiteQrInstructionsFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
