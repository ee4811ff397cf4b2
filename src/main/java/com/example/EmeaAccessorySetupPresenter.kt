/*
 * Drives the EMEA1 accessory setup screen. When observeInstallationWizard finds no wizard in
 * progress, it looks up a free end-device index in the bus topology and loads that index's digital
 * accessory functions. For devices with the GAS_TYPE feature, it also builds the list of
 * selectable input types, filtered by gas type and device features, before calling view.showSteps.
 * Saving a choice fetches the topology again, so the screen is rebuilt from fresh data. gasTypes
 * and digitalAccessoryFunctions hold the last loaded lists, and addZoneControlFunction reads them.
 */
package com.example

import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent.SetupEmea1ContinueButton
import com.zenbetor.vizard.data.exception.NotInCommissioningException

/**
 * Presenter for assigning functions to the EMEA1 digital accessory inputs.
 */
class EmeaAccessorySetupPresenter(
    private val deviceType: DeviceType2,
    private val getDeviceUseCase: CommonUseCase,
    private val getBusTopologyUseCase: GetBusTopologyUseCase,
    private val getDigitalAccessoryFunctionsUseCase: GetDigitalAccessoryFunctionsUseCase,
    private val getGasTypeUseCase: HmuStatusUseCase,
    private val saveDigitalAccessoryFunctionUseCase: HmuCommunicationUseCase3,
    private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase
) : BasePresenter<TestRunView>() {

    /**
     * Set from the gas type reply and read by the EXTERNAL_LIQUID_GAS_VALVE filter, so it must be
     * assigned before getAvailableAccessoryFunctions runs.
     */
    private var isLiquidGas: Boolean = false
    /**
     * Stays empty for devices without GAS_TYPE unless an earlier load filled it.
     */
    var gasTypes: List<Emea1Input> = listOf()
    var digitalAccessoryFunctions: List<DigitalAccessoryFunction> = listOf()

    override fun getScreenName(): String {
        return "setup_EMEA1_screen"
    }

    /**
     * clearCache only tracks the continue-button analytics event; no data is loaded here.
     */
    fun loadInitialData() {
        clearCache()
        openNextScreen(deviceType)
    }

    private fun clearCache() {
        SetupEmea1ContinueButton.track()
    }

    private fun getBusTopology() {
        execute(getBusTopologyUseCase, onError = ::showUnexpectedError) {
            val endDeviceIndex = it.findFreeIndex()
            // A free index of 0 or below means no slot is available, so the screen is dismissed
            // instead of loading functions.
            if (endDeviceIndex > 0) loadDigitalAccessories(endDeviceIndex) else view.dismiss()
        }
    }

    private fun loadDigitalAccessories(endDeviceIndex: Int) {
        execute(getDigitalAccessoryFunctionsUseCase, endDeviceIndex, onError = ::showUnexpectedError) {
            // Kept in reply order: addZoneControlFunction compares positions in this list, while
            // the view gets a sorted copy.
            digitalAccessoryFunctions = it
            var index = endDeviceIndex
            // VITODENS_100 always shows step index 1, although the functions were still fetched
            // for endDeviceIndex.
            if (deviceType == DeviceType2.VITODENS_100) index = 1
            showAccessoryFunctions(index, it.sortedWith(DigitalAccessoryOrderComparator()))
        }
    }

    private fun showAccessoryFunctions(
        index: Int,
        accessories: List<DigitalAccessoryFunction>
    ) {
        execute(getDeviceUseCase, onSuccess = { device ->
            if (device.hasFeature(DeviceFeature2.GAS_TYPE)) {
                loadAccessoriesByGasType(index, accessories, device)
            } else {
                // Gas type is not queried here, so the current gasTypes list is shown as it is.
                view.showSteps(index, accessories, gasTypes)
            }
        })
    }

    private fun loadAccessoriesByGasType(
        index: Int,
        accessories: List<DigitalAccessoryFunction>,
        device: DeviceRelease,
    ) {
        execute(getGasTypeUseCase, onError = ::showUnexpectedError) {
            isLiquidGas = it.value == GasType.LIQUID_GAS
            // Sorted by sortPriority, so the selection order does not follow enum declaration
            // order.
            gasTypes = getAvailableAccessoryFunctions(device).sortedWith(AccessoryTypeComparator())
            view.showSteps(index, accessories, gasTypes)
        }
    }

    private fun getAvailableAccessoryFunctions(device: DeviceRelease): List<Emea1Input> {
        // VITOVALOR_STANDALONE gets a fixed two-entry list and skips the isSupported and feature
        // filters.
        return if (device.deviceType == DeviceType2.VITOVALOR_STANDALONE) {
            return listOf(Emea1Input.NOTHING, Emea1Input.CONDENSATE_LIFT_PUMP)
        } else {
            // Every supported input is kept unless its case below yields false; for example, with
            // isLiquidGas false, EXTERNAL_LIQUID_GAS_VALVE is dropped.
            Emea1Input.values().asSequence()
                .filter { it.isSupported() }.toList().filter {
                when (it) {
                    Emea1Input.EXTERNAL_LIQUID_GAS_VALVE -> isLiquidGas
                    Emea1Input.EXTERNAL_FLOW_SET_POINT, Emea1Input.EXTERNAL_MODULATION_SET_POINT,
                    Emea1Input.EXTERNAL_HEAT_DEMAND, Emea1Input.EXTERNAL_LOCKED ->
                        device.hasFeature(DeviceFeature2.EXTENDED_EMEA1)
                    Emea1Input.KITCHEN_HOOD -> device.hasFeature(DeviceFeature2.KITCHEN_HOOD)
                    else -> true
                }
            }
        }
    }

    fun observeInstallationWizard() {
        execute(getInstallationWizardInProgressUseCase, onError = ::showUnexpectedError) {
            if (isInstallationWizardInProgress(it)) {
                handleNotInCommissioning()
            } else {
                getBusTopology()
            }
        }
    }

    fun addZoneControlFunction(listIndex: Int, gasIndex: Int) {
        val firstZoneControlIndex =
            digitalAccessoryFunctions.asSequence().withIndex().filter {
                it.value.type == Emea1Input.ZONE_CONTROL_SIMPLE
            }.toList()

        // Saves only when no ZONE_CONTROL_SIMPLE entry exists or the first one sits at another
        // position. For example, with [A, ZONE_CONTROL_SIMPLE, B], listIndex 1 does nothing while
        // listIndex 2 saves.
        if ((firstZoneControlIndex.isEmpty() || firstZoneControlIndex.first().index != listIndex)
            || firstZoneControlIndex.isEmpty()
        ) {
            // gasIndex must be a valid position in gasTypes, or this lookup throws
            // IndexOutOfBoundsException.
            val zoneControl = gasTypes[gasIndex]
            val extensionFunction = DigitalAccessoryFunction().apply {
                index = listIndex
                type = zoneControl
            }

            // On success, the topology is fetched again, which reloads and redisplays the
            // functions. NotInCommissioningException is routed to its own handling and every other
            // error to the generic one.
            execute(saveDigitalAccessoryFunctionUseCase, extensionFunction, onComplete =
            ::getBusTopology, onError = { error ->
                when (error) {
                    is NotInCommissioningException -> {
                        handleNotInCommissioning()
                    }
                    else -> {
                        showUnexpectedError(error)
                    }
                }
            })
        }
    }

    /**
     * Orders accessory types by their sort priority.
     */
    private class AccessoryTypeComparator<T> : Comparator<T> {
        /**
         * A null sortPriority sorts before any number, and both arguments must be Emea1Input
         * values for the casts to succeed.
         */
        override fun compare(left: T, right: T): Int {
            return nullsFirst(naturalOrder<Int>()).compare(
                (left as Emea1Input).sortPriority(),
                (right as Emea1Input).sortPriority()
            )
        }
    }

    /**
     * Orders digital accessory functions by their sort key.
     */
    private class DigitalAccessoryOrderComparator<T> : Comparator<T> {
        /**
         * A null sortKey sorts first, and both arguments must be DigitalAccessoryFunction
         * instances.
         */
        override fun compare(left: T, right: T): Int {
            return nullsFirst(naturalOrder<Int>()).compare(
                (left as DigitalAccessoryFunction).sortKey(),
                (right as DigitalAccessoryFunction).sortKey()
            )
        }
    }
}
