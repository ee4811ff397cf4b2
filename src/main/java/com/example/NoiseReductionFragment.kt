/*
 * Shows the noise reduction mode as a group of checkable buttons and passes the user's pick and
 * the Done click to the presenter. Once the view exists, the fragment attaches itself and has the
 * presenter load the settings. The presenter answers through showMode, which checks the matching
 * button and enables Done.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentNoiseReductionBinding
import com.zenbetor.vizard.presentation.release.R

class NoiseReductionFragment :
    BasePresenterFragment<NoiseReductionPresenter>(R.layout.fragment_noise_reduction),
    NoiseReductionView {

    private val binding by viewBinding(FragmentNoiseReductionBinding::bind)

    override val wizardScreen = WizardScreen.NOISE_REDUCTION_SETTINGS

    /**
     * Built lazily because the binding needs the view. Each button id maps to one mode and
     * showMode searches the map by value, so ids and modes must stay one-to-one.
     */
    private val modes by lazy {
        mapOf(
            binding.noiseReductionModeNothing.id to LevelConfig.LevelMode.NOTHING,
            binding.noiseReductionModeChangeableByCustomer.id to LevelConfig.LevelMode.CHANGEABLE_BY_CUSTOMER,
            binding.noiseReductionModeUnchangeableByCustomer.id to LevelConfig.LevelMode.UNCHANGEABLE_BY_CUSTOMER
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.noiseReductionActionButtonDone.setOnActionButtonClickListener { presenter.saveSettings() }
        // An id missing from the map, such as -1 when the check is cleared, is ignored.
        binding.noiseReductionMode.setOnCheckedChangeListener { _, checkedId ->
            modes[checkedId]?.let(presenter::selectMode)
        }

        // The listeners are set before loading, so the mode checked in showMode also reaches
        // selectMode through the checked-change listener.
        with(presenter) {
            attachView(this@NoiseReductionFragment)
            loadSettings()
        }
    }

    override fun showMode(mode: LevelConfig.LevelMode) {
        // first throws NoSuchElementException when the mode has no button in the map.
        binding.noiseReductionMode.check(modes.entries.first { it.value == mode }.key)
        binding.noiseReductionActionButtonDone.setActionButtonEnabled(true)
    }

    companion object Factory {
        fun newInstance(currentStep: Int, totalSteps: Int): NoiseReductionFragment =
            NoiseReductionFragment().apply { applyScreenNumbers(currentStep, totalSteps) }
    }
}
