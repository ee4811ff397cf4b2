/*
 * Builds a demo heat-pump model on top of HeatingSettings. It overrides the stored device settings
 * and the list of bus nodes, adds four lock-circuit digital inputs and sets the electric heater's
 * maximum power to 6.0. Members initialize in declaration order: settings first, then the first
 * init block, lockCircuits, the second init block and deviceFilters last.
 */
package com.example

import java.util.EnumSet

/**
 * The heat pump's demo device: [HeatingSettings]' values, with its own product, software, bus nodes and electric heater power.
 * Each create() call returns a new instance, so every model starts from these defaults.
 */
class VitocalDevice : HeatingSettings(), VitocalModel {

    /**
     * Built once per instance during construction; it overrides the base settings with the
     * VITOCAL_250 device type and a fixed software version string.
     */
    override val settings: StoredDevice = StoredDevice().apply {
        deviceType = DeviceType2.VITOCAL_250
        softwareVersion = "2.513.1929.368"
    }

    // Default configuration objects are built here without being kept.
    init {
        // Slot counts are 16 heat engines and central heating circuits, 6 DHW cylinders and solar
        // circuits, and 2 hydraulic separators; the ComponentSelection below builds its option
        // lists with the same counts.
        HydraulicSystemConfig2().apply {
            heatEngines = List(16) { HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP }
            dhwCylinders = List(6) { HydraulicSystemConfig2.DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
            hydraulicSeparators = List(2) { HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING }
            // Only slot 0 gets DIRECT_CIRCUIT; slots 1 through 15, for example 1 and 15, get
            // NOTHING.
            centralHeatingCircuits = List(16) {
                if (it == 0) HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT
                else HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING
            }
            solarCircuits = List(6) { HydraulicSystemConfig2.SolarCircuitType.SOLAR_DHW }
        }
        Wrapper(ComponentSelection().apply {
            // Each List lambda calls EnumSet.of anew, so every slot gets its own mutable set
            // instead of sharing one; each heat-engine slot allows the same five types.
            heatingTypeSets = List(16) {
                EnumSet.of(
                    HydraulicSystemConfig2.HeatEngineType.HEATING_WITHOUT_PUMP,
                    HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP,
                    HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                    HydraulicSystemConfig2.HeatEngineType.HEATING_AND_DHW_ONE_PUMP,
                    HydraulicSystemConfig2.HeatEngineType.DHW_WITH_PUMP
                )
            }
            // Each of the 6 cylinder slots allows the same ten cylinder types, NOTHING among them.
            dhwConfigSets = List(6) {
                EnumSet.of(
                    HydraulicSystemConfig2.DhwCylinderType.NOTHING,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_WITH_SENSOR,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_WITH_TWO_SENSORS,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
                    HydraulicSystemConfig2.DhwCylinderType.CIRCULATION_PUMP_ONLY,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR,
                    HydraulicSystemConfig2.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP
                )
            }
            // Both separator slots allow the same six separator types.
            hotStorageSets = List(2) {
                EnumSet.of(
                    HydraulicSystemConfig2.HydraulicSeparatorType.ONLY_HEATING,
                    HydraulicSystemConfig2.HydraulicSeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                    HydraulicSystemConfig2.HydraulicSeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                    HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING,
                    HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                    HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR
                )
            }
            // Options depend on the slot index. Slot 0 allows NOTHING plus three direct-circuit
            // types, slots 1 to 3 allow NOTHING plus three mixed-with-pump types, and slots 4 to
            // 15 get an empty set. For example, slot 2 yields four options and slot 7 none.
            heatingCircuitSets = List(16) {
                when (it) {
                    0 -> EnumSet.of(
                        HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING,
                        HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT,
                        HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT_COOLING,
                        HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT_HEATING_COOLING
                    )
                    in 1..3 -> EnumSet.of(
                        HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING,
                        HydraulicSystemConfig2.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP,
                        HydraulicSystemConfig2.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP_COOLING,
                        HydraulicSystemConfig2.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP_HEATING_COOLING
                    )
                    else -> EnumSet.noneOf(HydraulicSystemConfig2.CentralHeatingCircuitType::class.java)
                }
            }
            // Each solar slot allows only NOTHING or SOLAR_DHW.
            solarConfigSets = List(6) {
                EnumSet.of(
                    HydraulicSystemConfig2.SolarCircuitType.NOTHING,
                    HydraulicSystemConfig2.SolarCircuitType.SOLAR_DHW
                )
            }
        })
        SmartGridMode.GRID_LOCK
        // Four heating configs whose programIndex, 0 to 3, comes from the List index; all other
        // fields are the same.
        List(4) {
            HeatingConfig().apply {
                heatingMode = HeatingConfig.HeatingMode.FAN_COIL
                programIndex = it
                schedule = BusType2.PLUS_BUS
                remoteControl = HeatingConfig.RemoteControl.REMOTE_CONTROL_ONE
            }
        }
        // Index runs 0 to 3, and every entry is ON with value 20.
        List(4) {
            UnitSetting().apply {
                index = it
                state = ToggleState.ON
                value = 20
            }
        }
        // Index 0 to 3, each with minimum 1.0 below maximum 2.0.
        List(4) {
            UnitLimits().apply {
                index = it
                maximum = 2.0
                minimum = 1.0
            }
        }
    }

    /**
     * Four digital inputs at positions 0 to 3: two lock circuits, the power supplier lock, then an
     * input with no function. Being a var, the whole list can be replaced after construction.
     */
    var lockCircuits = listOf<DigitalInput>(
        DigitalInput(DigitalInput.DigitalInputFunction.LOCK_CIRCUIT_ONE, 0),
        DigitalInput(DigitalInput.DigitalInputFunction.LOCK_CIRCUIT_TWO, 1),
        DigitalInput(DigitalInput.DigitalInputFunction.POWER_SUPPLIER_LOCK, 2),
        DigitalInput(DigitalInput.DigitalInputFunction.NO_FUNCTION, 3)
    )

    /**
     * Runs after lockCircuits is set and before deviceFilters is assigned, following Kotlin's
     * top-to-bottom initialization order.
     */
    init {
        // Room range is 18 to 22 and DHW range is 40 to 65, each minimum below its maximum.
        Wrapper(TemperatureSettings().apply {
            minimumRoomTemperature = 18
            maximumRoomTemperature = 22
            maximumDhwTemperature = 65
            minimumDhwTemperature = 40
        })
        ContactDetails.Country.UNITED_KINGDOM
        ElectricalHeaterConfigurationStruct().params = setOf(
            ElectricalHeaterConfigurationStruct.ElectricalHeaterParam.SPACE_CLIMATE_HEATING,
            ElectricalHeaterConfigurationStruct.ElectricalHeaterParam.DOMESTIC_HOT_WATER_SUPPLY
        )
        DefaultValues
        ActivationSettings().apply {
            active = true
            available = true
        }
        LevelConfig().mode = LevelConfig.LevelMode.CHANGEABLE_BY_CUSTOMER
        DeviceStatus().apply {
            enabled = true
            state = DeviceStatus.State.STANDBY
        }
        // kept: the electric heater's maximum power, which the heat pump's report reads
        setHeaterMaxPower(HeaterMaxPower(6.0))
    }

    /**
     * Overrides the base node list with nine entries, built once per instance. Seven set
     * CAN_INTERNAL and one sets EEBUS; the 0x13 node sets only its address and leaves every other
     * field at NodeId's defaults.
     */
    override var deviceFilters: BusAddressList = BusAddressList(listOf(
        NodeId().apply {
            // 0x11 and 0x17 differ only in address and part1; both use FlagConfig28.
            busAddress = 0x11
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "0YZ6567876"
        },
        NodeId().apply {
            busAddress = 0x17
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "0YZ6567878"
        },
        NodeId().apply {
            busAddress = 0x13
        },
        NodeId().apply {
            // 0x43 and 0x44 both use FlagConfig18 and share the same parts 3, 4, 6, 7 and 8; they
            // differ in address and part1.
            busAddress = 0x43
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.FlagConfig18(true)
            deviceSettings.part1 = "1265678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        },NodeId().apply {
            busAddress = 0x44
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.FlagConfig18(true)
            deviceSettings.part1 = "5245678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        },NodeId().apply {
            // Address 0x01 appears three times: two CAN_INTERNAL entries, with FlagConfig28 and
            // with the PHOTOVOLTAIC OyConfig29, and one EEBUS entry carrying the heat pump model.
            // The address alone therefore does not identify a single node.
            busAddress = 0x01
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "5245678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        },NodeId().apply {
            busAddress = 0x01
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.OyConfig29(
                    ElectricalEnergySystemConfigurationVdd.Configuration.PHOTOVOLTAIC
                )
            deviceSettings.part1 = "5245678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        },NodeId().apply {
            // 0x58 reuses the deviceSettings parts of the 0x44 and 0x01 CAN entries, with
            // FlagConfig02.
            busAddress = 0x58
            busType = BusType2.CAN_INTERNAL
            configValue =
                NodeId.ConfigValue.FlagConfig02(true)
            deviceSettings.part1 = "5245678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        }, NodeId().apply {
            // The EEBUS node sets no deviceSettings parts; its config names the VITOCAL_250A
            // model.
            busAddress = 0x01
            busType = BusType2.EEBUS
            configValue =
                NodeId.ConfigValue.HeatPumpModelConfig(
                    NodeId.HeatPumpModel.VITOCAL_250A
                )
        }
    ))

    /**
     * The companion acts as the factory, so VitocalDevice can be passed wherever a DeviceProvider
     * is expected.
     */
    companion object : DeviceProvider {
        override fun create(): DeviceHandle {
            return VitocalDevice()
        }
    }
}
