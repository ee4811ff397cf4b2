/*
 * Supplies a fixed, in-memory set of heating-device settings through the HeatingSettings and
 * HeatingStateHolder members: device type and version, regulation mode, fuel, feature sets,
 * accessory inputs, hydraulic option tables, weekly schedules, Zigbee pairing data and
 * installation config. Every value is built once, when an instance is constructed. The var members
 * can be reassigned by callers, and the val members can only be changed where their own types are
 * mutable. Instances come only from the companion's create(), because the constructor is private.
 */
package com.example

import java.util.EnumSet

/**
 * The private constructor leaves the companion factory as the only way to get an instance.
 */
class DeviceConfigModel private constructor() : HeatingSettings(), HeatingStateHolder {

    override val deviceSettings = StoredDevice().apply {
        deviceType = DeviceType2.VITODENS_100
        // The same string is held again in deviceVersion; the two are separate values, so changing
        // one does not update the other.
        softwareVersion = "2.513.1929.368"
    }

    /**
     * Nullable and reassignable; it starts as one room property with a single MIXER_ONE_CIRCUIT
     * supply channel limited to HEATING mode.
     */
    override var solarSettings: RoomProperty? = RoomProperty(1, "", 1, RoomType.OTHER_ROOM, LockMode.FULL_LOCK, RoomControlAlgorithmConfig(HeatupSpeed.OFF, setOf()), listOf(SupplyChannel(SupplyChannelType.MIXER_ONE_CIRCUIT, SupplyUnion(setOf(OperatingMode.HEATING)))), listOf(1,))

    override val deviceVersion = "2.513.1929.368"

    /**
     * The selected mode, DELTA_TEMPERATURE_ROOM_MODULATION, is also among the features in
     * heatingOptionsState, mixerConfigSetting and pumpConfigSetting.
     */
    override var heatingTypeSetting: Optional<RegulationMode> = Wrapper(RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION)

    //Main Heating Options
    override val heatingOptionsState = Wrapper(FeatureSet().apply {
        features = setOf(
            FeatureSet.Feature.WATER_PRESSURE_CONFIGURATION,
            FeatureSet.Feature.CONSTANT_CONTROL_BASIC,
            FeatureSet.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF,
            FeatureSet.Feature.DELTA_TEMPERATURE_ROOM_MODULATION
        )
    })

    override var energySourceSetting: Optional<FuelType> = Wrapper(FuelType.LIQUID_GAS)

    override var mixerConfigSetting = EnergyManagementSettings().apply {
        // clear() drops whatever the constructor put into features, so afterwards the set holds
        // only the single entry added next.
        features.clear()
        features.add(EnergyManagementSettings.EnergyManagementType.DELTA_TEMPERATURE_ROOM_MODULATION)
    }

    override var pumpConfigSetting = FeatureSet().apply {
        features.clear()
        features.add(FeatureSet.Feature.DELTA_TEMPERATURE_ROOM_MODULATION)
    }

    /**
     * Each input gets its list index as its position: EXTERNAL_FLOW_SET_POINT 0,
     * NIVEAU_SWITCH_CENTRAL 1, CONDENSATE_LIFT_PUMP 2. toMutableList lets callers add or remove
     * entries later.
     */
    override val systemFaults = listOf(
        DigitalAccessoryFunction.Emea1Input.EXTERNAL_FLOW_SET_POINT,
        DigitalAccessoryFunction.Emea1Input.NIVEAU_SWITCH_CENTRAL,
        DigitalAccessoryFunction.Emea1Input.CONDENSATE_LIFT_PUMP
    ).mapIndexed { index, function ->
        DigitalAccessoryFunction().apply {
            type = function
            position = index
        }
    }.toMutableList()

    override val temperatureLimits: Optional<ConfigRules> = Wrapper(ConfigRules().apply {
        // List(16) runs the lambda once per index, so each of the 16 entries is its own EnumSet;
        // changing one leaves the others unchanged.
        heatingTypeSets = List(16) {
            EnumSet.of(
                HydraulicSystemConfig.HeatEngineType.HEATING_WITHOUT_PUMP,
                HydraulicSystemConfig.HeatEngineType.HEATING_WITH_PUMP,
                HydraulicSystemConfig.HeatEngineType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                HydraulicSystemConfig.HeatEngineType.HEATING_AND_DHW_ONE_PUMP,
                HydraulicSystemConfig.HeatEngineType.DHW_WITH_PUMP,
            )
        }

        // Six entries, each a separate set holding the same eleven cylinder types.
        dhwConfigSets = List(6) {
            EnumSet.of(
                HydraulicSystemConfig.DhwCylinderType.NOTHING,
                HydraulicSystemConfig.DhwCylinderType.DHW_WITH_SENSOR,
                HydraulicSystemConfig.DhwCylinderType.DHW_WITH_TWO_SENSORS,
                HydraulicSystemConfig.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
                HydraulicSystemConfig.DhwCylinderType.CIRCULATION_PUMP_ONLY,
                HydraulicSystemConfig.DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                HydraulicSystemConfig.DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                HydraulicSystemConfig.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                HydraulicSystemConfig.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR,
                HydraulicSystemConfig.DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                HydraulicSystemConfig.DhwCylinderType.DHW_CYLINDER_WITHOUT_SENSOR
            )
        }

        // Two entries, each a separate set holding the same six separator types.
        hotStorageSets = List(2) {
            EnumSet.of(
                HydraulicSystemConfig.HydraulicSeparatorType.ONLY_HEATING,
                HydraulicSystemConfig.HydraulicSeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                HydraulicSystemConfig.HydraulicSeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                HydraulicSystemConfig.HydraulicSeparatorType.BUFFER_ONLY_HEATING,
                HydraulicSystemConfig.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                HydraulicSystemConfig.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR,
            )
        }

        // Only indices 0 and 1 get options. Index 0 allows NOTHING or DIRECT_CIRCUIT. The range 1
        // until 2 matches index 1 alone, which gets the mixed and zone-support types. Indices 2 to
        // 15 get empty sets, so no circuit type is offered there.
        heatingCircuitSets = List(16) { circuit ->
            when (circuit) {
                0 ->
                    EnumSet.of(
                        HydraulicSystemConfig.CentralHeatingCircuitType.NOTHING,
                        HydraulicSystemConfig.CentralHeatingCircuitType.DIRECT_CIRCUIT
                    )
                in (1 until 2)
                -> {
                    EnumSet.of(
                        HydraulicSystemConfig.CentralHeatingCircuitType.NOTHING,
                        HydraulicSystemConfig.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP,
                        HydraulicSystemConfig.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_ZONE_SUPPORT,
                        HydraulicSystemConfig.CentralHeatingCircuitType.DIRECT_CIRCUIT_WITH_ZONE_SUPPORT
                    )
                            }
                else -> EnumSet.noneOf(HydraulicSystemConfig.CentralHeatingCircuitType::class.java)
            }
        }

        // Six entries, each a separate set with NOTHING and SOLAR_DHW.
        solarConfigSets = List(6) {
            EnumSet.of(
                HydraulicSystemConfig.SolarCircuitType.NOTHING,
                HydraulicSystemConfig.SolarCircuitType.SOLAR_DHW
            )
        }
    })

    override var pumpState: Optional<ScheduleSettings> = Wrapper(ScheduleSettings().apply {
        setValue(18)
        setEndTime(22)
        setStartTime(65)
    })

    /**
     * Builds two identical weekly schedules, one per list index. Each has seven days, indexed 0 to
     * 6, and each day has two NORMAL levels with value 0.0: Time(2, 0, 0) to Time(4, 0, 0), and
     * Time(6, 0, 0) to Time(8, 0, 0).
     */
    override val heatingCircuitSchedules = List(2) { circuit ->
        val schedule = List(7) {day ->
            DailySchedule(DailySchedule.ScheduleType.HEATING_CIRCUIT, day, listOf(
                ScheduledLevel(Time(2, 0, 0), Time(4, 0, 0), 0.0, ScheduledLevel.Level.NORMAL),
                ScheduledLevel(Time(6, 0, 0), Time(8, 0, 0), 0.0, ScheduledLevel.Level.NORMAL)))
        }
        CirculationSchedule(schedule)
    }
    /**
     * Two remote controls whose programIndex comes from the list index, 0 and 1. Both use PLUS_BUS
     * and REMOTE_CONTROL_ONE.
     */
    override val remoteSchedules = List(2) { remoteIndex ->
        RemoteControl().apply {
            programIndex = remoteIndex
            schedule = BusType.PLUS_BUS
            remoteControl = RemoteControl.RemoteControlType.REMOTE_CONTROL_ONE
        }

    }
    /**
     * Seven days, each with one NORMAL level from Time(6, 0, 0) to Time(10, 10, 0).
     */
    override val dhwSchedules = CirculationSchedule( List(7) { i ->
        DailySchedule(DailySchedule.ScheduleType.DHW, i, listOf(ScheduledLevel(Time(6, 0, 0), Time(10, 10, 0), 0.0, ScheduledLevel.Level.NORMAL)))
    })

    /**
     * Same shape as dhwSchedules, but the daily level ends at Time(10, 40, 0).
     */
    override val circulationSchedules = CirculationSchedule( List(7) { i ->
        DailySchedule(DailySchedule.ScheduleType.CIRCULATION, i, listOf(ScheduledLevel(Time(6, 0, 0), Time(10, 40, 0), 0.0, ScheduledLevel.Level.NORMAL)))
    })

    /**
     * Starts false. Nothing in this class links it to the CONNECTED pairing state in
     * deviceConnectionsList.
     */
    override var connectionState: Optional<Boolean> = Wrapper(false)

    /**
     * The single NOTHING option carries the same identifier string as the entries in
     * connectedDevices and deviceConnectionsList.
     */
    override var ventilationSettings = ZigbeeDeviceHolder().apply {
        setDevices(listOf(
            SelectionOption(
                ZigBeeSelectionOption.NOTHING,
                description = "1122334455667788"
            )
        ))
    }

    override var ventilationState: Optional<ExhaustPipe> = Wrapper(ExhaustPipe().apply {
        boostDuration = 20
        type = ExhaustPipe.ExhaustPipeLength.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE
    })

    override var timeScheduleState: Optional<ScaldProtection> = Wrapper<ScaldProtection>(ScaldProtection.TIME_SCHEDULE)

    //Accessories/Zigbee
    override var connectedDevices: List<ZigBeeConfigureDevice>? = listOf(ZigBeeConfigureDevice(ZigBeeSelectionOption.NOTHING, ItemChange.NOTHING, "", "1122334455667788"))

    /**
     * Holds one pairing status, keyed by the same identifier string and marked CONNECTED.
     */
    override var deviceConnectionsList: List<ZigBePairingStatus> = listOf(ZigBePairingStatus("1122334455667788", PairingState.CONNECTED))

    //Global Settings
    override var installationConfig: InstallationConfig? = InstallationConfig(
        hydraulicSystem = listOf(HydraulicCircuit(0)),
        supplyChannels = ArrayList<SupplyChannel>(),
        customerId = "",
        countdownOffset = 1,
        customerAddressPrimary = "",

        customerAddressAdditional = RoomOwner(street = "",
            name = "",
            lastname = "",
            country = "",
            postCode = "",
            city = "",
            nation = "",
            occupationData = "",
            phone = "",
            email = "",
            countryLocation = DeviceInfo.GERMANY,
            profilImage = ""),

        featureSetTc3Core = SupportFeatures(0, 0, 0, 0),
        featureSetTc3Connectivity = SupportFeatures(0, 0, 0, 0)
    )

    /**
     * Each create() call returns a new instance, so state changed through one handle is not seen
     * by another.
     */
    companion object : DeviceFactory {
        override fun create(): DeviceHandle = DeviceConfigModel()
    }
}
