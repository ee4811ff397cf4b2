package com.example

import java.util.EnumSet

/**
 * Each create() call returns a new instance, so every model starts from these defaults.
 */
class VitocalDevice : BaseConfig(), GridSettingsContract {

    override val settings: StoredDevice = StoredDevice().apply {
        deviceType = DeviceType2.VITOCAL_250
        softwareVersion = "2.513.1929.368"
    }

    // Default configuration objects are built here without being kept.
    init {
        HydraulicConfiguration().apply {
            // The list sizes (16 pumps, 6 DHW, 2 separators, 16 circuits, 6 solar) match the
            // option lists below, so index i in one lines up with index i in the other.
            pumpTypes = List(16) { HydraulicConfiguration.PumpType.HEATING_WITH_PUMP }
            dhwTypes = List(6) { HydraulicConfiguration.DhwType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
            separatorTypes = List(2) { HydraulicConfiguration.SeparatorType.BUFFER_ONLY_HEATING }
            circuitTypes = List(16) {
                // Only circuit 0 defaults to a direct circuit. Circuits 1 to 15 default to
                // NOTHING.
                if (it == 0) HydraulicConfiguration.CircuitType.DIRECT_CIRCUIT
                else HydraulicConfiguration.CircuitType.NOTHING
            }
            solarTypes = List(6) { HydraulicConfiguration.SolarType.SOLAR_DHW }
        }
        ObservableValue(HydraulicConfigurationOptions().apply {
            pumpTypes = List(16) {
                // List(16) runs the lambda once per index, so each pump gets its own EnumSet and
                // changing one does not change the others.
                EnumSet.of(
                    HydraulicConfiguration.PumpType.HEATING_WITHOUT_PUMP,
                    HydraulicConfiguration.PumpType.HEATING_WITH_PUMP,
                    HydraulicConfiguration.PumpType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                    HydraulicConfiguration.PumpType.HEATING_AND_DHW_ONE_PUMP,
                    HydraulicConfiguration.PumpType.DHW_WITH_PUMP
                )
            }
            dhwTypes = List(6) {
                EnumSet.of(
                    HydraulicConfiguration.DhwType.NOTHING,
                    HydraulicConfiguration.DhwType.DHW_WITH_SENSOR,
                    HydraulicConfiguration.DhwType.DHW_WITH_TWO_SENSORS,
                    HydraulicConfiguration.DhwType.DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
                    HydraulicConfiguration.DhwType.CIRCULATION_PUMP_ONLY,
                    HydraulicConfiguration.DhwType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    HydraulicConfiguration.DhwType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    HydraulicConfiguration.DhwType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    HydraulicConfiguration.DhwType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR,
                    HydraulicConfiguration.DhwType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP
                )
            }
            separatorTypes = List(2) {
                EnumSet.of(
                    HydraulicConfiguration.SeparatorType.ONLY_HEATING,
                    HydraulicConfiguration.SeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                    HydraulicConfiguration.SeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                    HydraulicConfiguration.SeparatorType.BUFFER_ONLY_HEATING,
                    HydraulicConfiguration.SeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                    HydraulicConfiguration.SeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR
                )
            }
            // Circuit 0 offers only direct variants and circuits 1 to 3 only mixed-with-pump
            // variants. Circuits 4 to 15 get an empty set, offering no choice at all.
            circuitTypes = List(16) {
                when (it) {
                    0 -> EnumSet.of(
                        HydraulicConfiguration.CircuitType.NOTHING,
                        HydraulicConfiguration.CircuitType.DIRECT_CIRCUIT,
                        HydraulicConfiguration.CircuitType.DIRECT_CIRCUIT_COOLING,
                        HydraulicConfiguration.CircuitType.DIRECT_CIRCUIT_HEATING_COOLING
                    )
                    in 1..3 -> EnumSet.of(
                        HydraulicConfiguration.CircuitType.NOTHING,
                        HydraulicConfiguration.CircuitType.MIXED_CIRCUIT_WITH_PUMP,
                        HydraulicConfiguration.CircuitType.MIXED_CIRCUIT_WITH_PUMP_COOLING,
                        HydraulicConfiguration.CircuitType.MIXED_CIRCUIT_WITH_PUMP_HEATING_COOLING
                    )
                    else -> EnumSet.noneOf(HydraulicConfiguration.CircuitType::class.java)
                }
            }
            solarTypes = List(6) {
                EnumSet.of(
                    HydraulicConfiguration.SolarType.NOTHING,
                    HydraulicConfiguration.SolarType.SOLAR_DHW
                )
            }
        })
        LockMode.GRID_LOCK
        // Indices run 0 to 3, so units, settings and limits pair up by index.
        List(4) {
            ConnectedUnit().apply {
                type = ConnectedUnit.Type.FAN_COIL
                index = it
                busType = BusType2.PLUS_BUS
                control = ConnectedUnit.Control.REMOTE_CONTROL_ONE
            }
        }
        List(4) {
            UnitSetting().apply {
                index = it
                state = SwitchState.ON
                value = 20
            }
        }
        List(4) {
            UnitLimits().apply {
                index = it
                // Each unit's limits span 1.0 to 2.0.
                maximum = 2.0
                minimum = 1.0
            }
        }
    }

    /**
     * Digital inputs 0 to 3 are mapped in order. Input 3 has NO_FUNCTION.
     */
    var lockCircuits = listOf<GenericDigitalInputConfiguration>(
        GenericDigitalInputConfiguration(DigitalInputFunction.LOCK_CIRCUIT_ONE, 0),
        GenericDigitalInputConfiguration(DigitalInputFunction.LOCK_CIRCUIT_TWO, 1),
        GenericDigitalInputConfiguration(DigitalInputFunction.POWER_SUPPLIER_LOCK, 2),
        GenericDigitalInputConfiguration(DigitalInputFunction.NO_FUNCTION, 3)
    )

    /**
     * Initializers and init blocks run in declaration order: settings, the first init,
     * lockCircuits, this block, then deviceFilters.
     */
    init {
        ObservableValue(TemperatureSettings().apply {
            // Room temperature ranges from 18 to 22 and DHW temperature from 40 to 65.
            minimumRoomTemperature = 18
            maximumRoomTemperature = 22
            maximumDhwTemperature = 65
            minimumDhwTemperature = 40
        })
        Localization.Country.UNITED_KINGDOM
        ServiceConfiguration().services = setOf(
            ServiceConfiguration.Service.SPACE_CLIMATE_HEATING,
            ServiceConfiguration.Service.DOMESTIC_HOT_WATER_SUPPLY
        )
        DefaultValues
        ActivationSettings().apply {
            active = true
            available = true
        }
        SettingsAccess().editPermission = SettingsAccess.EditPermission.CHANGEABLE_BY_CUSTOMER
        OperationSettings().apply {
            enabled = true
            mode = OperationSettings.Mode.STANDBY
        }
    }

    /**
     * Three entries use busAddress 0x01. Two are on CAN_INTERNAL with different config values and
     * one is on EEBUS, so a lookup by address alone matches all three.
     */
    override var deviceFilters: BusAddressList = BusAddressList(listOf(
        SystemConfiguration2().apply {
            busAddress = 0x11
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.FlagConfig28(true)
            deviceSettings.label = "0YZ6567876"
        },
        SystemConfiguration2().apply {
            busAddress = 0x17
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.FlagConfig28(true)
            deviceSettings.label = "0YZ6567878"
        },
        SystemConfiguration2().apply {
            // Only the address is set; bus type, config value and device settings keep their
            // SystemConfiguration2 defaults.
            busAddress = 0x13
        },
        SystemConfiguration2().apply {
            busAddress = 0x43
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.FlagConfig18(true)
            deviceSettings.label = "1265678"
            deviceSettings.description = "2"
            deviceSettings.code = "17878"
            deviceSettings.index = "8"
            deviceSettings.version = "6"
            deviceSettings.number = "1"
        },SystemConfiguration2().apply {
            busAddress = 0x44
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.FlagConfig18(true)
            deviceSettings.label = "5245678"
            deviceSettings.description = "2"
            deviceSettings.code = "17878"
            deviceSettings.index = "8"
            deviceSettings.version = "6"
            deviceSettings.number = "1"
        },SystemConfiguration2().apply {
            busAddress = 0x01
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.FlagConfig28(true)
            deviceSettings.label = "5245678"
            deviceSettings.description = "2"
            deviceSettings.code = "17878"
            deviceSettings.index = "8"
            deviceSettings.version = "6"
            deviceSettings.number = "1"
        },SystemConfiguration2().apply {
            busAddress = 0x01
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.ApplicationTypeConfig(
                    InverterConfiguration.ApplicationType.PHOTOVOLTAIC
                )
            deviceSettings.label = "5245678"
            deviceSettings.description = "2"
            deviceSettings.code = "17878"
            deviceSettings.index = "8"
            deviceSettings.version = "6"
            deviceSettings.number = "1"
        },SystemConfiguration2().apply {
            busAddress = 0x58
            busType = BusType2.CAN_INTERNAL
            configValue =
                ConfigValue.FlagConfig02(true)
            deviceSettings.label = "5245678"
            deviceSettings.description = "2"
            deviceSettings.code = "17878"
            deviceSettings.index = "8"
            deviceSettings.version = "6"
            deviceSettings.number = "1"
        }, SystemConfiguration2().apply {
            busAddress = 0x01
            busType = BusType2.EEBUS
            configValue =
                ConfigValue.HeatPumpModelConfig(
                    HeatPumpModel.VITOCAL_250A
                )
        }
    ))

    /**
     * The companion acts as the factory, so VitocalDevice can be passed wherever a DeviceFactory2
     * is expected.
     */
    companion object : DeviceFactory2 {
        override fun create(): DeviceHandle {
            return VitocalDevice()
        }
    }
}
