/*
 * Works out which heating zones have a thermostat for a device type, starting from the
 * repository's hydraulic configuration. The Vitodens 100 North America model always gets zone 0.
 * The four Vitodens 200 and Vitocrossal models get zones from their four-circuit window that are
 * thermostat terminal circuits. The repository then gives each zone's terminal function, and only
 * zones set to THERMOSTAT are kept. Zone 3 is appended when generic digital input 0 is
 * CALL_FOR_HEAT. Other device types, or no candidate circuits, yield NoneOption.
 */
package com.example

import io.reactivex.Observable

class ThermostatZoneProvider(val repository: HmuCommunicationRepository) {
    // Heating zone indices wired to a thermostat for the given device type, or None when there are none.
    fun execute(deviceType: DeviceType2): Observable<OptionalValue<List<Int>>> {
        // Each hydraulic configuration the repository emits starts its own zone lookup.
        return repository.getHydraulicConfiguration()
            .flatMap { hydraulicConfiguration: HydraulicSystemConfig2 -> zonesForDevice(deviceType, this, hydraulicConfiguration) }
    }

    // Zones of the device's four circuits that are thermostat terminal circuits, relative to the first one.
    fun getAvailableHeatingZones(
        hydraulicConfiguration: HydraulicSystemConfig2,
        deviceType: DeviceType2
    ): List<Int>? {
        // Example: firstCircuitIndex 2 takes circuit indices 2 to 5, so a thermostat terminal
        // circuit at index 4 becomes zone 2.
        return when (val baseCircuit = deviceType.heatingCircuitLayout?.firstCircuitIndex) {
            // A null layout or null first index gives null rather than an empty list, and
            // zonesForDevice turns both into NoneOption.
            null -> null
            else -> hydraulicConfiguration.centralHeatingCircuits
                .asSequence()
                .withIndex()
                .filter { it.index in baseCircuit..(baseCircuit + 3) }
                .filter { it.value == HydraulicSystemConfig2.CentralHeatingCircuitType.THERMOSTAT_TERMINAL_CIRCUIT }
                .map { it.index - baseCircuit }
                .toList()
        }
    }

    // Appends the index to the list, or creates a list holding it, when the predicate holds.
    fun addIndexIf(list: List<Int>?, index: Int, predicate: () -> Boolean): List<Int>? =
        when {
            // Short-circuiting means the predicate runs at most once and is never run when it
            // cannot change the result.
            list == null && predicate() -> listOf(index)
            // Example: list [0, 2] with index 3 and a true predicate gives [0, 2, 3].
            list != null && predicate() -> list + index
            else -> list
        }

    /**
     * These helpers take the provider as an argument because companion functions have no instance
     * of their own.
     */
    companion object {

        // Heating zones for the given device type and hydraulic configuration.
        private fun zonesForDevice(
            deviceType: DeviceType2,
            thermostatZoneProvider: ThermostatZoneProvider,
            hydraulicConfiguration: HydraulicSystemConfig2
        ): Observable<OptionalValue<List<Int>>> {
            return when (deviceType) {
                // Emits zone 0 without reading the hydraulic configuration or the repository.
                DeviceType2.VITODENS_100_NORTH_AMERICA -> Observable.just(listOf(0).toOptional())
                DeviceType2.VITODENS_200_NORTH_AMERICA,
                DeviceType2.VITOCROSSAL_200_SINGLE,
                DeviceType2.VITOCROSSAL_200_DOUBLE,
                DeviceType2.VITOCROSSAL_200_TRIPLE -> {
                    val availableHeatingZones: List<Int>? =
                        thermostatZoneProvider.getAvailableHeatingZones(
                            hydraulicConfiguration = hydraulicConfiguration,
                            deviceType = deviceType
                        )
                    // Returns here without reading digital input 0, so zone 3 is not added when no
                    // terminal circuits exist.
                    if (availableHeatingZones.isNullOrEmpty()) {
                        Observable.just(NoneOption)
                    } else {
                        // toList emits only after every per-zone lookup completes. flatMap may
                        // deliver the results in any order.
                        availableHeatingZones
                            .toObservable()
                            .flatMap { zone ->
                                thermostatZoneProvider.repository.getThermostatTerminalFunction(
                                    zone
                                )
                            }
                            .toList()
                            .toObservable()
                            .map { list -> thermostatZoneIndices(list) }
                            .flatMap { list ->
                                zonesWithCallForHeatPlug(
                                    thermostatZoneProvider, deviceType, list
                                )
                            }
                    }
                }

                else -> Observable.just(NoneOption)
            }
        }


        /**
         * The index is read from each setting, not from its position, and sorting undoes flatMap's
         * ordering. Example: results for zones 1 then 0 give [0, 1].
         */
        private fun thermostatZoneIndices(list: List<OptionalValue<HeatingCircuitSetting>>): List<Int> =
            list.filter { it.getOrNull()?.thermostatSetting == ThermostatSetting.THERMOSTAT }
                .mapNotNull { it.getOrNull()?.index }
                .sorted()

        // Adds the call-for-heat zone when generic digital input 0 is configured for it.
        private fun zonesWithCallForHeatPlug(
            thermostatZoneProvider: ThermostatZoneProvider,
            deviceType: DeviceType2,
            list: List<Int>,
        ): Observable<OptionalValue<List<Int>>> {
            // Produces one result for each configuration that the input-0 lookup emits.
            return thermostatZoneProvider.repository
                .getGenericDigitalInputConfiguration(index = 0)
                .map { inputConfiguration: DigitalInput ->
                    callForHeatZoneEntry(thermostatZoneProvider, list, deviceType, inputConfiguration)
                }
        }

        /**
         * An empty list is turned into null, so the result is either [3] or null. Example: [0, 1]
         * with CALL_FOR_HEAT gives [0, 1, 3].
         */
        private fun callForHeatZoneEntry(
            thermostatZoneProvider: ThermostatZoneProvider,
            list: List<Int>,
            deviceType: DeviceType2,
            inputConfiguration: DigitalInput
        ) = OptionalValue.toOptional(
            thermostatZoneProvider.addIndexIf(list.ifEmpty { null }, 3) {
                // Both conditions must hold for zone 3 to be appended.
                inputConfiguration.configuration == DigitalInput.DigitalInputFunction.CALL_FOR_HEAT &&
                        deviceType in setOf(
                    DeviceType2.VITODENS_200_NORTH_AMERICA,
                    DeviceType2.VITOCROSSAL_200_SINGLE,
                    DeviceType2.VITOCROSSAL_200_DOUBLE,
                    DeviceType2.VITOCROSSAL_200_TRIPLE,
                )
            }
        )

        
    }
}
