package com.example

import io.reactivex.Observable

/**
 * Getters with a nullable type may return null and callers must handle it. The others must always
 * return a value. OptionalValue results carry their own absence instead of null.
 */
interface HemsSettingsView : DeviceHandle {
    fun getScheduleDate(): ScheduleDate?

    fun getHeatingFeatureSettings(): HeatingFeatureSettings?

    fun getRoomProperty(): RoomProperty?

    fun setExhaustPipeOptional(value: OptionalValue<ExhaustPipe>)

    fun getScheduleEntry(): ScheduleEntry

    fun setHeatingSetting(value: HeatingSetting)

    fun getSensorSetting(): SensorSetting

    fun getCirculationSchedule(): TimeSchedule?

    fun getDeviceState(): DeviceState?

    fun getNames(): List<String>

    fun getFlueGasSensorTestModeStatus(): FlueGasSensorTestModeStatus

    fun setIntegerOptional(value: OptionalValue<Int>)

    fun getZigbeeDeviceHolder(): ZigbeeDeviceHolder

    fun setDeviceStatus(value: DeviceStatus)

    fun getTimeSchedule(): TimeSchedule

    fun setDeviceStatusState(value: DeviceStatusState)

    fun setAnalogInput(value: AnalogInput)

    fun getOffOnStatusModel(): OffOnStatusModel

    fun setGasType(value: GasType)

    fun getProgramSetting(): ProgramSetting

    fun setOptions(value: Options)

    fun getDigitalInputs(): List<GenericDigitalInputConfiguration>

    fun setDeviceInfo(value: DeviceInfo)

    fun setBuildingType(value: BuildingType)

    fun setTemperatureOptional(value: OptionalValue<Temperature>)

    fun setTemperatureOffsets(value: TemperatureOffsets)

    fun getExhaustPipeOptional(): OptionalValue<ExhaustPipe>

    fun setMeterConfig(value: MeterConfig)

    fun getTemperatureValuesList(): List<TemperatureValues>

    /**
     * Accepts null, matching the nullable getHeatingFeatureSettings.
     */
    fun setHeatingFeatureSettings(value: HeatingFeatureSettings?)

    /**
     * Returns a subject, not a snapshot, so callers can both observe and push StartRequest items.
     */
    fun getStartRequestSubject(): ItemsSubject<StartRequest>

    fun getIntWrapper(): IntWrapper

    fun setHmuCommunicationParameter(value: HmuCommunicationParameter)

    fun getTimeZoneSettings(): TimeZoneSettings?

    fun getCompletionStateSubject(): ItemsSubject<CompletionState>

    /**
     * Out-projected so an OptionalValue of any RegulationMode subtype can be passed, while the
     * getter returns the base type.
     */
    fun setRegulationModeOptional(value: OptionalValue<out RegulationMode>)

    /**
     * Out-projected like setRegulationModeOptional, so any ExhaustPipeSystem subtype is accepted.
     */
    fun setExhaustPipeSystemOptional(optionalValue: OptionalValue<out ExhaustPipeSystem>)

    /**
     * Accepts null, matching the nullable getTimeZoneSettings.
     */
    fun setTimeZoneSettings(value: TimeZoneSettings?)

    fun setActuatorState(value: ActuatorState)

    fun getSettingsFlags(): SettingsFlags

    fun getHydraulicSystemConfig(): HydraulicSystemConfig?

    fun getZigBeePairingStatuses(): List<ZigBeePairingStatus>

    fun setHydraulicSystemConfig(value: HydraulicSystemConfig)

    fun getCircuitDeviceStatus(): DeviceStatus

    fun getValueRanges(): List<ValueRange>

    fun getContractor(): Contractor?

    fun getZigBeeConfigureDevices(): List<ZigBeeConfigureDevice>

    fun setScheduleDate(value: ScheduleDate)

    fun getAnalogInput(): AnalogInput

    fun setIntWrapper(value: IntWrapper)

    fun setFlueGasSensorTestModeStatus(value: FlueGasSensorTestModeStatus)

    fun getTimeSchedule2(): TimeSchedule

    /**
     * Accepts null, matching the nullable getRoomProperty.
     */
    fun setRoomProperty(value: RoomProperty?)

    fun getConfigRulesOptional(): OptionalValue<ComponentSelection>

    fun getSystemStatus(): SystemStatus

    fun setSmartGridMode(smartGridModeValue: SmartGridMode)

    fun getZoneSettings(): List<MinMaxLimit>

    fun getPromptPreferences(): PromptPreferences?

    fun setSettingsFlags(value: SettingsFlags?)

    fun getExtendedZoneSettings(): List<ProgressStep>?

    fun getHeatingFeatureSettingsOptional(): OptionalValue<HeatingFeatureSettings>

    fun setDeviceDateTime(value: Time)

    /**
     * Out-projected so any GasTypeSelection subtype is accepted.
     */
    fun setGasTypeOptional(value: OptionalValue<out GasTypeSelection>)

    /**
     * A stream of steps rather than a single value, so subscribers receive each update.
     */
    fun getProcessStepObservable(): Observable<ProcessStep>

    fun getSmartGridMode(): SmartGridMode

    fun getScaldProtectionOptional(): OptionalValue<ScaldProtection>

    fun getValveState(): ValveState

    fun setStepLevel(value: StepLevel)

    fun setVentingProgress(value: VentingProgress)

    fun setContractor(value: Contractor)

    fun getHeatingCircuitSettings(): List<HeatingCircuitSetting>

    fun getThresholds(): WaterPressureConfiguration

    /**
     * A stream of progress updates rather than a single value.
     */
    fun getProgressObservable(): Observable<Progress>

    fun getSwitchVoltageSettings(): List<SwitchVoltageSettings>

    fun getBooleanOptional(): OptionalValue<Boolean>

    fun getExhaustPipeSystemOptional(): OptionalValue<ExhaustPipeSystem>

    fun setWaterPressureConfiguration(value: WaterPressureConfiguration)

    fun getCountry(): ContactDetails.Country?

    fun getBuildingType(): BuildingType

    fun getHeatingCircuits(): List<HeatingCircuit>

    fun setHeatingDefaults(value: HeatingDefaults)

    fun getHeatingSetting(): HeatingSetting?

    fun isRemoteControls(): List<HeatingConfig>

    fun getInstallationAltitude(): HmuCommunicationParameter

    fun setIntValue(value: Int)

    fun getOptions(): Options

    fun setValveState(value: ValveState)

    fun getMeterConfiguration(): MeterConfiguration

    fun getGasType(): GasType

    fun setControlSettings(value: ControlSettings)

    fun getBoilerCommandOptional(): OptionalValue<BoilerCommand>

    fun getDigitalAccessoryFunctions(): List<DigitalAccessoryFunction>

    fun getLevelConfig(): LevelConfig?

    fun getTemperatureOptional(): OptionalValue<Temperature>

    fun getControlSettings(): ControlSettings

    fun getSensorSettings(): MeasurementState

    fun getRegulationModeOptional(): OptionalValue<RegulationMode>

    fun getHeatingDefaults(): HeatingDefaults

    fun setLevelConfig(value: LevelConfig)

    fun getPumpSpeeds(): List<IndexedConfig>

    fun getElectricHeaterParams(): ElectricHeaterParams

    fun setElectricHeaterParams(value: ElectricHeaterParams)

    fun getVentingProgress(): VentingProgress

    fun setOffOnStatusModel(value: OffOnStatusModel)

    fun getDeviceStatusState(): DeviceStatusState

    fun getDeviceDateTime(): Time

    fun getRangeStateOptional(): OptionalValue<RangeState>

    fun getMeterConfig(): MeterConfig

    fun getHeaterMaxPower(): HeaterMaxPower

    fun setScheduleEntry(value: ScheduleEntry)

    fun setDeviceState(value: DeviceState)

    fun getStepLevel(): StepLevel

    fun getCirculationSchedules(): List<TimeSchedule>

    fun getComfortModeActivation(): ComfortModeActivation

    fun setZigBeeConfigureDevices(value: List<ZigBeeConfigureDevice>)

    fun getIntValue(): Int

    fun getDeviceInfo(): DeviceInfo

    fun getIntegerOptional(): OptionalValue<Int>

    fun setPromptPreferences(preferences: PromptPreferences)

    fun getGasTypeOptional(): OptionalValue<GasTypeSelection>

    fun setHeaterMaxPower(value: HeaterMaxPower)

    fun getActuatorState(): ActuatorState

    /**
     * Out-projected so any RangeState subtype is accepted.
     */
    fun setRangeStateOptional(value: OptionalValue<out RangeState>)

    fun setMeterConfiguration(value: MeterConfiguration)

    fun getTemperatureOffsets(): TemperatureOffsets

    /**
     * Accepts null, matching the nullable getCountry.
     */
    fun setCountry(value: ContactDetails.Country?)
}
