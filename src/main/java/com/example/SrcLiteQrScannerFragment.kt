/*
 * Shows a camera QR scanner, sends each decoded string to the view model as a CodeScanned intent,
 * and renders the view model's state flow as dialogs, errors or navigation. onViewCreated hands
 * the strategy from the arguments to the view model, then starts the scanner, then begins
 * collecting states. Confirming a dialog calls start on the scanner again. Navigation opens the
 * next screen, goes back, or posts a voucher as a fragment result and then goes back.
 */
package com.example

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentQrConnectionBinding
import com.zenbetor.vizard.presentation.qrScan.QrCodeScanner
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import io.reactivex.disposables.CompositeDisposable

class SrcLiteQrScannerFragment : BaseFragment2<SrcLiteQrScannerViewModel>(R.layout.fragment_qr_connection), QrCodeScanner.Callback {

    private val binding: FragmentQrConnectionBinding by viewBinding(FragmentQrConnectionBinding::bind)

    private val disposables = CompositeDisposable()

    override val viewModel: SrcLiteQrScannerViewModel by viewModels { viewModelFactory }

    private lateinit var qrCodeScanner: QrCodeScanner

    /**
     * Set by newInstance; throws IllegalArgumentException if the entry is absent or not a
     * Strategy, and requireArguments throws if there is no bundle.
     */
    val strategy: SrcLiteQrScannerViewModel.Strategy
        get() = requireArguments().getSerializable(BUNDLE_STRATEGY) as? SrcLiteQrScannerViewModel.Strategy ?: throw IllegalArgumentException("Missing argument")

    override fun onError(throwable: Throwable) {
        // The message is read but not used.
        throwable.message
        showError(throwable)
    }

    /**
     * Does nothing when the fragment has no context; the dialog cannot be cancelled, so its OK
     * button is the only exit and it resumes scanning.
     */
    private fun showDialog(@StringRes resId: Int) {
        context?.let {
            LifecycleDialogBuilder(it, lifecycle, R.style.Widget_ViStart_Dialog)
                .setTitle(resId)
                .setCancelable(false)
                .setPositiveButton(R.string.common_ok, ::onDialogConfirmed)
                .show()
        }
    }

    /**
     * Both parameters are needed only to match the listener signature for the method reference.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onDialogConfirmed(dialog: DialogInterface?, which: Int) {
        qrCodeScanner.start()
    }

    private fun onFlashlightToggled(button: CompoundButton, checked: Boolean) {
        qrCodeScanner.setFlashlight(checked)
    }

    private fun observeData() {
        // Tied to the view lifecycle, so collection pauses below STARTED and is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.states()
                .catch {
                    showError(it)
                }
                .collect { state ->
                    when (state) {
                        is SrcLiteQrScannerViewModel.State.ShowDialog -> {
                            showDialog(state.resId)
                        }
                        is SrcLiteQrScannerViewModel.State.ShowError -> {
                            showError(state.error)
                        }
                        is SrcLiteQrScannerViewModel.State.Navigate -> {
                            when (val event = state.event) {
                                is NavigationContract.NavigationEvent.OpenNextScreen -> {
                                    openNextScreen(event.deviceType)
                                }
                                // Dismiss is matched by equality, without is, so it is a single
                                // object.
                                NavigationContract.NavigationEvent.Dismiss -> {
                                    activity?.onBackPressed()
                                }
                                is NavigationContract.NavigationEvent.CloseVoucherScanner -> {
                                    // The result must be set before going back so the listener
                                    // under requestKey gets the voucher under resultKey.
                                    setFragmentResult(event.requestKey, bundleOf(event.resultKey to event.voucher))
                                    activity?.onBackPressed()
                                }
                            }
                        }
                    }
                }
        }
    }

    private fun setupScanner() {
        binding.title.text = binding.root.context.getString(R.string.screen_qr_scan_title)
        // Must run before the dialog or flashlight callbacks use the lateinit field, which would
        // throw if unset.
        qrCodeScanner = QrCodeScanner(requireNotNull(context), this, binding.previewView, this)
        qrCodeScanner.start()

        binding.flashlight.isVisible = activity.hasFlashSystemFeature()
        binding.flashlightSwitch.setOnCheckedChangeListener(::onFlashlightToggled)
    }

    override fun onDestroyView() {
        // clear keeps the container usable, because the fragment instance can outlive this view
        // and create another one.
        disposables.clear()

        super.onDestroyView()
    }

    override fun onCodeScanned(result: String) {
        // Scan callbacks that arrive while the fragment is not added are dropped.
        if (isAdded) {
            viewModel.dispatch(SrcLiteQrScannerViewModel.Intent.CodeScanned(result))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the scanner starts, so the strategy is in place before the first scan is
        // dispatched.
        viewModel.strategy = strategy
        setupScanner()
        observeData()
    }

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_QR_SCANNER

    companion object Factory {
        private const val BUNDLE_STRATEGY = "STRATEGY"
        private const val BUNDLE_SCREEN_NUMBER = "screen_number"
        private const val BUNDLE_SCREEN_COUNT = "screen_count"

        /**
         * The strategy is read back by the strategy getter; screen number and count are stored
         * under their own keys.
         */
        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            strategy: SrcLiteQrScannerViewModel.Strategy
        ): SrcLiteQrScannerFragment {
            return SrcLiteQrScannerFragment().apply {
                arguments = bundleOf(
                    BUNDLE_STRATEGY to strategy,
                    BUNDLE_SCREEN_NUMBER to screenNumber,
                    BUNDLE_SCREEN_COUNT to screenCount,
                )
            }
        }
    }
}
