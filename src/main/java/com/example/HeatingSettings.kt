/*
 * Builds one fixed set of starting values for the HemsSettingsView properties and hands them out
 * through the interface's getters and setters. BaseConfig's constructor runs first. The property
 * initializers and the two init blocks then run in the order written, so an initializer cannot
 * read a field declared below it. Getters return the stored objects and lists themselves, so a
 * caller that edits a returned list or object changes what every later caller sees. Each setter
 * only replaces its own stored reference, so setGasTypeOptional, for example, leaves gasType
 * untouched.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.EnumSet

/**
 * Default values for every HemsSettingsView value (the boiler demo device's), each kept as set. Open so
 * subclasses can replace individual defaults.
 */
open class HeatingSettings(): BaseConfig(), HemsSettingsView {
    /**
     * Starts as ONE_FAMILY; setBuildingType replaces it.
     */
    private var buildingType: BuildingType = BuildingType.ONE_FAMILY
    /**
     * Four entries, one per index 0 to 3, matching the four-element per-circuit lists further down
     * (zones, ranges, remote controls, schedules, pump speeds). Every entry starts as "Heating
     * Circuit", and getNames hands out this list itself.
     */
    private val names: MutableList<String> = MutableList(4) { "Heating Circuit" }
    /**
     * Starts holding 100. It is built with OptionalValue.of, while the other filled optionals
     * below use the Wrapper constructor.
     */
    private var integerOptional: OptionalValue<Int> = OptionalValue.of(100)


    /**
     * Seven days, with day indices 0 to 6, each with two NORMAL slots: 06:00 to 10:40 and 18:00 to
     * 22:00. The MutableList lambda runs once per day, so every day gets its own slot list and
     * editing one day leaves the other six unchanged.
     */
    private val circulationSchedule: TimeSchedule = TimeSchedule(TimeScheduleDay.ScheduleType.CIRCULATION, MutableList(7) { index ->
        TimeScheduleDay(
            TimeScheduleDay.ScheduleType.CIRCULATION, index, mutableListOf(
                ScheduledLevel(
                    Time(6, 0, 0),
                    Time(10, 40, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                ),
                ScheduledLevel(
                    Time(18, 0, 0),
                    Time(22, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                )
            )
        )
    })

    /**
     * Per day, 00:00 to 09:00 is NORMAL, 18:00 to 21:00 is REDUCED and 21:00 to 23:00 is NORMAL
     * again. The REDUCED slot ends exactly where the last slot starts, so the two touch without
     * overlapping.
     */
    private val timeSchedule2: TimeSchedule = TimeSchedule(TimeScheduleDay.ScheduleType.NOISE_REDUCTION, MutableList(7) { index ->
        TimeScheduleDay(
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION, index, mutableListOf(
                ScheduledLevel(
                    Time(0, 0, 0),
                    Time(9, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                ),
                ScheduledLevel(
                    Time(18, 0, 0),
                    Time(21, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.REDUCED
                ),
                ScheduledLevel(
                    Time(21, 0, 0),
                    Time(23, 0, 0),
                    0.0,
                    ScheduledLevel.Level2.NORMAL
                )
            )
        )
    })
    /**
     * Starts at a temperature of 50.0. The DHW schedule below sets the times but carries no
     * temperature of its own, because each slot passes 0.0.
     */
    private var domesticHotWaterTemperatureSetpoint = DomesticHotWaterTemperatureSetpoint().also { it.temperature = 50.0 }
    /**
     * Same shape as the circulation schedule, but the morning slot ends at 10:10 instead of 10:40.
     * Each of the seven days again gets its own list.
     */
    private val timeSchedule: TimeSchedule = TimeSchedule(TimeScheduleDay.ScheduleType.DHW, MutableList(7)
        { index ->
            TimeScheduleDay(
                TimeScheduleDay.ScheduleType.DHW, index, mutableListOf(
                    ScheduledLevel(
                        Time(6, 0, 0),
                        Time(10, 10, 0),
                        0.0,
                        ScheduledLevel.Level2.NORMAL
                    ),
                    ScheduledLevel(
                        Time(18, 0, 0),
                        Time(22, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.NORMAL
                    )
                )
            )
        })


    /**
     * The position in the source list becomes each function's index, so FAULT_SIGNAL gets 0,
     * NIVEAU_SWITCH_CENTRAL gets 1 and CONDENSATE_LIFT_PUMP gets 2. Reordering the three constants
     * renumbers them.
     */
    private val digitalAccessoryFunctions: MutableList<DigitalAccessoryFunction> = listOf(
        Emea1Input.FAULT_SIGNAL,
        Emea1Input.NIVEAU_SWITCH_CENTRAL,
        Emea1Input.CONDENSATE_LIFT_PUMP).mapIndexed { index, digitalAccessoryType -> DigitalAccessoryFunction().also {
        it.type = digitalAccessoryType
        it.index = index
    } }.toMutableList()
    /**
     * Holds SINGLE_SYSTEM. The setter takes OptionalValue<out ExhaustPipeSystem>, so an optional
     * of a subtype can replace it.
     */
    private var exhaustPipeSystemOptional: OptionalValue<ExhaustPipeSystem> = Wrapper(ExhaustPipeSystem.SINGLE_SYSTEM)
    /**
     * Reports the flue gas sensor test mode as NOT_SUPPORTED until setFlueGasSensorTestModeStatus
     * replaces the object.
     */
    private var flueGasSensorTestModeStatus = FlueGasSensorTestModeStatus().also { it.reason = FlueGasSensorTestModeStatus.Reason.NOT_SUPPORTED }
    /**
     * Handed out by getCircuitDeviceStatus. It starts with enabled set to true and is replaced
     * through setDeviceStatus.
     */
    private var deviceStatus: CircuitConfig= CircuitConfig().also{ it.enabled = true }
    /**
     * ventingActive starts true.
     */
    private var ventingProgress = VentingProgress().also { it.ventingActive = true }
    /**
     * Kept apart from the nullable gasType further down. This optional holds E_GAS, while gasType
     * starts null, so getGasType throws until setGasType is called, whatever this optional holds.
     */
    private var gasTypeOptional: OptionalValue<GasType> = Wrapper(GasType.E_GAS)
    /**
     * Starts as NoneOption. setRegulationModeOptional accepts any OptionalValue of RegulationMode
     * or a subtype.
     */
    private var regulationModeOptional: OptionalValue<RegulationMode> = NoneOption
    /**
     * Starts as OFF.
     */
    private var stepLevel: StepLevel= StepLevel.OFF
    /**
     * The interval is passed as its ordinal, so reordering the constants of MaintenanceInterval.Interval
     * changes the stored value.
     */
    private var scheduleDate: MaintenanceInterval?= MaintenanceInterval(1,6,2019,MaintenanceInterval.Interval.SIX_MONTHS.ordinal)
    /**
     * The property is a val, so it never holds an NoneOption.
     */
    private val heatingFeatureSettingsOptional: OptionalValue<HeatingFeatureSettings> = Wrapper(HeatingFeatureSettings().also { it.features =
        EnumSet.of(HeatingFeatureSettings.Feature.WATER_PRESSURE_CONFIGURATION) })
    /**
     * Kept apart from heatingFeatureSettingsOptional. This one starts as a fresh
     * HeatingFeatureSettings with no features set here, and setHeatingFeatureSettings, which also
     * accepts null, changes only this field.
     */
    private var heatingFeatureSettings: HeatingFeatureSettings?= HeatingFeatureSettings()
    /**
     * A nullable field whose getter does not assert, so readers see null after setContractor is
     * bypassed only if a subclass or caller never sets it. It starts non-null.
     */
    private var contractor: Contractor?= Contractor()
    /**
     * A val, so the object is fixed while its fields stay writable through getSensorSettings. It
     * starts at 1.8 with NO_ERROR.
     */
    private val sensorSettings: SensorSettings= SensorSettings().also { it.value = 1.8
        it.errorType= SensorSettings.ErrorType.NO_ERROR
    }
    /**
     * An ExchangeMeterConfig, separate from the MeterConfig in meterConfig. Each has its own
     * getter and setter.
     */
    private var meterConfiguration = ExchangeMeterConfig()
    /**
     * Open, so a subclass can replace the 5; the unit is not defined here.
     */
    open val wakeupDelay: Long= 5
    /**
     * Both are handed an UnsupportedOperationException at construction, and the two Observable values
     * below are built with one as well.
     */
    private val completionStateSubject = BehaviorSubject.create<CompletionState>().also { it.onError(UnsupportedOperationException()) }
    /**
     * A BehaviorSubject that has received onError is terminated. Every subscriber gets the
     * UnsupportedOperationException at once, and a later onNext on it emits nothing.
     */
    private val startRequestSubject = BehaviorSubject.create<StartRequest>().also { it.onError(UnsupportedOperationException()) }
    /**
     * Observable.error emits no items and hands the UnsupportedOperationException to each
     * subscriber as soon as it subscribes. The progress observable below behaves the same.
     */
    private val processStepObservable = Observable.error<ProcessStep>(UnsupportedOperationException())
    private val progressObservable = Observable.error<Progress>(UnsupportedOperationException())
    /**
     * Two inputs with indices 0 and 1, both NO_FUNCTION. The list is handed out as is through
     * getDigitalInputs.
     */
    private var digitalInputs: MutableList<DigitalInput> = mutableListOf(DigitalInput(DigitalInput.DigitalInputFunction.NO_FUNCTION, 0), DigitalInput(DigitalInput.DigitalInputFunction.NO_FUNCTION, 1))
    /**
     * Each default for pump, DHW, buffer and solar types is in the allowed set at the same index
     * in configRulesOptional below, and the list sizes match (16, 6, 2, 16, 6). For circuits,
     * DIRECT_CIRCUIT at index 0 is allowed there too.
     */
    private var hydraulicSystemConfig: HydraulicSystemConfig2? = HydraulicSystemConfig2().also {
        // Sixteen heat engine slots, all HEATING_WITH_PUMP. The heating type rules list below also
        // has 16 entries, one per slot.
        it.heatEngines = MutableList(16) { HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP }
        it.dhwCylinders = MutableList(6) { HydraulicSystemConfig2.DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
        it.hydraulicSeparators = MutableList(2) { HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING }
        // Only index 0 is a DIRECT_CIRCUIT; indices 1 to 15 are NOTHING. So with the default,
        // exactly one circuit is configured.
        it.centralHeatingCircuits = MutableList(16) { index ->
            if (index == 0) HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT else HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING
        }
        // Six solar slots, all SOLAR_DHW.
        it.solarCircuits = MutableList(6) { HydraulicSystemConfig2.SolarCircuitType.SOLAR_DHW }
    }
    /**
     * Every list inside is built with a per-index lambda, so each index gets its own EnumSet and
     * changing the allowed types of one slot does not touch another. The field is a val wrapping
     * the object, which stays editable through getConfigRulesOptional.
     */
    private val configRulesOptional: OptionalValue<ComponentSelection> = Wrapper(ComponentSelection().also {
        // Each of the 16 heat engine slots allows the same five types. These include
        // HEATING_WITH_PUMP, the default in hydraulicSystemConfig.
        it.heatingTypeSets = MutableList(16) {
            EnumSet.of(
                HydraulicSystemConfig2.HeatEngineType.HEATING_WITHOUT_PUMP,
                HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP,
                HydraulicSystemConfig2.HeatEngineType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                HydraulicSystemConfig2.HeatEngineType.HEATING_AND_DHW_ONE_PUMP,
                HydraulicSystemConfig2.HeatEngineType.DHW_WITH_PUMP
            )
        }
        // Each of the 6 DHW slots allows ten cylinder types, NOTHING among them.
        it.dhwConfigSets = MutableList(6) {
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
        // Each of the 2 separator slots allows six types, including BUFFER_ONLY_HEATING, the
        // default.
        it.hotStorageSets = MutableList(2) {
            EnumSet.of(
                HydraulicSystemConfig2.HydraulicSeparatorType.ONLY_HEATING,
                HydraulicSystemConfig2.HydraulicSeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_ONLY_HEATING,
                HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                HydraulicSystemConfig2.HydraulicSeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR
            )
        }
        // Circuit 0 may be a direct circuit, circuits 1 to 3 mixed circuits, the rest nothing.
        it.heatingCircuitSets = MutableList(16) { index ->
            when {
                // Index 0 allows NOTHING or DIRECT_CIRCUIT.
                index == 0 -> EnumSet.of(
                    HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING,
                    HydraulicSystemConfig2.CentralHeatingCircuitType.DIRECT_CIRCUIT
                )
                // The range 1 until 4 excludes 4, so indices 1, 2 and 3 allow NOTHING or
                // MIXED_CIRCUIT_WITH_PUMP.
                index in 1 until 4 -> EnumSet.of(
                    HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING,
                    HydraulicSystemConfig2.CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP
                )
                else -> EnumSet.noneOf(HydraulicSystemConfig2.CentralHeatingCircuitType::class.java)
            }
        }
        // Each of the 6 solar slots allows NOTHING or SOLAR_DHW.
        it.solarConfigSets = MutableList(6) {
            EnumSet.of(HydraulicSystemConfig2.SolarCircuitType.NOTHING, HydraulicSystemConfig2.SolarCircuitType.SOLAR_DHW)
        }
    })

    /**
     * Four zones, indices 0 to 3, each with min 40 and max 80, so min is below max in every
     * default zone.
     */
    private val zoneSettings: MutableList<ZoneSettings> = MutableList(4) { index ->
        ZoneSettings(index).also {
            it.min = 40
            it.max = 80
        }
    }
    /**
     * Four limits, each with factor 1.0 and lowerBound 10.
     */
    private val valueRanges: MutableList<ZoneLimits> = MutableList(4) { index ->
        ZoneLimits(index).also {
            it.factor = 1.0
            it.lowerBound = 10
        }
    }
    /**
     * Each config's programIndex equals its list position, 0 to 3. All four start with ZIGBEE in
     * the field named schedule and REMOTE_CONTROL_ONE. isRemoteControls hands out this list.
     */
    private val remoteControls: MutableList<HeatingConfig> = MutableList(4) { index ->
        HeatingConfig().also {
            it.programIndex = index
            it.schedule = BusType2.ZIGBEE
            it.remoteControl = HeatingConfig.RemoteControl.REMOTE_CONTROL_ONE
        }
    }
    /**
     * Four schedules whose temperatures rise in order: reduced 18, normal 20 and comfort 24.
     */
    private val extendedSchedules: MutableList<ExtendedSchedule> = MutableList(4) { index ->
        ExtendedSchedule(index).also {
            it.reducedTemperature = 18
            it.normalTemperature = 20
            it.comfortTemperature = 24
        }
    }
    /**
     * Each of the four pump speeds gets its own MinMaxDelta spanning 0 to 100.
     */
    private val pumpSpeeds: MutableList<PumpSpeed> = MutableList(4) { index ->
        PumpSpeed(index).also { it.config = MinMaxDelta().apply { minSpeed = 0; maxSpeed = 100 } }
    }
    /**
     * The outer lambda ignores its index, so all four heating circuit schedules hold identical
     * slots but are separate objects. Per day, 02:00 to 04:00 is NORMAL, and 06:00 to 08:00 and
     * 10:00 to 12:00 are COMFORT.
     */
    private val circulationSchedules: MutableList<TimeSchedule> = MutableList(4) {
        TimeSchedule(TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, MutableList(7) { day ->
            TimeScheduleDay(
                TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, day, mutableListOf(
                    ScheduledLevel(
                        Time(2, 0, 0),
                        Time(4, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.NORMAL
                    ),
                    ScheduledLevel(
                        Time(6, 0, 0),
                        Time(8, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.COMFORT
                    ),
                    ScheduledLevel(
                        Time(10, 0, 0),
                        Time(12, 0, 0),
                        0.0,
                        ScheduledLevel.Level2.COMFORT
                    )
                )
            )
        })
    }
    /**
     * These start as null, so readers must handle null until they are set; the installation
     * altitude, which HemsSettingsView always hands out, starts at its default.
     */
    private var zigBeeConfigureDevices: List<ZigBeeConfigureDevice>? = null
    private var zigBeePairingStatuses: List<ZigBeePairingStatus>? = null
    private var zigbeeDeviceHolder: ZigbeeDeviceHolder? = null
    private var fuelCellOperationStatus: FuelCellOperationStatus? = null
    /**
     * Its setter is setHmuCommunicationParameter, which stores its HmuCommunicationParameter
     * argument in this field. getInstallationAltitude reads it back.
     */
    private var installationAltitude = InstallationAltitude()
    private var heaterMaxPower: HeaterMaxPower? = null
    private var promptPreferences: PromptPreferences? = null
    private var levelConfig: LevelConfig? = null
    private var fuelCellStatus: FuelCellStatus? = null
    /**
     * Four entries with reserve 18, nominal 20 and current 24, the same numbers as the extended
     * schedules. It is a var, but no setter replaces it, so changes go through the returned list.
     */
    private var extendedZoneSettings: MutableList<ExtendedZoneSettings> = MutableList(4) { index ->
        ExtendedZoneSettings(index).also {
            it.reserve = 18
            it.nominal = 20
            it.current = 24
        }
    }

    /**
     * It runs after extendedZoneSettings is set and before actuatorState. Referencing an enum
     * constant loads and initializes the HeatingType class on first use.
     */
    init {
        // Evaluated for its side effects only; the value is not kept.
        HeatingType.CENTRAL_HEATING
    }

    private var actuatorState: ActuatorState = ActuatorState()
    private var valveState = DiverterValveFuelCellHydraulicTower()
    private var heatingDefaults: HeatingDefaults = HeatingDefaults()
    /**
     * Starts at 500; it is read and replaced through getIntValue and setIntValue.
     */
    private var intValue: Int = 500
    private var settingsFlags: SettingsFlags? = SettingsFlags()
    /**
     * Starts wrapping 71.
     */
    private var intWrapper: IntWrapper = IntWrapper(71)
    /**
     * Built with the two-argument Time constructor for 19:30. It is separate from weekday, so
     * setting one leaves the other unchanged.
     */
    private var deviceDateTime: Time = Time(19, 30)
    /**
     * Starts as FRIDAY.
     */
    private var weekday: Weekday = Weekday.FRIDAY
    private var temperatureOptional: OptionalValue<RaisedReturnTemperature> = NoneOption
    /**
     * Read through getThresholds and written through setWaterPressureConfiguration. It starts with
     * default 1.8 and rangeNormal 0.2.
     */
    private var waterPressureConfiguration: WaterPressureConfiguration? = WaterPressureConfiguration().also {
        it.default = 1.8
        it.rangeNormal = 0.2
    }
    private var booleanOptional: OptionalValue<Boolean> = NoneOption
    private var exhaustPipeOptional: OptionalValue<ExhaustPipe> = NoneOption
    private var boilerCommandOptional: OptionalValue<ProgressStep> = NoneOption
    private var scaldProtectionOptional: OptionalValue<ScaldProtection2> = NoneOption
    private var comfortModeActivation: ComfortModeActivation? = null
    private var rangeStateOptional: OptionalValue<OnOffState> = NoneOption
    private var country: ContactDetails.Country? = null
    private var fuelCellGasTypeSetting: FuelCellGasTypeSetting? = null
    private var smartGridMode: SmartGridMode? = null
    private var fuelCellReading: RunRequestResultStruct? = null
    private var options: Options? = null
    private var gasType: GasType? = null
    /**
     * offOnStatus starts ON here. offOnStatusModel below starts OFF, and the two are independent
     * fields.
     */
    private var meterConfig: MeterConfig? = MeterConfig().also { it.offOnStatus = ToggleState.ON }
    private var deviceStatusState: DeviceStatusState? = DeviceStatusState()
    /**
     * Stored under the OffOnStatusModel type but created as a DeviceOffCommand with OFF. A setter
     * may replace it with any other OffOnStatusModel.
     */
    private var offOnStatusModel: OffOnStatusModel? = DeviceOffCommand().also { it.offOnStatus = ToggleState.OFF }
    /**
     * A BoilerSettings stored as TemperatureOffsets. The two cooling offsets are negative (-2.0
     * and -5.0), and the heating, DHW and room heating offsets are positive (4.0, 3.0 and 1.0).
     */
    private var temperatureOffsets: TemperatureOffsets? = BoilerSettings().also {
        it.coolingBoilerTargetOffset = -2.0
        it.heatingBoilerTargetOffset = 4.0
        it.dhwTargetOffset = 3.0
        it.roomCoolingTargetOffset = -5.0
        it.roomHeatingTargetOffset = 1.0
    }
    private var deviceInfo: DeviceInfo? = null
    private var heatingCircuits: MutableList<HeatingCircuit>? = null
    private var switchVoltageSettings: MutableList<SwitchVoltageSettings>? = null
    private var fuelCellValue: FuelCellStateTwoVdd? = null
    private var roomProperty: RoomProperty? = null
    private var fuelCellCountry: Country? = null
    /**
     * Starts empty and is handed out as is by getHeatingCircuitSettings; it has no setter.
     */
    private var heatingCircuitSettings: MutableList<HeatingCircuitSetting> = mutableListOf()
    /**
     * Starts as NOT_INITIALIZED. The getter hands out the nullable value, while setDeviceState
     * only takes a non-null one.
     */
    private var deviceState: DeviceState? = DeviceState.NOT_INITIALIZED

    /**
     * Runs after deviceState is set and before timeZoneSettings.
     */
    init {
        // Created and configured, but not kept.
        ConnectionModeHolder().also { it.connectionMode = ConnectionModeHolder.ConnectionMode.LOCAL }
    }

    /**
     * Starts at UTC. Both the getter and the setter allow null, so a caller can clear it and later
     * reads then return null without throwing.
     */
    private var timeZoneSettings: TimeZoneSettings? = TimeZoneSettings().also {it.timeZone = TimeZoneSettings.TimeZoneOffset.UTC}

    private var scheduleEntry = ScheduleEntry()
    private var heatingSetting: HeatingSetting? = null
    private var sensorSetting = SensorSetting()
    private var analogInput = AnalogInput()
    private var programSetting = ProgramSetting()
    private var systemStatus = SystemStatus()
    private var controlSettings = ControlSettings()
    private var electricHeaterParams = ElectricHeaterParams()
    private var apartmentProperty = ApartmentProperty()
    /**
     * Typed as Any, so setPersistentStorageSupplier accepts an object of any type and
     * getPersistentStorageSupplier returns it untyped.
     */
    private var persistentStorageSupplier: Any = PersistentStorageSupplier()
    /**
     * A val that starts empty. Entries reach it only through the list that
     * getTemperatureValuesList returns.
     */
    private val temperatureValuesList: MutableList<TemperatureValues> = mutableListOf()
    private var installationConfirmationDate: InstallationConfirmationDate? = null

    // The values as HemsSettingsView hands them out and takes them; a null default that a
    // non-null getter hands out fails on reading.
    override fun getScheduleDate() = scheduleDate
    override fun setScheduleDate(value: MaintenanceInterval) { scheduleDate = value }
    override fun getHeatingFeatureSettings() = heatingFeatureSettings
    override fun setHeatingFeatureSettings(value: HeatingFeatureSettings?) { heatingFeatureSettings = value }
    /**
     * There is no setter, so this always returns the Wrapper built at construction. Its contents
     * change only through the returned object.
     */
    override fun getHeatingFeatureSettingsOptional() = heatingFeatureSettingsOptional
    override fun getRoomProperty() = roomProperty
    override fun setRoomProperty(value: RoomProperty?) { roomProperty = value }
    override fun getExhaustPipeOptional() = exhaustPipeOptional
    override fun setExhaustPipeOptional(value: OptionalValue<ExhaustPipe>) { exhaustPipeOptional = value }
    override fun getScheduleEntry() = scheduleEntry
    override fun setScheduleEntry(value: ScheduleEntry) { scheduleEntry = value }
    override fun getHeatingSetting() = heatingSetting
    override fun setHeatingSetting(value: HeatingSetting) { heatingSetting = value }
    override fun getSensorSetting() = sensorSetting
    override fun getCirculationSchedule() = circulationSchedule
    /**
     * The mutable list is handed out under the read-only List type without copying. A caller that
     * casts it back can still change the stored schedules.
     */
    override fun getCirculationSchedules(): List<TimeSchedule> = circulationSchedules
    override fun getTimeSchedule() = timeSchedule
    override fun getTimeSchedule2() = timeSchedule2
    override fun getDeviceState() = deviceState
    override fun setDeviceState(value: DeviceState) { deviceState = value }
    override fun getNames() = names
    override fun getFlueGasSensorTestModeStatus() = flueGasSensorTestModeStatus
    override fun setFlueGasSensorTestModeStatus(value: FlueGasSensorTestModeStatus) { flueGasSensorTestModeStatus = value }
    override fun getIntegerOptional() = integerOptional
    override fun setIntegerOptional(value: OptionalValue<Int>) { integerOptional = value }
    /**
     * Asserts non-null on a field that starts null.
     */
    override fun getZigbeeDeviceHolder() = zigbeeDeviceHolder!!
    override fun getCircuitDeviceStatus() = deviceStatus
    override fun setDeviceStatus(value: DeviceStatus) { deviceStatus = value }
    /**
     * The setter only takes non-null values, so after construction this fails only if a subclass
     * path stored null.
     */
    override fun getDeviceStatusState() = deviceStatusState!!
    override fun setDeviceStatusState(value: DeviceStatusState) { deviceStatusState = value }
    override fun getAnalogInput() = analogInput
    override fun setAnalogInput(value: AnalogInput) { analogInput = value }
    override fun getOffOnStatusModel() = offOnStatusModel!!
    override fun setOffOnStatusModel(value: OffOnStatusModel) { offOnStatusModel = value }
    override fun getGasType() = gasType!!
    override fun setGasType(value: GasType) { gasType = value }
    override fun getGasTypeOptional() = gasTypeOptional
    /**
     * The out projection lets an optional of a GasType subtype replace the stored one. gasType is
     * not updated.
     */
    override fun setGasTypeOptional(value: OptionalValue<out GasType>) { gasTypeOptional = value }
    override fun getProgramSetting() = programSetting
    override fun getOptions() = options!!
    override fun setOptions(value: Options) { options = value }
    override fun getDigitalInputs() = digitalInputs
    override fun getDeviceInfo() = deviceInfo!!
    override fun setDeviceInfo(value: DeviceInfo) { deviceInfo = value }
    override fun getBuildingType() = buildingType
    override fun setBuildingType(value: BuildingType) { buildingType = value }
    override fun getTemperatureOptional() = temperatureOptional
    override fun setTemperatureOptional(value: OptionalValue<RaisedReturnTemperature>) { temperatureOptional = value }
    override fun getTemperatureOffsets() = temperatureOffsets!!
    override fun setTemperatureOffsets(value: TemperatureOffsets) { temperatureOffsets = value }
    override fun getMeterConfig() = meterConfig!!
    override fun setMeterConfig(value: MeterConfig) { meterConfig = value }
    override fun getTemperatureValuesList() = temperatureValuesList
    /**
     * Hands out the same terminated subject each time, never a new one.
     */
    override fun getStartRequestSubject(): BehaviorSubject<StartRequest> = startRequestSubject
    override fun getCompletionStateSubject(): BehaviorSubject<CompletionState> = completionStateSubject
    override fun getIntWrapper() = intWrapper
    override fun setIntWrapper(value: IntWrapper) { intWrapper = value }
    override fun getInstallationAltitude() = installationAltitude
    /**
     * Stores into installationAltitude, so getInstallationAltitude returns what was passed here.
     */
    override fun setHmuCommunicationParameter(value: HmuCommunicationParameter) { installationAltitude = value }
    override fun getTimeZoneSettings() = timeZoneSettings
    override fun setTimeZoneSettings(value: TimeZoneSettings?) { timeZoneSettings = value }
    override fun getRegulationModeOptional() = regulationModeOptional
    override fun setRegulationModeOptional(value: OptionalValue<out RegulationMode>) { regulationModeOptional = value }
    override fun getExhaustPipeSystemOptional() = exhaustPipeSystemOptional
    override fun setExhaustPipeSystemOptional(optionalValue: OptionalValue<out ExhaustPipeSystem>) { exhaustPipeSystemOptional = optionalValue }
    override fun getActuatorState() = actuatorState
    override fun setActuatorState(value: ActuatorState) { actuatorState = value }
    override fun getSettingsFlags() = settingsFlags!!
    /**
     * The setter accepts null, but getSettingsFlags asserts non-null, so passing null here makes
     * the next getSettingsFlags call throw.
     */
    override fun setSettingsFlags(value: SettingsFlags?) { settingsFlags = value }
    override fun getHydraulicSystemConfig() = hydraulicSystemConfig
    /**
     * Takes only a non-null config, while getHydraulicSystemConfig hands out the nullable field
     * without asserting.
     */
    override fun setHydraulicSystemConfig(value: HydraulicSystemConfig2) { hydraulicSystemConfig = value }
    override fun getZigBeePairingStatuses() = zigBeePairingStatuses!!
    override fun getZigBeeConfigureDevices() = zigBeeConfigureDevices!!
    override fun setZigBeeConfigureDevices(value: List<ZigBeeConfigureDevice>) { zigBeeConfigureDevices = value }
    override fun getValueRanges() = valueRanges
    override fun getContractor() = contractor
    override fun setContractor(value: Contractor) { contractor = value }
    override fun getConfigRulesOptional() = configRulesOptional
    override fun getSystemStatus() = systemStatus
    override fun getSmartGridMode() = smartGridMode!!
    override fun setSmartGridMode(smartGridModeValue: SmartGridMode) { smartGridMode = smartGridModeValue }
    override fun getZoneSettings() = zoneSettings
    override fun getPromptPreferences() = promptPreferences
    override fun setPromptPreferences(preferences: PromptPreferences) { promptPreferences = preferences }
    override fun getExtendedZoneSettings() = extendedZoneSettings
    override fun getDeviceDateTime() = deviceDateTime
    override fun setDeviceDateTime(value: Time) { deviceDateTime = value }
    override fun getProcessStepObservable(): Observable<ProcessStep> = processStepObservable
    override fun getProgressObservable(): Observable<Progress> = progressObservable
    override fun getScaldProtectionOptional() = scaldProtectionOptional
    override fun getValveState() = valveState
    override fun setValveState(value: DiverterValveFuelCellHydraulicTower) { valveState = value }
    override fun getStepLevel() = stepLevel
    override fun setStepLevel(value: StepLevel) { stepLevel = value }
    override fun getVentingProgress() = ventingProgress
    override fun setVentingProgress(value: VentingProgress) { ventingProgress = value }
    override fun getHeatingCircuitSettings() = heatingCircuitSettings
    /**
     * Reads waterPressureConfiguration, the field that setWaterPressureConfiguration writes, and
     * asserts it is non-null.
     */
    override fun getThresholds() = waterPressureConfiguration!!
    override fun setWaterPressureConfiguration(value: WaterPressureConfiguration) { waterPressureConfiguration = value }
    override fun getSwitchVoltageSettings() = switchVoltageSettings!!
    override fun getBooleanOptional() = booleanOptional
    override fun getCountry() = country
    override fun setCountry(value: ContactDetails.Country?) { country = value }
    override fun getHeatingCircuits() = heatingCircuits!!
    override fun getHeatingDefaults() = heatingDefaults
    override fun setHeatingDefaults(value: HeatingDefaults) { heatingDefaults = value }
    /**
     * Returns the remoteControls list, not a Boolean.
     */
    override fun isRemoteControls() = remoteControls
    override fun getIntValue() = intValue
    override fun setIntValue(value: Int) { intValue = value }
    override fun getMeterConfiguration() = meterConfiguration
    override fun setMeterConfiguration(value: ExchangeMeterConfig) { meterConfiguration = value }
    override fun getControlSettings() = controlSettings
    override fun setControlSettings(value: ControlSettings) { controlSettings = value }
    override fun getBoilerCommandOptional() = boilerCommandOptional
    override fun getDigitalAccessoryFunctions() = digitalAccessoryFunctions
    override fun getLevelConfig() = levelConfig
    override fun setLevelConfig(value: LevelConfig) { levelConfig = value }
    override fun getSensorSettings() = sensorSettings
    override fun getPumpSpeeds() = pumpSpeeds
    override fun getElectricHeaterParams() = electricHeaterParams
    override fun setElectricHeaterParams(value: ElectricHeaterParams) { electricHeaterParams = value }
    override fun getRangeStateOptional() = rangeStateOptional
    override fun setRangeStateOptional(value: OptionalValue<out OnOffState>) { rangeStateOptional = value }
    override fun getHeaterMaxPower() = heaterMaxPower!!
    override fun setHeaterMaxPower(value: HeaterMaxPower) { heaterMaxPower = value }
    override fun getComfortModeActivation() = comfortModeActivation!!
    override fun getApartmentProperty() = apartmentProperty
    override fun setApartmentProperty(value: ApartmentProperty) { apartmentProperty = value }
    override fun getDomesticHotWaterTemperatureSetpoint() = domesticHotWaterTemperatureSetpoint
    override fun setDomesticHotWaterTemperatureSetpoint(value: DomesticHotWaterTemperatureSetpoint) { domesticHotWaterTemperatureSetpoint = value }
    /**
     * Returns whatever object was last stored, under the static type Any.
     */
    override fun getPersistentStorageSupplier() = persistentStorageSupplier
    override fun setPersistentStorageSupplier(value: Any) { persistentStorageSupplier = value }
    override fun getWeekday() = weekday
    override fun setWeekday(value: Weekday) { weekday = value }
    override fun setInstallationConfirmationDate(value: InstallationConfirmationDate) { installationConfirmationDate = value }
    override fun getExtendedSchedules() = extendedSchedules
    /**
     * Asserts non-null on fuelCellStatus, which starts null.
     */
    override fun getFuelCellStatus() = fuelCellStatus!!
    override fun getFuelCellOperationStatus() = fuelCellOperationStatus!!
    override fun getFuelCellReading() = fuelCellReading!!
    override fun getFuelCellValue() = fuelCellValue!!
    override fun getFuelCellCountry() = fuelCellCountry!!
    /**
     * Only takes non-null values, so once set, getFuelCellCountry no longer fails on the null
     * default.
     */
    override fun setFuelCellCountry(value: Country) { fuelCellCountry = value }
    override fun getFuelCellGasTypeSetting() = fuelCellGasTypeSetting!!
    override fun setFuelCellGasTypeSetting(value: FuelCellGasTypeSetting) { fuelCellGasTypeSetting = value }
}
