package com.example

import java.util.EnumSet

/**
 * Default values for every HpmuModel property. Open so subclasses can replace individual defaults.
 */
open class HeatingSettings(): BaseConfig(),HpmuModel {
    override var familyType: BuildingType = BuildingType.ONE_FAMILY
    /**
     * Four entries, one per circuit. The zone, limit, remote control, schedule and pump speed
     * lists below also hold four entries, indexed 0 to 3.
     */
    override val heatingCircuitNames: MutableList<String> = MutableList(4) { "Heating Circuit" }
    override var temperatureLimit: OptionalValue<Int> = OptionalValue.of(100)


    /**
     * Seven days, one per index 0 to 6, each with a morning period (06:00–10:40) and an evening
     * period (18:00–22:00).
     */
    override val circulationSchedules: TimeSchedule = TimeSchedule(MutableList(7) { index ->
        TimeScheduleDay(
            TimeScheduleDay.ScheduleType.CIRCULATION, index, mutableListOf(
                ScheduledLevel(
                    Time2(6, 0, 0),
                    Time2(10, 40, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                ),
                ScheduledLevel(
                    Time2(18, 0, 0),
                    Time2(22, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                )
            )
        )
    })

    /**
     * The periods touch without overlapping: the REDUCED period ends at 21:00, where the following
     * NORMAL period begins. The index is the day position, 0 to 6.
     */
    override val noiseReductionSchedules: TimeSchedule = TimeSchedule(MutableList(7) { index ->
        TimeScheduleDay(
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION, index, mutableListOf(
                ScheduledLevel(
                    Time2(0, 0, 0),
                    Time2(9, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                ),
                ScheduledLevel(
                    Time2(18, 0, 0),
                    Time2(21, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.REDUCED
                ),
                ScheduledLevel(
                    Time2(21, 0, 0),
                    Time2(23, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                )
            )
        )
    })
    override var flowSettings: FlowSettings = FlowSettings(50)
    override val dhwSchedules: TimeSchedule = TimeSchedule(MutableList(7)
        { index ->
            TimeScheduleDay(
                TimeScheduleDay.ScheduleType.DHW, index, mutableListOf(
                    ScheduledLevel(
                        Time2(6, 0, 0),
                        Time2(10, 10, 0),
                        0.0,
                        ScheduledLevel.Level2.NORMAL
                    ),
                    ScheduledLevel(
                        Time2(18, 0, 0),
                        Time2(22, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.NORMAL
                    )
                )
            )
        })


    /**
     * mapIndexed sets each index to the list position: FAULT_SIGNAL 0, NIVEAU_SWITCH_CENTRAL 1,
     * CONDENSATE_LIFT_PUMP 2. Reordering the types renumbers them.
     */
    override val systemFaults: List<DigitalAccessoryFunction>  = listOf(
        DigitalAccessoryFunction.Type.FAULT_SIGNAL,
        DigitalAccessoryFunction.Type.NIVEAU_SWITCH_CENTRAL,
        DigitalAccessoryFunction.Type.CONDENSATE_LIFT_PUMP).mapIndexed { index, digitalAccessoryType -> DigitalAccessoryFunction().also {
        it.type = digitalAccessoryType
        it.index = index
    } }.toMutableList()
    override var systemType: OptionalValue<HmuRequest> = PresentValue(HmuRequest.SINGLE_SYSTEM)
    override var errorCodeSet: ErrorCodes= ErrorCodes().also { it.errorCode = ErrorCodes.Code.NOT_SUPPORTED }
    override var circuitConfig: CircuitConfig= CircuitConfig().also{ it.setHeating(true)}
    override var unitSettings: UnitSettings= UnitSettings().also { it.enabled = true }
    override var gasType: OptionalValue<GasType> = PresentValue(GasType.E_GAS)
    override var pumpState: OptionalValue<ExhaustPipeSystem> = EmptyValue
    override var heatingMode: StepLevel= StepLevel.OFF
    /**
     * The interval is passed as its ordinal, so reordering the constants of ScheduleDate.Interval
     * changes the stored value.
     */
    override var holidayPeriod: ScheduleDate= ScheduleDate(1,6,2019,ScheduleDate.Interval.SIX_MONTHS.ordinal)
    /**
     * The type is PresentValue rather than OptionalValue, and the property is a val, so it never
     * holds an EmptyValue.
     */
    override val waterPressureConfig: PresentValue<HeatingFeatureSettings> = PresentValue(HeatingFeatureSettings().also { it.features.add(
        HeatingFeatureSettings.Feature2.WATER_PRESSURE_CONFIGURATION) })
    override var heatingFeatures: HeatingFeatureSettings= HeatingFeatureSettings()
    override var solarSettings: Contractor= Contractor()
    override val faultSettings: SensorSettings= SensorSettings().also { it.temperature = 1.8
        it.errorType= SensorSettings.ErrorType.NO_ERROR
    }
    override var fuelCellSettings: MeterConfiguration= MeterConfiguration()
    /**
     * Open so a subclass can supply a different delay. The unit is not given here.
     */
    open val wakeupDelay: Long= 5
    /**
     * Both are handed an UnsupportedOperationException at construction, and the two zv9 values
     * below are built with one as well.
     */
    override val fuelCellCompletion: w6a<FuelCellCompletionNotification> = w6a.Q1<FuelCellCompletionNotification>().also { it.a(UnsupportedOperationException()) }
    override val fuelCellRunRequests: w6a<FuelCellRunRequest> = w6a.Q1<FuelCellRunRequest>().also { it.a(UnsupportedOperationException()) }
    override val processSteps: zv9<ProcessStep> = zv9.c0(UnsupportedOperationException())
    override val progressUpdates: zv9<Progress> = zv9.c0(UnsupportedOperationException())
    override var errorCodes: List<DigitalInput> = mutableListOf(DigitalInput(DigitalInput.Function.NO_FUNCTION, 0))
    /**
     * Each default for pump, DHW, buffer and solar types is in the allowed set at the same index
     * in componentSelection below, and the list sizes match (16, 6, 2, 16, 6). For circuits,
     * DIRECT_CIRCUIT at index 0 is allowed there too.
     */
    override var hydraulicConfiguration: HydraulicConfiguration = HydraulicConfiguration().also {
        it.circuitPumpTypes = MutableList(16) { HydraulicConfiguration.CircuitPumpType.HEATING_WITH_PUMP }
        it.dhwTypes = MutableList(6) { HydraulicConfiguration.DhwType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
        it.bufferTypes = MutableList(2) { HydraulicConfiguration.BufferType.BUFFER_ONLY_HEATING }
        it.circuitTypes = MutableList(16) { index ->
            if (index == 0) HydraulicConfiguration.CircuitType.DIRECT_CIRCUIT else HydraulicConfiguration.CircuitType.NOTHING
        }
        it.solarTypes = MutableList(6) { HydraulicConfiguration.SolarType.SOLAR_DHW }
    }
    override val componentSelection: OptionalValue<ComponentSelection> = PresentValue(ComponentSelection().also {
        it.allowedCircuitPumpTypes = MutableList(16) {
            EnumSet.of(
                HydraulicConfiguration.CircuitPumpType.HEATING_WITHOUT_PUMP,
                HydraulicConfiguration.CircuitPumpType.HEATING_WITH_PUMP,
                HydraulicConfiguration.CircuitPumpType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                HydraulicConfiguration.CircuitPumpType.HEATING_AND_DHW_ONE_PUMP,
                HydraulicConfiguration.CircuitPumpType.DHW_WITH_PUMP
            )
        }
        it.allowedDhwTypes = MutableList(6) {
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
        it.allowedBufferTypes = MutableList(2) {
            EnumSet.of(
                HydraulicConfiguration.BufferType.ONLY_HEATING,
                HydraulicConfiguration.BufferType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                HydraulicConfiguration.BufferType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                HydraulicConfiguration.BufferType.BUFFER_ONLY_HEATING,
                HydraulicConfiguration.BufferType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                HydraulicConfiguration.BufferType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR
            )
        }
        // Circuit 0 may be a direct circuit, circuits 1 to 3 mixed circuits, the rest nothing.
        it.allowedCircuitTypes = MutableList(16) { index ->
            when {
                index == 0 -> EnumSet.of(
                    HydraulicConfiguration.CircuitType.NOTHING,
                    HydraulicConfiguration.CircuitType.DIRECT_CIRCUIT
                )
                // until excludes 4, so only indices 1, 2 and 3 match here, and indices 4 to 15
                // take the empty set. EnumSet.of needs at least one element, which is why the
                // empty set comes from noneOf with the class.
                index in 1 until 4 -> EnumSet.of(
                    HydraulicConfiguration.CircuitType.NOTHING,
                    HydraulicConfiguration.CircuitType.MIXED_CIRCUIT_WITH_PUMP
                )
                else -> EnumSet.noneOf(HydraulicConfiguration.CircuitType::class.java)
            }
        }
        it.allowedSolarTypes = MutableList(6) {
            EnumSet.of(HydraulicConfiguration.SolarType.NOTHING, HydraulicConfiguration.SolarType.SOLAR_DHW)
        }
    })

    override val zoneSettings: MutableList<ZoneSettings> = MutableList(4) { index ->
        ZoneSettings(index).also {
            // The minimum stays below the maximum, 40 to 80.
            it.minTemperature = 40
            it.maxTemperature = 80
        }
    }
    override val zoneLimits: MutableList<ZoneLimits> = MutableList(4) { index ->
        ZoneLimits(index).also {
            it.slope = 1.0
            it.offset = 10
        }
    }
    override val remoteControls: MutableList<RemoteControl> = MutableList(4) { index ->
        RemoteControl().also {
            it.index = index
            it.connectionType = ConnectionType.ZIGBEE
            it.type = RemoteControl.Type.REMOTE_CONTROL_ONE
        }
    }
    /**
     * Temperatures rise from reduced to normal to comfort, 18 < 20 < 24. The same values seed
     * extendedZoneSettings.
     */
    override val extendedSchedules: MutableList<ExtendedSchedule> = MutableList(4) { index ->
        ExtendedSchedule(index).also {
            it.reducedTemperature = 18
            it.normalTemperature = 20
            it.comfortTemperature = 24
        }
    }
    override val pumpSpeeds: MutableList<PumpSpeed> = MutableList(4) { index ->
        PumpSpeed(index).also { it.speedRange = SpeedRange(0, 100, 50) }
    }
    /**
     * The builder lambda runs once per circuit, so each of the four circuits gets its own
     * TimeSchedule and day lists, and editing one circuit's schedule leaves the others unchanged.
     * The outer index is ignored, so all four circuits start with the same three periods.
     */
    override val heatingCircuitSchedules: MutableList<TimeSchedule> = MutableList(4) {
        TimeSchedule(MutableList(7) { day ->
            TimeScheduleDay(
                TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, day, mutableListOf(
                    ScheduledLevel(
                        Time2(2, 0, 0),
                        Time2(4, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.NORMAL
                    ),
                    ScheduledLevel(
                        Time2(6, 0, 0),
                        Time2(8, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.COMFORT
                    ),
                    ScheduledLevel(
                        Time2(10, 0, 0),
                        Time2(12, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.COMFORT
                    )
                )
            )
        })
    }
    /**
     * These start as null, so readers must handle null until they are set.
     */
    override var zigBeeConfigureDevices: List<ZigBeeConfigureDevice>? = null
    override var zigBeePairingStatuses: List<ZigBeePairingStatus>? = null
    override var zigbeeDeviceHolder: ZigbeeDeviceHolder? = null
    override var fuelCellConfig: FuelCellConfig? = null
    override var installationAltitude: InstallationAltitude? = null
    override var heaterMaxPower: HeaterMaxPower? = null
    override var promptPreferences: PromptPreferences? = null
    override var levelConfig: LevelConfig? = null
    override var fuelCellState: FuelCellState? = null
    override var extendedZoneSettings: List<ExtendedZoneSettings> = MutableList(4) { index ->
        ExtendedZoneSettings(index).also {
            it.reducedTemperature = 18
            it.normalTemperature = 20
            it.comfortTemperature = 24
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this runs after the
     * properties above it and before actuatorState is set.
     */
    init {
        // Evaluated for its side effects only; the value is not kept.
        HeatingType.CENTRAL_HEATING
    }

    override var actuatorState: ActuatorState = ActuatorState()
    override var pumpTimers: InitState2 = InitState2()
    override var sensorSettings: HeatingDefaults = HeatingDefaults()
    override var roomTemperatureLimit: Int = 500
    override var settingsFlags: SettingsFlags = SettingsFlags()
    override var sensorCalibration: IntWrapper = IntWrapper(71)
    override var dailySchedule: Time2 = Time2(19, 30)
    override var legionellaWeekday: LegionellaWeekday = LegionellaWeekday.FRIDAY
    override var temperatureSchedules: OptionalValue<RaisedReturnTemperature> = EmptyValue
    /**
     * Declared nullable but starts with a value, so a caller may still set it to null later.
     */
    override var roomTemperatureSettings: Thresholds? = Thresholds().also {
        it.defaultPressure = 1.8
        it.rangeNormal = 0.2
    }
    override var enabledFlag: OptionalValue<Boolean> = EmptyValue
    override var exhaustState: OptionalValue<ExhaustPipe> = EmptyValue
    override var pendingFlag: OptionalValue<ElectricHeaterParams> = EmptyValue
    override var scaldProtection: OptionalValue<ScaldProtection2> = EmptyValue
    override var comfortModeActivation: ComfortModeActivation? = null
    override var onOffState: OptionalValue<OnOffState> = EmptyValue
    override var connectionState: ContactDetails.Country? = null
    override var boilerType: BoilerType? = null
    override var operatingMode: SmartGridMode? = null
    override var outputSettings: OutputSettings? = null
    override var options: Options? = null
    override var fuelType: FuelType? = null
    override var systemSettings: DeviceOnCommand? = DeviceOnCommand().also { it.setStatus(ToggleState.ON) }
    override var connectionSettings2: DeviceStatusState? = DefaultDeviceStatusState()
    override var valveSettingsLocal: DeviceOffCommand? = DeviceOffCommand().also { it.setStatus(ToggleState.OFF) }
    override var heatingCurve: BoilerSettings? = BoilerSettings().also {
        // Cooling offsets are negative, and heating and DHW offsets are positive.
        it.setCoolingBoilerTargetOffset(-2.0)
        it.setHeatingBoilerTargetOffset(4.0)
        it.setDhwTargetOffset(3.0)
        it.setRoomCoolingTargetOffset(-5.0)
        it.setRoomHeatingTargetOffset(1.0)
    }
    override var deviceInfo: DeviceInfo? = null
    override var heatingCircuits: List<HeatingCircuit>? = null
    override var limitThresholds: List<LimitThreshold>? = null
    override var flowConfig: FlowConfig? = null
    override var roomProperty: RoomProperty? = null
    override var systemConfig: SystemConfig? = null
    override var heatingCircuitSettings: MutableList<HeatingCircuitSetting> = mutableListOf()
    override var initState: InitState = InitState.NOT_INITIALIZED

    /**
     * Runs after initState is set and before timeZone.
     */
    init {
        // Created and configured, but not kept.
        TimeReference().also { it.mode = TimeReference.Mode.LOCAL }
    }

    override var timeZone: UtcOffsetValue? = UtcOffsetValue().also {it.timeZone = UtcOffsetValue.TimeZoneOffset.UTC}

}
