/*
 * Shows and edits a heating circuit's heat curve as a list. onViewCreated wires the adapter's
 * edits to the presenter, disables the action button, attaches the view and loads the circuit
 * whose id came in the arguments. The presenter hands back the level through showStep and the
 * slope through showProgress, which only store them; showDevices then builds the level and slope
 * rows from those stored values plus one row per flow temperature, and showSuccess enables saving.
 * So showStep and showProgress must come before showDevices for the rows to show the values read.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

/**
 * A heating circuit's heat curve: its level and slope, and the flow temperatures they give at
 * [HeatingCurvePresenter.outdoorTemperatures]. The action button saves the curve and goes back.
 */
class HeatCurveFragment : BasePresenterFragment<HeatingCurvePresenter>(R.layout.fragment_wizard_list_view),
    PairingView {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    /**
     * Set in onViewCreated and used up to onDestroyView, so it may only be touched while the view
     * exists.
     */
    private lateinit var adapter: ConfigurationListViewAdapter

    /**
     * These stay 0 and 0.0 until the presenter reports; a 0.0 slope lies below SLOPE_MIN of 0.2.
     */
    private var level = 0
    private var slope = 0.0

    override val wizardScreen: WizardScreen get() = WizardScreen.HEAT_CURVE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ConfigurationListViewAdapter(requireContext()).apply {
            listener = object : ConfigurationListViewAdapter.DefaultListener() {
                // The id is not checked here; the level row is the only NumberItem and the slope
                // row the only DecimalItem in the list.
                override fun onNumberChanged(id: Int, number: Int) = presenter.setCurveOffset(number.toDouble())
                override fun onDecimalChanged(id: Int, value: BigDecimal) = presenter.setCurveSlope(value.toDouble())
            }
        }
        binding.listView.adapter = adapter
        // Stays disabled until showSuccess, so saving cannot start before the curve has been read.
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.saveConfiguration() }
        // attachView comes before loadConfiguration so the presenter has a view for its results.
        presenter.attachView(this)
        presenter.loadConfiguration(requireArguments().getInt(KEY_CONFIGURATION_ID))
    }

    override fun onDestroyView() {
        // Closes the adapter's dialogs before the base class tears down the view.
        adapter.dismissDialogs()
        super.onDestroyView()
    }

    /** The flow temperatures, one per outdoor temperature, in Fahrenheit when [hasEcu] (imperial units), else Celsius. */
    override fun showDevices(devices: List<Int>, hasEcu: Boolean) {
        val unit = getString(if (hasEcu) R.string.common_degree_sign_fahrenheit else R.string.common_degree_sign_celsius)
        // zip stops at the shorter list: for example, 5 outdoor temperatures and 4 flows give 4
        // temperature rows, 6 rows in all.
        adapter.setItems(
            listOf(
                ConfigurationListViewAdapter.Item.NumberItem(LEVEL, R.string.screen_heat_curve_level, level, LEVEL_RANGE),
                ConfigurationListViewAdapter.Item.DecimalItem(
                    SLOPE, R.string.screen_heat_curve_slope, BigDecimal.valueOf(slope),
                    (SLOPE_MIN..SLOPE_MAX).toStepRange(SLOPE_STEP)
                ),
            ) + HeatingCurvePresenter.outdoorTemperatures.zip(devices).map { (outdoor, flow) ->
                ConfigurationListViewAdapter.Item.TextItem(0, 0, "$flow $unit").apply {
                    title = getString(R.string.screen_heat_curve_outdoor_temperature, outdoor)
                }
            }
        )
    }

    /** The curve's slope, rounded to one decimal. */
    override fun showProgress(percentage: Double) {
        slope = percentage
    }

    /** The curve's level. */
    override fun showStep(step: Int) {
        level = step
    }

    /**
     * A no-op; with showError also empty, a failed read leaves the action button disabled.
     */
    override fun hideLoading() {}

    /** The circuit's curve has been read. */
    override fun showSuccess() {
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    override fun showError() {}

    /**
     * Back goes through the activity's back-press dispatcher instead of the base class's
     * onPrevious.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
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
        private const val KEY_CONFIGURATION_ID = "configuration_id"
        private const val LEVEL = 1
        private const val SLOPE = 2
        // Level runs from -13 to 40 inclusive, which is 54 values.
        private val LEVEL_RANGE = -13..40
        // BigDecimal built from strings keeps 0.2, 3.5 and 0.1 exact, which Double literals would
        // not, so 0.2 plus 33 steps of 0.1 lands exactly on 3.5.
        private val SLOPE_MIN = BigDecimal("0.2")
        private val SLOPE_MAX = BigDecimal("3.5")
        private val SLOPE_STEP = BigDecimal("0.1")

        /** The heat curve of heating circuit [configurationId], as screen [screenNumber]. */
        fun newInstance(screenNumber: Int, configurationId: Int) = HeatCurveFragment().apply {
            applyScreenNumbers(screenNumber, 0)
            // Relies on applyScreenNumbers having set an arguments Bundle, since requireArguments
            // throws when none exist.
            requireArguments().putInt(KEY_CONFIGURATION_ID, configurationId)
        }
    }
}
