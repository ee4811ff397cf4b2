/*
 * Runs the SRC Lite voucher screen by wiring a text field and one action button to
 * SrcLiteVoucherViewModel. Typed text goes to the callback of the current VoucherItem.Input, and
 * the item lists from itemsFlow replace that input and sync the field's text. The button hides any
 * old message, marks the sheet busy and sends CheckConnection. Events from eventsFlow then switch
 * the button, clear the busy state, show a message or open the next screen. Both flows are
 * collected before Initialize is sent.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.SrcLiteVoucherViewModel.Command
import com.example.SrcLiteVoucherViewModel.ViewEvent
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentSrcLiteVoucherBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import kotlinx.coroutines.launch

/**
 * The SRC Lite voucher ([SrcLiteVoucherViewModel]): the code typed is checked online against the
 * backend and then the device key is fetched; a refused voucher or a failed check is shown.
 */
class SrcLiteVoucherFragment : BaseFragment2<SrcLiteVoucherViewModel>(R.layout.fragment_src_lite_voucher) {

    /**
     * Bound to the view created from fragment_src_lite_voucher.
     */
    private val binding by viewBinding(FragmentSrcLiteVoucherBinding::bind)

    /**
     * Built through the viewModelFactory the base fragment supplies.
     */
    override val viewModel by viewModels<SrcLiteVoucherViewModel> { viewModelFactory }

    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_VOUCHER

    /**
     * Null until an item list with an Input item arrives, so text typed before that reaches no
     * callback.
     */
    private var input: VoucherItem.Input? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomSheet.setActionButtonText(R.string.screen_src_lite_voucher_check)
        // Starts disabled; only the ShowLoading event enables it.
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener {
            // The message from the previous check is hidden before the new check starts. The sheet
            // stays busy until ClearState or ShowUnexpectedError arrives.
            binding.message.visibility = View.GONE
            binding.bottomSheet.setBusy(true)
            viewModel.triggerCommand(Command.CheckConnection)
        }
        binding.voucher.doAfterTextChanged { text -> input?.onChanged?.invoke(text?.toString().orEmpty()) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.itemsFlow.collect(::showItems) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.eventsFlow.flow.collect(::onEvent) }
        viewModel.triggerCommand(Command.Initialize)
    }

    private fun showItems(items: List<VoucherItem>) {
        // A list without an Input item sets `input` to null and leaves the field's text as it is.
        input = items.filterIsInstance<VoucherItem.Input>().firstOrNull()?.also {
            // The text is only replaced when it differs, with null and "" counting as equal, so an
            // unchanged field keeps its cursor. `input` is assigned after the also block, so the
            // change made by setText goes to the previous input's callback, if there is one.
            if (binding.voucher.text.toString() != it.code.orEmpty()) binding.voucher.setText(it.code)
        }
    }

    private fun onEvent(event: ViewEvent) {
        when (event) {
            // the code is there to be checked
            ViewEvent.ShowLoading -> binding.bottomSheet.setActionButtonEnabled(true)
            ViewEvent.HideLoading -> binding.bottomSheet.setActionButtonEnabled(false)
            ViewEvent.ClearState -> binding.bottomSheet.setBusy(false)
            ViewEvent.ShowVoucherError -> showMessage(R.string.screen_src_lite_voucher_invalid)
            ViewEvent.ShowNoInternet -> showMessage(R.string.common_no_internet_connection)
            ViewEvent.ShowNetworkError -> showMessage(R.string.dialog_network_failure_message)
            ViewEvent.ShowUnauthorized -> showMessage(R.string.dialog_authorization_required_message)
            // Both navigation events open the same next screen, using the hosting activity's
            // device type. The cast throws if the host is not a CommissioningActivity.
            ViewEvent.NavigateToNext, is ViewEvent.GoToNext -> openNextScreen((requireActivity() as CommissioningActivity).deviceType)
            is ViewEvent.ShowUnexpectedError -> {
                binding.bottomSheet.setBusy(false)
                showUnexpectedError(event.throwable)
            }
        }
    }

    /**
     * The message stays visible until the action button is pressed again.
     */
    private fun showMessage(message: Int) {
        binding.message.setText(message)
        binding.message.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(screenNumber: Int, screenCount: Int): SrcLiteVoucherFragment =
            SrcLiteVoucherFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
