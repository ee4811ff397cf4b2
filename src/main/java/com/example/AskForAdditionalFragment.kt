/*
 * Shows a yes/no radio list under a header, with a bottom sheet whose action button stays disabled
 * until an option is picked. On view creation the fragment attaches itself to the presenter,
 * builds the list, and only then calls onViewReady. Picking an item stores its quantity in
 * presenter.selectedOption and enables the button. Pressing the button hands control to
 * presenter.onContinue. The navigation and dialog callbacks go to the BasePresenterFragment
 * implementations, except onPrevious, which goes to the activity's back dispatcher.
 */
package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAskAdditionalBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView

/**
 * Asks for additional settings and handles the user input.
 */
class AskForAdditionalFragment :
    BasePresenterFragment<DeviceSetupPresenter>(R.layout.fragment_ask_additional), ActionableView {

    val binding by viewBinding(FragmentAskAdditionalBinding::bind)

    override val wizardScreen = WizardScreen.ASK_FOR_ADDITIONAL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before onViewReady so the presenter already has this view when it starts
        // calling back.
        presenter.attachView(this)

        setUpRadioList()
        presenter.onViewReady()
    }

    fun setUpRadioList(): BottomSheetView {
        val viewBinding = binding

        // First set up the content.
        val options = listOf(
            RadioItem2(RadioListAdapter.Quantity.ONE, R.string.common_yes, R.string.screen_ask_for_additional_settings_yes_description, false),
            RadioItem2(RadioListAdapter.Quantity.TWO, R.string.common_no, R.string.screen_ask_for_additional_settings_no_description, false)
        )

        // Inflated against the list so its layout params resolve, but attachToRoot is false
        // because addHeaderView does the attaching.
        val header = LayoutInflater
            .from(context)
            .inflate(
                R.layout.header_additional_settings, viewBinding.radioListView, false
            )
        // The header is added before the adapter is assigned below.
        viewBinding.radioListView.addHeaderView(header)

        val adapter = RadioListAdapter(options, requireContext())
        // Destructuring takes the selected item's first component, the Quantity passed first
        // above: choosing yes stores Quantity.ONE, and choosing no stores Quantity.TWO.
        adapter.setOnItemSelected { (type) ->
            viewBinding.bottomSheet.setActionButtonEnabled(true)
            presenter.selectedOption = type
        }
        viewBinding.radioListView.adapter = adapter

        // Set up the bottom sheet content.
        viewBinding.bottomSheet.setActionButtonEnabled(false)
        // The button was just disabled, so onContinue can only fire after a selection has enabled
        // it.
        viewBinding.bottomSheet.setOnActionButtonClickListener {
            presenter.onContinue()
        }
        // The returned sheet is ignored by onViewCreated.
        return viewBinding.bottomSheet
    }

    /** An answer is picked: continue can be used. */
    override fun refreshContent() = binding.bottomSheet.setActionButtonEnabled(true)

    /**
     * Going back uses the activity's back dispatcher, not the base fragment.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * Each qualified super call picks the BasePresenterFragment implementation.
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

    companion object {
        // Screen number and count are applied before the fragment is shown.
        fun createInstance(screenNumber: Int, screenCount: Int): AskForAdditionalFragment {
            return AskForAdditionalFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
        }
    }
}
