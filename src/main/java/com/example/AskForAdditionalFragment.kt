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
    BasePresenterFragment<AskForAdditionalPresenter>(R.layout.fragment_ask_additional), WizardNavigator {

    val binding by viewBinding(FragmentAskAdditionalBinding::bind)

    override val screen = WizardScreen.ASK_FOR_ADDITIONAL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before start() so it already has this navigator when start
        // runs.
        presenter.attach(this)

        setUpRadioList()
        presenter.start()
    }

    fun setUpRadioList(): BottomSheetView {
        val viewBinding = binding

        // First set up the content.
        val options = listOf(
            RadioItem2(OptionAdapter.OptionType.ONE, R.string.common_yes, R.string.screen_ask_for_additional_settings_yes_description, false),
            RadioItem2(OptionAdapter.OptionType.TWO, R.string.common_no, R.string.screen_ask_for_additional_settings_no_description, false)
        )

        // attachToRoot is false because addHeaderView attaches the header itself.
        val header = LayoutInflater
            .from(context)
            .inflate(
                R.layout.header_additional_settings, viewBinding.radioListView, false
            )
        // The header is added before the adapter is set, as older ListView versions require.
        viewBinding.radioListView.addHeaderView(header)

        val adapter = OptionAdapter(options, requireContext())
        // The destructured first component is the OptionType, and it is stored as the presenter's
        // selection. Continue stays disabled until an option is picked.
        adapter.setOnItemSelected { (type) ->
            viewBinding.bottomSheet.setActionButtonEnabled(true)
            presenter.selectedIndex = type
        }
        viewBinding.radioListView.adapter = adapter

        // Set up the bottom sheet content.
        viewBinding.bottomSheet.setActionButtonEnabled(false)
        viewBinding.bottomSheet.setOnActionButtonClickListener {
            presenter.onContinueClicked()
        }
        return viewBinding.bottomSheet
    }

    companion object {
        fun createInstance(screenNumber: Int, screenCount: Int): AskForAdditionalFragment {
            return AskForAdditionalFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
        }
    }
}
