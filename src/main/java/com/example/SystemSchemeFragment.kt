/*
 * Shows the system scheme wizard step as a list of choice rows and reports the user's picks back
 * to the presenter. showScheme builds rows for heating zones, heating and cooling circuits, hot
 * water, hydraulic separator, solar and smart grid. Each row builder records in selections which
 * enum ordinals its row offers, in display order. When the adapter reports a change, the listener
 * maps the chosen position back through selections to an ordinal and passes the row id and that
 * ordinal to the presenter. The adapter must exist before the presenter is attached, and
 * onViewCreated ensures this.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import android.content.Context
import android.os.Bundle
import android.view.View
import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.HydraulicSystemConfig2.HydraulicSeparatorType
import com.example.HydraulicSystemConfig2.SolarCircuitType
import com.example.SystemSchemeViewModel.SchemeElement
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import java.util.EnumSet

class SystemSchemeFragment : BasePresenterFragment<SystemSchemeViewModel>(
    R.layout.fragment_wizard_list_view
), SystemSchemeView {
    /**
     * Cleared in onDestroyView so the fragment does not hold the destroyed view tree; later uses
     * go through safe calls.
     */
    private var binding: FragmentWizardListViewBinding? = null
    /**
     * Assigned only in setupViews; any use before the first onViewCreated, including in onDestroy,
     * throws because the property is uninitialized.
     */
    private lateinit var adapter: ConfigurationListViewAdapter
    /**
     * Keyed by row item id. Each value maps an option's enum ordinal to its string resource, in
     * the order the options are shown. Entries are overwritten on each showScheme and never
     * removed, and they outlive view recreation.
     */
    private val selections = mutableMapOf<Int, Map<Int, Int>>()

    override val wizardScreen get() = WizardScreen.SYSTEM_SCHEME

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        adapter.dismissDialogs()
        super.onDestroy()
    }

    /**
     * Views and the adapter are set up before the presenter is attached and told the view is
     * ready, so any callback into showScheme or setSelectedIndex finds the adapter in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        presenter.attachView(this)
        presenter.onViewReady()
    }

    override fun showScheme(
        deviceType: DeviceType2,
        availableHeatingCircuits: Iterable<Int>,
        heatingCircuitSelection: List<Int>,
        availableHeatingZones: Iterable<Int>,
        heatingZoneSelection: List<Int>,
        hydraulicSeparatorSelection: HydraulicSeparatorType,
        dhwSelection: DhwCylinderType,
        solarSelection: SolarCircuitType,
        hydraulicConfigurationSchema: ComponentSelection,
        hydraulicSeparatorTypes: Set<HydraulicSeparatorType>,
        deviceConfiguration: HeatingCircuitLayout?,
        heatingConfigs: List<HeatingConfig>?,
        heatingModes: List<HeatingConfig.HeatingMode>?,
        smartGridFeature: SmartGridMode?,
    ) {
        // Row order is zones, then each circuit followed by its cooling row, then hot water,
        // separator, solar and smart grid. Null rows are dropped at the end.
        val items = listOf(
            deviceConfiguration?.let {
                // Zone positions are relative to firstCircuitIndex. For example, with
                // firstCircuitIndex 2, zone 3 reads heatingZoneSelection[1]. The row is built, and
                // its selections entry written, before takeIf drops it when that zone's circuit
                // set lacks THERMOSTAT_TERMINAL_CIRCUIT.
                availableHeatingZones.mapNotNull { zone ->
                    val index = zone - deviceConfiguration.firstCircuitIndex
                    createHeatingZoneItem(
                        index01 = index,
                        selectedIndex = heatingZoneSelection[index],
                        deviceConfiguration.firstCircuitIndex,
                        deviceType
                    ).takeIf { hydraulicConfigurationSchema.heatingCircuitSets[zone].contains(HydraulicSystemConfig2.CentralHeatingCircuitType.THERMOSTAT_TERMINAL_CIRCUIT) }
                }
            } ?: emptyList(),
            availableHeatingCircuits.map {
                listOf(
                    createHeatingCircuitItem(
                        hcIndex = it,
                        selectedIndex = heatingCircuitSelection[it],
                        deviceType,
                        hydraulicConfigurationSchema,
                        hasHeatingCircuits(heatingConfigs)
                    ),
                    createCoolingCircuitItem(
                        index = it,
                        heatingConfigs,
                        heatingModes,
                        freeBa = heatingCircuitSelection.size + heatingZoneSelection.size
                    )
                )
            }.flatten(),
            listOf(
                createDhwItem(dhwSelection, hydraulicConfigurationSchema),
                createHydraulicSeparatorItem(
                    hydraulicSeparatorSelection,
                    hydraulicSeparatorTypes
                ),
                createSolarItem(solarSelection, hydraulicConfigurationSchema),
                createSmartGridItem(smartGridFeature)
            )
        ).flatten()
        adapter.setItems(items.filterNotNull())
    }

    /**
     * True for any non-null list, even an empty one.
     */
    private fun hasHeatingCircuits(list: List<HeatingConfig>?) =
        list != null

    private fun createHeatingZoneItem(
        index01: Int,
        selectedIndex: Int,
        heatingCircuits: Int,
        deviceType: DeviceType2
    ): ConfigurationListViewAdapter.Item.ChoiceItem {
        // A zone offers every ThermostatSetting value.
        val map = ThermostatSetting.values().map {
            // Keys are ThermostatSetting ordinals, so selectedIndex is looked up as an ordinal,
            // not as a position.
            it.ordinal to hzOptionTextRes(it, index01, deviceType)
        }.toMap()
        // The zone id is offset by both the first circuit index and the zone position. With
        // HEATING_CIRCUIT ordinal h, first index 2 and position 1, the id is h+3.
        selections[SchemeElement.HEATING_CIRCUIT.ordinal + heatingCircuits + index01] = map
        return ConfigurationListViewAdapter.Item.ChoiceItem(
            SchemeElement.HEATING_CIRCUIT.ordinal + heatingCircuits + index01,
            heatingZoneTextRes(index01),
            map.values.toIntArray(),
            map.keys.indexOf(selectedIndex),
            context
        )
    }

    private fun createHeatingCircuitItem(
        hcIndex: Int,
        selectedIndex: Int,
        deviceType: DeviceType2,
        hydraulicConfigurationSchema: ComponentSelection,
        hasHeatingCircuits: Boolean,
    ): ConfigurationListViewAdapter.Item.ChoiceItem {
        // Associate keeps insertion order, so key positions match the order of the shown values.
        // For example, if ordinals 0, 2 and 3 remain after the filter and the selection is 2, the
        // row opens at position 1.
        val map =
            hydraulicConfigurationSchema.heatingCircuitSets[hcIndex].filterNot { it == HydraulicSystemConfig2.CentralHeatingCircuitType.MIXED_CIRCUIT_WITHOUT_PUMP }
                .associate {
                    it.ordinal to heatingCircuitOptionTextRes(it)
                }
        selections[SchemeElement.HEATING_CIRCUIT.ordinal + hcIndex] = map
        return ConfigurationListViewAdapter.Item.ChoiceItem(
           itemId = SchemeElement.HEATING_CIRCUIT.ordinal + hcIndex,
            text = getHeatingCircuitTitle(
                hasHeatingCircuits,
                deviceType,
                hcIndex
            ),
            values = map.values.map { stringRes -> getStringRes(stringRes) },
            value = map.keys.indexOf(selectedIndex)
        )
    }

    /**
     * The flag picks the combined heating and cooling title, numbered from one, or otherwise a
     * device-type-specific circuit label.
     */
    private fun getHeatingCircuitTitle(
        isHeatPomp: Boolean,
        deviceType: DeviceType2,
        index: Int
    ) = when (isHeatPomp) {
        true -> getString(
            R.string.screen_system_scheme_heating_cooling_circuit,
            index.toDisplayValue()
        )
        else -> getHeatingCircuitIndexTextRes(requireContext(), deviceType, index)
    }

    private fun createHydraulicSeparatorItem(
        selectedHydraulicSeparator: HydraulicSeparatorType,
        hydraulicSeparatorTypes: Set<HydraulicSeparatorType>
    ): ConfigurationListViewAdapter.Item.ChoiceItem {
        // Only the separator types passed in are offered. If the selected type is not among them,
        // indexOf gives -1.
        val map = hydraulicSeparatorTypes.associate {
            it.ordinal to hydraulicSeparatorTextRes(it)
        }
        selections[SchemeElement.HYDRAULIC_SEPARATOR.ordinal] = map
        return ConfigurationListViewAdapter.Item.ChoiceItem(
           itemId = SchemeElement.HYDRAULIC_SEPARATOR.ordinal,
            titleRes = R.string.screen_system_scheme_hydraulic_separator,
            valuesRes = map.values.toIntArray(),
            value = map.keys.indexOf(
                selectedHydraulicSeparator.ordinal
            ),
            context = context,
            defaultText = getStringOrEmpty(context, hydraulicSeparatorTextRes(selectedHydraulicSeparator))
        )
    }

    private fun createDhwItem(
        selectedDhw: DhwCylinderType,
        scheme: ComponentSelection
    ): ConfigurationListViewAdapter.Item.ChoiceItem {
        // Only the first entry of dhwConfigSets supplies the hot water options.
        val map = scheme.dhwConfigSets.first().map {
            it.ordinal to dhwOptionTextRes(it)
        }.toMap()
        selections[SchemeElement.DHW.ordinal] = map
        return ConfigurationListViewAdapter.Item.ChoiceItem(
           itemId = SchemeElement.DHW.ordinal,
            titleRes = R.string.screen_system_scheme_dhw,
            valuesRes = map.values.toIntArray(),
            value = map.keys.indexOf(
                selectedDhw.ordinal
            ),
            context,
            defaultText = getStringOrEmpty(context, dhwOptionTextRes(selectedDhw))
        )
    }

    private fun createSolarItem(
        selectedSolar: SolarCircuitType,
        scheme: ComponentSelection
    ): ConfigurationListViewAdapter.Item.ChoiceItem? {
        val types = scheme.solarConfigSets.first().toList()
        // The solar row, and its selections entry, exist only when the first solar set has at
        // least one type.
        return if (types.isNotEmpty()) {
            val map = types.map { it.ordinal to solarOptionTextRes(it) }.toMap()
            selections[SchemeElement.SOLAR.ordinal] = map
            ConfigurationListViewAdapter.Item.ChoiceItem(
               itemId = SchemeElement.SOLAR.ordinal,
                titleRes = R.string.screen_system_scheme_solar,
                valuesRes = map.values.toIntArray(),
                value = map.keys.indexOf(
                    selectedSolar.ordinal
                ),
                context,
                defaultText = getStringOrEmpty(context, solarOptionTextRes(selectedSolar))
            )
        } else {
            null
        }
    }

    private fun createCoolingCircuitItem(
        index: Int,
        heatingConfigs: List<HeatingConfig>?,
        heatingModes: List<HeatingConfig.HeatingMode>?,
        freeBa: Int
    ): ConfigurationListViewAdapter.Item.ChoiceItem? {
        // Picks the config whose programIndex equals this circuit index. Without heating configs,
        // modes or a matching config there is no cooling row.
        val coolingCircuitHeatingMode = heatingConfigs?.firstOrNull { it.programIndex == index }
        if (heatingConfigs == null || heatingModes == null || coolingCircuitHeatingMode == null) return null

        val map = heatingModes.associate {
            it.ordinal to mixerCircuitTextRes(it)
        }
        // The id is pushed past the count of circuit and zone selections. For example, with
        // HEATING_CIRCUIT ordinal h, two circuits and one zone, circuit 0 gets h+3.
        val id = SchemeElement.HEATING_CIRCUIT.ordinal + freeBa + index
        selections[id] = map
        return ConfigurationListViewAdapter.Item.ChoiceItem(
           id,
            text = requireContext().getString(
                R.string.screen_system_scheme_heating_cooling_circuit_type,
                index.toDisplayValue()
            ),
            values = map.values.map { getStringRes(it) },
            value = map.keys.indexOf(coolingCircuitHeatingMode.heatingMode?.ordinal)
        )
    }

    private fun createSmartGridItem(
        smartGridFeature: SmartGridMode?,
    ): ConfigurationListViewAdapter.Item.ChoiceItem? {
        if (smartGridFeature == null) return null
        // When smart grid is present, every SmartGridMode value is offered.
        val map = EnumSet.allOf(SmartGridMode::class.java).associate {
            it.ordinal to smartGridTextRes(it)
        }
        val id = SchemeElement.SMART_GRID.ordinal
        selections[id] = map
        return ConfigurationListViewAdapter.Item.ChoiceItem(
           itemId = id,
            R.string.screen_system_scheme_smart_grid,
            valuesRes = map.values.toIntArray(),
            value = map.keys.indexOf(smartGridFeature.ordinal),
            context = context
        )
    }

    /**
     * Unlike getStringOrEmpty, requireContext throws when the fragment is detached.
     */
    private fun getStringRes(id: Int) = requireContext().getString(id)

    // Falls back to an empty text while the fragment is detached
    private fun getStringOrEmpty(context: Context?, resId: Int): String =
        context?.getString(resId) ?: ""

    // Indices are shown to the user starting at one
    private fun Int.toDisplayValue() = this + 1

    private fun setupViews(view: View) {
        // On a recreated view, dialogs opened by the previous adapter are dismissed before it is
        // replaced.
        if (::adapter.isInitialized) adapter.dismissDialogs()
        binding = FragmentWizardListViewBinding.bind(view).apply {
            bottomSheet.setOnActionButtonClickListener {
                presenter.onNextClicked()
            }
            adapter = ConfigurationListViewAdapter(requireContext()).also {
                it.listener = object : ConfigurationListViewAdapter.DefaultListener() {
                    override fun onChoiceChanged(
                        id: Int,
                        selectedIndex: Int
                    ) {
                        // selectedIndex is a position in the row. It is turned back into the
                        // option's ordinal through the recorded map, and ids without an entry are
                        // ignored.
                        selections[id]?.let {
                            presenter.onOptionSelected(id, it.keys.elementAt(selectedIndex))
                        }
                    }
                }
            }
            listView.run {
                addHeaderViewFromLayout(R.layout.header_system_scheme)
                setAdapter(this@SystemSchemeFragment.adapter)
            }
        }
    }

    /**
     * Besides selecting the row, this removes list dividers; the binding safe call tolerates a
     * destroyed view.
     */
    override fun setSelectedIndex(index: Int) {
        adapter.selectItem(index)
        binding?.listView?.divider = null
    }

    override fun setSolarSelected(selected: Boolean) {
        // The solar row is addressed by its item id, the SOLAR ordinal.
        adapter.setItemSelected(SchemeElement.SOLAR.ordinal, selected)
    }

    companion object {
        /**
         * Creates the fragment and passes the screen counts to applyScreenNumbers before it is
         * shown.
         */
        fun newInstance(
            screenCount: Int,
            totalScreenCount: Int
        ) = SystemSchemeFragment().apply {
            applyScreenNumbers(screenCount, totalScreenCount)
        }
    }
}
