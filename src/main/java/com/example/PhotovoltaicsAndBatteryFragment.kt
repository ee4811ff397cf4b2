/*
 * Builds the photovoltaics configuration list from the energy system settings and the battery
 * packs the presenter delivers. The whole list is rebuilt whenever either of them arrives. Edits
 * come back through the adapter listener with the row id, which is the Setting ordinal, and go to
 * the matching presenter method. The bottom sheet's action button stays disabled until loading
 * ends; after that it asks the presenter to reload.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.example.ConfigurationListViewAdapter.Item.ChoiceItem
import com.example.ConfigurationListViewAdapter.Item.DecimalItem
import com.example.ConfigurationListViewAdapter.Item.NumberItem
import com.example.ConfigurationListViewAdapter.Item.TextItem
import com.example.PhotovoltaicsAndBatteryPresenter.Setting
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentPhotovoltaicsAndBatteryBinding
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

/**
 * The storage's photovoltaics (PHOTOVOLTAICS_AND_BATTERY): the nominal power, how the feed-in is
 * limited and, for a limitation that is remote controlled, the four remote inputs; the battery
 * packs the inverter finds are listed below them. Each setting changed is written to the inverter.
 */
class PhotovoltaicsAndBatteryFragment :
    BasePresenterFragment<PhotovoltaicsAndBatteryPresenter>(R.layout.fragment_photovoltaics_and_battery),
    ConfigurationView {

    private val binding by viewBinding(FragmentPhotovoltaicsAndBatteryBinding::bind)
    private lateinit var adapter: ConfigurationListViewAdapter
    /**
     * Null until the first showResult or showDetails; until then showSettings draws nothing.
     */
    private var settings: EnergySystemSettings? = null
    /**
     * Empty until showItems, so the list can be drawn without battery rows.
     */
    private var batteryPacks: List<BatteryPack> = emptyList()
    override val wizardScreen: WizardScreen = WizardScreen.PHOTOVOLTAICS_AND_BATTERY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        adapter = ConfigurationListViewAdapter(requireContext())
        // Each row kind maps to one presenter call. The decimal row is only NOMINAL_POWER. Choice
        // rows are FEED_LIMITATION, POINT_OF_PV_LIMITATION and SETTING_INPUT_ONE. Number rows are
        // the percentage, the fallback and inputs two to four. Battery pack text rows raise no
        // change callback.
        adapter.listener = object : ConfigurationListViewAdapter.DefaultListener() {
            override fun onDecimalChanged(id: Int, value: BigDecimal) = presenter.setNominalPower(id, value)

            override fun onChoiceChanged(id: Int, selectedIndex: Int) = presenter.applyLimitationSetting(id, selectedIndex)

            override fun onNumberChanged(id: Int, number: Int) = presenter.applyFeedInSetting(id, number)
        }
        binding.photovoltaicsListView.adapter = adapter
        // Enabled again only by hideLoading.
        binding.bottomSheet.setActionButtonEnabled(false)
        binding.bottomSheet.setOnActionButtonClickListener { presenter.reload() }
        presenter.observeInstallationWizard()
    }

    /**
     * Details and result are shown the same way.
     */
    override fun showDetails(view: EnergySystemSettings) = showResult(view)

    override fun showResult(view: EnergySystemSettings) {
        settings = view
        showSettings()
    }

    /**
     * Packs that arrive before the settings are kept and first shown once the settings come.
     */
    override fun showItems(result: List<ParameterSet>) {
        batteryPacks = result
        showSettings()
    }

    override fun hideLoading() = binding.bottomSheet.setActionButtonEnabled(true)

    /** The rows shown follow the limitation's activation, as the report lists them. */
    private fun showSettings() {
        // Returns without drawing while no settings have arrived or the fragment has no context.
        val settings = settings ?: return
        val context = context ?: return
        val limitation = settings.electricalEnergySystemPhotovoltaicLimitation
        val remoteInputs = settings.remoteLimitValueDemandSideManagement
        // Formats a percentage row's value, for example 40 becomes "40 %".
        val percent = { value: Int -> "$value %" }
        // The nominal power and feed-in limitation rows are always listed first.
        val items = mutableListOf<ConfigurationListViewAdapter.Item>(
            DecimalItem(
                Setting.NOMINAL_POWER.ordinal,
                R.string.screen_pv_nominal_power,
                BigDecimal.valueOf(settings.nominalPower),
                (BigDecimal.ZERO..MAX_NOMINAL_POWER).toStepRange(NOMINAL_POWER_STEP),
                { "$it kWp" },
            ),
            ChoiceItem(
                Setting.FEED_LIMITATION.ordinal,
                R.string.screen_pv_feed_in_limitation,
                FeedInLimitationPoint.Activation.values().map(::pvEnergyOptionTextRes).toIntArray(),
                limitation.activation.ordinal,
                context,
            ),
        )
        // The choice index is the limit type's ordinal: 0 shows static, 1 dynamic.
        if (settings.isMeterConnectable) {
            items += ChoiceItem(
                Setting.POINT_OF_PV_LIMITATION.ordinal,
                R.string.screen_pv_point_of_feed_in_limitation,
                intArrayOf(R.string.screen_pv_point_of_feed_in_limitation_static, R.string.screen_pv_point_of_feed_in_limitation_dynamic),
                limitation.limitType.ordinal,
                context,
            )
        }
        // The feed-in percentage is picked from 0 to 100.
        if (settings.isActivated) {
            items += NumberItem(Setting.PERCENTAGE_FEED_IN_LIMITATION.ordinal, R.string.screen_pv_percentage_feed_in_limitation, limitation.limit, 0..100, percent)
        }
        // Shows the fallback setpoint of the active power limitation, from 0 to 100 %.
        if (settings.isHomeEnergyManagementSystem) {
            items += NumberItem(
                Setting.FEED_IN_LIMITATION_FALLBACK.ordinal,
                R.string.screen_pv_feed_in_limitation_fallback,
                settings.photovoltaicsActivePowerLimitation.fallbackSetpoint,
                0..100,
                percent,
            )
        }
        // Input one is index 1, "not used", when inputOne is true, and index 0, "release",
        // otherwise. Inputs two to four are percentages from 0 to 100.
        if (settings.isRemoteControlled) {
            items += ChoiceItem(
                Setting.SETTING_INPUT_ONE.ordinal,
                R.string.screen_pv_setting_input_one,
                intArrayOf(R.string.screen_pv_setting_input_release, R.string.screen_pv_setting_input_not_used),
                if (remoteInputs.inputOne) 1 else 0,
                context,
            )
            items += NumberItem(Setting.SETTING_INPUT_TWO.ordinal, R.string.screen_pv_setting_input_two, remoteInputs.inputTwo, 0..100, percent)
            items += NumberItem(Setting.SETTING_INPUT_THREE.ordinal, R.string.screen_pv_setting_input_three, remoteInputs.inputThree, 0..100, percent)
            items += NumberItem(Setting.SETTING_INPUT_FOUR.ordinal, R.string.screen_pv_setting_input_four, remoteInputs.inputFour, 0..100, percent)
        }
        // Pack rows take ids from 100 on by position, so the third pack gets id 102.
        batteryPacks.forEachIndexed { index, pack ->
            items += TextItem(BATTERY_PACK_ID + index, R.string.report_battery, pack.toString())
        }
        // Replaces every row the adapter held.
        adapter.setItems(items)
    }

    companion object {
        /** The nominal power (kWp) offered, in the tenths the inverter keeps. */
        private val MAX_NOMINAL_POWER = BigDecimal("100.0")
        /**
         * Nominal power is offered from 0.0 to 100.0 kWp in steps of 0.1.
         */
        private val NOMINAL_POWER_STEP = BigDecimal("0.1")

        /** The battery packs' rows take ids past the settings'. */
        private const val BATTERY_PACK_ID = 100

        /**
         * Sets this screen's position and the wizard's screen count before the fragment is shown.
         */
        fun newInstance(currentNumber: Int, maxNumber: Int): PhotovoltaicsAndBatteryFragment =
            PhotovoltaicsAndBatteryFragment().apply { applyScreenNumbers(currentNumber, maxNumber) }
    }
}
