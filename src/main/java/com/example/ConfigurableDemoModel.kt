/*
 * Wraps a HemsSettingsView so the demo picks can replace three things: the boolean optional, the
 * scald protection optional and the stored device settings. The class delegates by base but also
 * forwards every other member to base explicitly, so reads see base's current values and writes
 * land in base. The two optionals are resolved in field initialisers while the object is built.
 * The settings copy is built lazily on first read. After that, all three stay fixed for the life
 * of this object, so a new instance is needed to reflect new demo options or a changed base.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Overlays demo values on a base settings view. Only demoEnabled, demoSetting and settings can differ
 * from base. Every other member reads from or writes through to base, so all mutable state stays
 * there.
 */
internal class ConfigurableDemoModel(val base: HemsSettingsView, private val configureDemoModel: ConfigurableDemoModel2) : HemsSettingsView by base {
    /**
     * This is read once, at construction. A non-null gasAirRatioSystemWithMassFlowSensor wins. If
     * it is null, this holds base's getBooleanOptional() as it was when the object was built, not as it is
     * later.
     */
    private val demoEnabled: OptionalValue<Boolean> =
            configureDemoModel.gasAirRatioSystemWithMassFlowSensor?.let { Wrapper(it) }
            ?: base.getBooleanOptional()

    /**
     * Returns the same OptionalValue on every call. Example: if
     * gasAirRatioSystemWithMassFlowSensor was true, callers get a Wrapper holding true even when
     * base now reports false or empty.
     */
    override fun getBooleanOptional(): OptionalValue<Boolean> = demoEnabled

    /**
     * Like demoEnabled, this is fixed at construction. domesticHotWaterActivationControl takes
     * precedence when non-null. Otherwise base's getScaldProtectionOptional() is captured once.
     */
    private val demoSetting: OptionalValue<ScaldProtection2> =
            configureDemoModel.domesticHotWaterActivationControl?.let { Wrapper(it) }
            ?: base.getScaldProtectionOptional()

    /**
     * This class overrides no setter for this value. Any setter the interface has reaches base
     * through delegation and cannot change what this returns.
     */
    override fun getScaldProtectionOptional(): OptionalValue<ScaldProtection2> = demoSetting

    /**
     * From here on, each override calls base with the same arguments and returns its result. Reads
     * therefore reflect base at call time, unlike the three demo members.
     */
    override fun getIntWrapper(): IntWrapper = base.getIntWrapper()

    /**
     * Writes go to base, not to a demo layer, so a later getIntWrapper() here returns whatever
     * base then returns.
     */
    override fun setIntWrapper(value: IntWrapper) {
        base.setIntWrapper(value)
    }

    override fun getIntValue(): Int = base.getIntValue()

    /**
     * Property overrides forward both get and set, so assigning here changes base.displayFormat
     * directly.
     */
    override var displayFormat: DisplaySettings
        get() = base.displayFormat
        set(value) {
            base.displayFormat = value
        }

    override fun getOffOnStatusModel(): OffOnStatusModel = base.getOffOnStatusModel()

    override fun setOffOnStatusModel(value: OffOnStatusModel) {
        base.setOffOnStatusModel(value)
    }

    override fun setIntValue(value: Int) {
        base.setIntValue(value)
    }

    override fun getTimeSchedule(): TimeSchedule = base.getTimeSchedule()

    override fun getTimeZoneSettings(): TimeZoneSettings? = base.getTimeZoneSettings()
    override fun getOptions(): Options = base.getOptions()

    override fun setOptions(value: Options) {
        base.setOptions(value)
    }

    override fun setBuildingType(value: BuildingType) {
        base.setBuildingType(value)
    }

    /**
     * The list base returns is handed on unchanged, with no copy made here, so any mutation a
     * caller makes acts on that same list object.
     */
    override fun getSwitchVoltageSettings(): MutableList<SwitchVoltageSettings> = base.getSwitchVoltageSettings()

    override fun getCirculationSchedules(): List<TimeSchedule> = base.getCirculationSchedules()

    override var wifiNetworks: List<SessionInfo>
        get() = base.wifiNetworks
        set(value) {
            base.wifiNetworks = value
        }

    override fun setDeviceState(value: DeviceState) {
        base.setDeviceState(value)
    }

    override fun getCountry(): ContactDetails.Country? = base.getCountry()

    override fun setCountry(value: ContactDetails.Country?) {
        base.setCountry(value)
    }

    override var connectionSettings: EnabledFlag?
        get() = base.connectionSettings
        set(value) {
            base.connectionSettings = value
        }

    override fun isRemoteControls(): MutableList<HeatingConfig> = base.isRemoteControls()

    override fun getTimeSchedule2(): TimeSchedule = base.getTimeSchedule2()

    /**
     * Subscribers get base's own stream, so events emitted by base reach users of this wrapper
     * too.
     */
    override fun getProcessStepObservable(): Observable<ProcessStep> = base.getProcessStepObservable()

    override fun getProgressObservable(): Observable<Progress> = base.getProgressObservable()

    /**
     * Returns base's subject itself, so calling onNext on it here pushes a StartRequest to all of
     * base's subscribers.
     */
    override fun getStartRequestSubject(): BehaviorSubject<StartRequest> = base.getStartRequestSubject()

    override fun setVentingProgress(value: VentingProgress) {
        base.setVentingProgress(value)
    }

    override fun getInstallationAltitude(): HmuCommunicationParameter = base.getInstallationAltitude()
    override fun getPromptPreferences(): PromptPreferences? = base.getPromptPreferences()

    override var wirelessConfig: GatewayRemoteScanNetwork?
        get() = base.wirelessConfig
        set(value) {
            base.wirelessConfig = value
        }

    override fun setTimeZoneSettings(value: TimeZoneSettings?) {
        base.setTimeZoneSettings(value)
    }

    override fun getSensorSettings(): SensorSettings = base.getSensorSettings()

    override fun getContractor(): Contractor? = base.getContractor()

    override fun setContractor(value: Contractor) {
        base.setContractor(value)
    }

    /**
     * As with the start request subject, the completion state subject is shared with base rather
     * than being a separate demo copy.
     */
    override fun getCompletionStateSubject(): BehaviorSubject<CompletionState> = base.getCompletionStateSubject()

    override fun getMeterConfiguration(): ExchangeMeterConfig = base.getMeterConfiguration()

    override fun getRoomProperty(): RoomProperty? = base.getRoomProperty()

    override fun setRoomProperty(value: RoomProperty?) {
        base.setRoomProperty(value)
    }

    override fun getGasType(): GasType = base.getGasType()

    override fun getZigbeeDeviceHolder(): ZigbeeDeviceHolder = base.getZigbeeDeviceHolder()

    override fun getValueRanges(): MutableList<ValueRange> = base.getValueRanges()

    /**
     * Power-on state is not overlaid by the demo options; assignments switch base.isPowerOn.
     */
    override var isPowerOn: Boolean
        get() = base.isPowerOn
        set(value) {
            base.isPowerOn = value
        }
    /**
     * Declared val, so only the getter is forwarded.
     */
    override val timers: SystemCapabilities
        get() = base.timers

    override fun getStepLevel(): StepLevel = base.getStepLevel()

    override fun setStepLevel(value: StepLevel) {
        base.setStepLevel(value)
    }

    override fun getVentingProgress(): VentingProgress = base.getVentingProgress()

    override fun setHeatingDefaults(value: HeatingDefaults) {
        base.setHeatingDefaults(value)
    }

    override fun getRangeStateOptional(): OptionalValue<OnOffState> = base.getRangeStateOptional()

    /**
     * Takes OptionalValue<out OnOffState>, so an optional of any OnOffState subtype is accepted.
     * Paired with the getter above, a value set here is read back from base.
     */
    override fun setRangeStateOptional(value: OptionalValue<out OnOffState>) {
        base.setRangeStateOptional(value)
    }

    override fun setGasType(value: GasType) {
        base.setGasType(value)
    }

    override fun setDeviceStatus(value: DeviceStatus) {
        base.setDeviceStatus(value)
    }

    /**
     * The integer optional has no demo overlay. Unlike getBooleanOptional, its getter and setter
     * both go to base, so a written value round-trips.
     */
    override fun getIntegerOptional(): OptionalValue<Int> = base.getIntegerOptional()

    override fun setIntegerOptional(value: OptionalValue<Int>) {
        base.setIntegerOptional(value)
    }

    override fun getDeviceStatusState(): DeviceStatusState = base.getDeviceStatusState()

    override fun getComfortModeActivation(): ComfortModeActivation = base.getComfortModeActivation()

    override fun getBuildingType(): BuildingType = base.getBuildingType()

    override fun getCirculationSchedule(): TimeSchedule? = base.getCirculationSchedule()

    override val deviceFilters: BusAddressList
        get() = base.deviceFilters

    override fun setMeterConfiguration(value: ExchangeMeterConfig) {
        base.setMeterConfiguration(value)
    }

    /**
     * The daylight saving state is forwarded both ways as an OptionalValue, and an empty optional
     * is passed to base as is.
     */
    override var state: OptionalValue<DaylightSavingConfig>
        get() = base.state
        set(value) {
            base.state = value
        }

    override fun getZigBeePairingStatuses(): List<ZigBeePairingStatus> = base.getZigBeePairingStatuses()

    override val items: List<DtcError>
        get() = base.items

    override fun getTemperatureOptional(): OptionalValue<RaisedReturnTemperature> = base.getTemperatureOptional()

    override fun setTemperatureOptional(value: OptionalValue<RaisedReturnTemperature>) {
        base.setTemperatureOptional(value)
    }

    override fun setScheduleEntry(value: ScheduleEntry) {
        base.setScheduleEntry(value)
    }

    override fun getSettingsFlags(): SettingsFlags = base.getSettingsFlags()

    override fun setSettingsFlags(value: SettingsFlags?) {
        base.setSettingsFlags(value)
    }

    override fun getScheduleEntry(): ScheduleEntry = base.getScheduleEntry()

    override fun getCircuitDeviceStatus(): DeviceStatus = base.getCircuitDeviceStatus()

    override fun getDeviceState(): DeviceState? = base.getDeviceState()

    override fun getRegulationModeOptional(): OptionalValue<RegulationMode> = base.getRegulationModeOptional()

    override fun setRegulationModeOptional(value: OptionalValue<out RegulationMode>) {
        base.setRegulationModeOptional(value)
    }

    override fun getExhaustPipeOptional(): OptionalValue<ExhaustPipe> = base.getExhaustPipeOptional()

    override fun setExhaustPipeOptional(value: OptionalValue<ExhaustPipe>) {
        base.setExhaustPipeOptional(value)
    }

    override fun getHeatingFeatureSettings(): HeatingFeatureSettings? = base.getHeatingFeatureSettings()

    override fun setHeatingFeatureSettings(value: HeatingFeatureSettings?) {
        base.setHeatingFeatureSettings(value)
    }

    override fun setHmuCommunicationParameter(value: HmuCommunicationParameter) {
        base.setHmuCommunicationParameter(value)
    }

    override fun getZigBeeConfigureDevices(): List<ZigBeeConfigureDevice> = base.getZigBeeConfigureDevices()

    override fun setZigBeeConfigureDevices(value: List<ZigBeeConfigureDevice>) {
        base.setZigBeeConfigureDevices(value)
    }

    override fun getTemperatureValuesList(): MutableList<TemperatureValues> = base.getTemperatureValuesList()

    override fun getHeatingCircuitSettings(): MutableList<HeatingCircuitSetting> = base.getHeatingCircuitSettings()

    /**
     * This is built on first access to settings and then cached. Later changes to base.settings are
     * never reflected.
     */
    private val lazyModel: Lazy<StoredDevice> = lazy {
        // Runs only once, on the first read of settings. The default synchronized mode of lazy
        // means concurrent first reads still build it a single time.
        with (base.settings) {
            // Each field is replaced only when its demo value is non-null. Example: a null demo
            // deviceType with a set softwareVersion gives a copy with base's deviceType and the
            // demo's softwareVersion; when both are null, the copy has the same values as
            // base.settings.
            copy(deviceType = configureDemoModel.deviceType ?: base.settings.deviceType,
                    softwareVersion = configureDemoModel.softwareVersion ?: base.settings.softwareVersion)
        }
    }
    /**
     * Reading this property is what triggers the lazy build above; nothing else in the class
     * touches lazyModel.
     */
    override val settings: StoredDevice
        get() = lazyModel.value

    override fun getExtendedZoneSettings(): MutableList<ExtendedZoneSettings> = base.getExtendedZoneSettings()

    override fun getLevelConfig(): LevelConfig? = base.getLevelConfig()

    override fun setLevelConfig(value: LevelConfig) {
        base.setLevelConfig(value)
    }

    override fun getFlueGasSensorTestModeStatus(): FlueGasSensorTestModeStatus = base.getFlueGasSensorTestModeStatus()

    override fun setFlueGasSensorTestModeStatus(value: FlueGasSensorTestModeStatus) {
        base.setFlueGasSensorTestModeStatus(value)
    }

    /**
     * This reads base.softwareVersion, not settings.softwareVersion. When the demo supplies a
     * softwareVersion, the two can return different strings.
     */
    override val softwareVersion: String
        get() = base.softwareVersion

    override fun getDigitalInputs(): MutableList<DigitalInput> = base.getDigitalInputs()
    override var date: DateSetting
        get() = base.date
        set(value) {
            base.date = value
        }

    override fun getDigitalAccessoryFunctions(): MutableList<DigitalAccessoryFunction> = base.getDigitalAccessoryFunctions()
    override fun getConfigRulesOptional(): OptionalValue<ComponentSelection> = base.getConfigRulesOptional()

    override fun setSmartGridMode(smartGridModeValue: SmartGridMode) {
        base.setSmartGridMode(smartGridModeValue)
    }

    override fun getSmartGridMode(): SmartGridMode = base.getSmartGridMode()
    override fun getActuatorState(): ActuatorState = base.getActuatorState()

    override fun setActuatorState(value: ActuatorState) {
        base.setActuatorState(value)
    }
    /**
     * Heating circuits, defaults and offsets all come from base; the demo options carry no overlay
     * for any of them.
     */
    override fun getHeatingCircuits(): MutableList<HeatingCircuit> = base.getHeatingCircuits()
    override fun getHeatingDefaults(): HeatingDefaults = base.getHeatingDefaults()
    override fun getTemperatureOffsets(): TemperatureOffsets = base.getTemperatureOffsets()

    override fun setTemperatureOffsets(value: TemperatureOffsets) {
        base.setTemperatureOffsets(value)
    }
    /**
     * The serial number is read from base on each access; the demo overlay does not touch it.
     */
    override val serialNumber: String
        get() = base.serialNumber
    override fun getMeterConfig(): MeterConfig = base.getMeterConfig()

    override fun setMeterConfig(value: MeterConfig) {
        base.setMeterConfig(value)
    }
    override var language: Language
        get() = base.language
        set(value) {
            base.language = value
        }
    override fun getPumpSpeeds(): MutableList<IndexedConfig> = base.getPumpSpeeds()
    override fun getElectricHeaterParams(): ElectricHeaterParams = base.getElectricHeaterParams()

    override fun setElectricHeaterParams(value: ElectricHeaterParams) {
        base.setElectricHeaterParams(value)
    }
    override fun getHeaterMaxPower(): HeaterMaxPower = base.getHeaterMaxPower()

    override fun setHeaterMaxPower(value: HeaterMaxPower) {
        base.setHeaterMaxPower(value)
    }
    override fun getNames(): MutableList<String> = base.getNames()
    override fun getHeatingFeatureSettingsOptional(): OptionalValue<HeatingFeatureSettings> = base.getHeatingFeatureSettingsOptional()
    /**
     * A null network config is allowed in both directions and goes to base unchanged.
     */
    override var networkConfig: TitleSubtitle?
        get() = base.networkConfig
        set(value) {
            base.networkConfig = value
        }

}
