/*
 * Declares typed getters and setters over one device's settings, plus a few reactive members for
 * process state. Callers read a value, change it and hand it back through the matching setter.
 * Several pairs differ in nullability, some values have only a getter, and some pairs use
 * differing names. Values wrapped in OptionalValue travel as a whole, and setters declared with
 * out accept subtypes. BehaviorSubject members serve as both input and output, while plain
 * Observables can only be subscribed to.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

interface HemsSettingsView : DeviceHandle {
    /**
     * This may return null, but setScheduleDate takes only a non-null MaintenanceInterval, so null
     * cannot be written back.
     */
    fun getScheduleDate(): MaintenanceInterval?

    fun getHeatingFeatureSettings(): HeatingFeatureSettings?

    fun getRoomProperty(): RoomProperty?

    fun setExhaustPipeOptional(value: OptionalValue<ExhaustPipe>)

    fun getScheduleEntry(): ScheduleEntry

    fun setHeatingSetting(value: HeatingSetting)

    /**
     * SensorSetting is a different type from the SensorSettings returned by getSensorSettings, and
     * neither has a setter here.
     */
    fun getSensorSetting(): SensorSetting

    /**
     * This returns a single nullable schedule, separate from the list returned by
     * getCirculationSchedules.
     */
    fun getCirculationSchedule(): TimeSchedule?

    fun getDeviceState(): DeviceState?

    fun getNames(): MutableList<String>

    fun getFlueGasSensorTestModeStatus(): FlueGasSensorTestModeStatus

    fun setIntegerOptional(value: OptionalValue<Int>)

    fun getZigbeeDeviceHolder(): ZigbeeDeviceHolder

    /**
     * The only getter here that returns DeviceStatus is getCircuitDeviceStatus.
     */
    fun setDeviceStatus(value: DeviceStatus)

    /**
     * This and getTimeSchedule2 both return TimeSchedule as separate accessors, and no setter of
     * that type is declared.
     */
    fun getTimeSchedule(): TimeSchedule

    fun setDeviceStatusState(value: DeviceStatusState)

    fun setAnalogInput(value: AnalogInput)

    fun getOffOnStatusModel(): OffOnStatusModel

    fun setGasType(value: GasType)

    fun getProgramSetting(): ProgramSetting

    fun setOptions(value: Options)

    /**
     * The return type is MutableList, so callers can add or remove entries through the returned
     * list; the other MutableList getters allow the same.
     */
    fun getDigitalInputs(): MutableList<DigitalInput>

    fun setDeviceInfo(value: DeviceInfo)

    fun setBuildingType(value: BuildingType)

    fun setTemperatureOptional(value: OptionalValue<RaisedReturnTemperature>)

    fun setTemperatureOffsets(value: TemperatureOffsets)

    fun getExhaustPipeOptional(): OptionalValue<ExhaustPipe>

    /**
     * MeterConfig pairs with getMeterConfig. getMeterConfiguration and setMeterConfiguration carry
     * ExchangeMeterConfig instead, so the two pairs are not interchangeable.
     */
    fun setMeterConfig(value: MeterConfig)

    fun getTemperatureValuesList(): MutableList<TemperatureValues>

    /**
     * This accepts null like its getter; getHeatingFeatureSettingsOptional exposes the same type
     * wrapped in OptionalValue.
     */
    fun setHeatingFeatureSettings(value: HeatingFeatureSettings?)

    /**
     * A BehaviorSubject replays its latest StartRequest to each new subscriber and takes new
     * values through onNext, so one reference serves both writers and readers.
     */
    fun getStartRequestSubject(): BehaviorSubject<StartRequest>

    fun getIntWrapper(): IntWrapper

    fun setHmuCommunicationParameter(value: HmuCommunicationParameter)

    fun getTimeZoneSettings(): TimeZoneSettings?

    fun getCompletionStateSubject(): BehaviorSubject<CompletionState>

    /**
     * The parameter is declared out, so an OptionalValue of any RegulationMode subtype is
     * accepted, while getRegulationModeOptional returns the invariant
     * OptionalValue<RegulationMode>.
     */
    fun setRegulationModeOptional(value: OptionalValue<out RegulationMode>)

    fun setExhaustPipeSystemOptional(optionalValue: OptionalValue<out ExhaustPipeSystem>)

    /**
     * This accepts null, matching the nullable getTimeZoneSettings.
     */
    fun setTimeZoneSettings(value: TimeZoneSettings?)

    fun setActuatorState(value: ActuatorState)

    /**
     * This never returns null, yet setSettingsFlags accepts null, so implementations must define
     * what it returns after null was set.
     */
    fun getSettingsFlags(): SettingsFlags

    /**
     * This may return null, but setHydraulicSystemConfig takes only a non-null value.
     */
    fun getHydraulicSystemConfig(): HydraulicSystemConfig2?

    fun getZigBeePairingStatuses(): List<ZigBeePairingStatus>

    fun setHydraulicSystemConfig(value: HydraulicSystemConfig2)

    fun getCircuitDeviceStatus(): DeviceStatus

    fun getValueRanges(): MutableList<ValueRange>

    fun getContractor(): Contractor?

    fun getZigBeeConfigureDevices(): List<ZigBeeConfigureDevice>

    fun setScheduleDate(value: MaintenanceInterval)

    fun getAnalogInput(): AnalogInput

    fun setIntWrapper(value: IntWrapper)

    fun setFlueGasSensorTestModeStatus(value: FlueGasSensorTestModeStatus)

    fun getTimeSchedule2(): TimeSchedule

    fun setRoomProperty(value: RoomProperty?)

    fun getConfigRulesOptional(): OptionalValue<ComponentSelection>

    fun getSystemStatus(): SystemStatus

    fun setSmartGridMode(smartGridModeValue: SmartGridMode)

    fun getZoneSettings(): MutableList<MinMaxLimit>

    fun getPromptPreferences(): PromptPreferences?

    fun setSettingsFlags(value: SettingsFlags?)

    fun getExtendedZoneSettings(): MutableList<ExtendedZoneSettings>

    fun getHeatingFeatureSettingsOptional(): OptionalValue<HeatingFeatureSettings>

    fun setDeviceDateTime(value: Time)

    /**
     * Out-projected so any GasType subtype is accepted.
     */
    fun setGasTypeOptional(value: OptionalValue<out GasType>)

    /**
     * This is a plain Observable: callers can subscribe but cannot push ProcessStep values through
     * this type.
     */
    fun getProcessStepObservable(): Observable<ProcessStep>

    fun getSmartGridMode(): SmartGridMode

    fun getScaldProtectionOptional(): OptionalValue<ScaldProtection2>

    fun getValveState(): DiverterValveFuelCellHydraulicTower

    fun setStepLevel(value: StepLevel)

    fun setVentingProgress(value: VentingProgress)

    fun setContractor(value: Contractor)

    fun getHeatingCircuitSettings(): MutableList<HeatingCircuitSetting>

    /**
     * This returns WaterPressureConfiguration, the type that setWaterPressureConfiguration takes,
     * even though no getter carries that name.
     */
    fun getThresholds(): WaterPressureConfiguration

    fun getProgressObservable(): Observable<Progress>

    fun getSwitchVoltageSettings(): MutableList<SwitchVoltageSettings>

    fun getBooleanOptional(): OptionalValue<Boolean>

    fun getExhaustPipeSystemOptional(): OptionalValue<ExhaustPipeSystem>

    fun setWaterPressureConfiguration(value: WaterPressureConfiguration)

    /**
     * This is nullable in both directions, since setCountry also accepts null.
     */
    fun getCountry(): ContactDetails.Country?

    fun getBuildingType(): BuildingType

    fun getHeatingCircuits(): MutableList<HeatingCircuit>

    fun setHeatingDefaults(value: HeatingDefaults)

    /**
     * This may return null, while setHeatingSetting accepts only a non-null HeatingSetting.
     */
    fun getHeatingSetting(): HeatingSetting?

    fun isRemoteControls(): MutableList<HeatingConfig>

    /**
     * This is the only getter returning HmuCommunicationParameter, the type that
     * setHmuCommunicationParameter takes.
     */
    fun getInstallationAltitude(): HmuCommunicationParameter

    fun setIntValue(value: Int)

    fun getOptions(): Options

    fun setValveState(value: DiverterValveFuelCellHydraulicTower)

    fun getMeterConfiguration(): ExchangeMeterConfig

    fun getGasType(): GasType

    fun setControlSettings(value: ControlSettings)

    fun getBoilerCommandOptional(): OptionalValue<ProgressStep>

    fun getDigitalAccessoryFunctions(): MutableList<DigitalAccessoryFunction>

    /**
     * This may return null, but setLevelConfig accepts only a non-null LevelConfig.
     */
    fun getLevelConfig(): LevelConfig?

    fun getTemperatureOptional(): OptionalValue<RaisedReturnTemperature>

    fun getControlSettings(): ControlSettings

    fun getSensorSettings(): SensorSettings

    fun getRegulationModeOptional(): OptionalValue<RegulationMode>

    fun getHeatingDefaults(): HeatingDefaults

    fun setLevelConfig(value: LevelConfig)

    fun getPumpSpeeds(): MutableList<IndexedConfig>

    fun getElectricHeaterParams(): ElectricHeaterParams

    fun setElectricHeaterParams(value: ElectricHeaterParams)

    fun getVentingProgress(): VentingProgress

    fun setOffOnStatusModel(value: OffOnStatusModel)

    fun getDeviceStatusState(): DeviceStatusState

    fun getDeviceDateTime(): Time

    fun getRangeStateOptional(): OptionalValue<OnOffState>

    fun getMeterConfig(): MeterConfig

    fun getHeaterMaxPower(): HeaterMaxPower

    fun setScheduleEntry(value: ScheduleEntry)

    /**
     * This takes a non-null DeviceState, although getDeviceState may return null.
     */
    fun setDeviceState(value: DeviceState)

    fun getStepLevel(): StepLevel

    fun getCirculationSchedules(): List<TimeSchedule>

    fun getComfortModeActivation(): ComfortModeActivation

    fun setZigBeeConfigureDevices(value: List<ZigBeeConfigureDevice>)

    fun getIntValue(): Int

    fun getDeviceInfo(): DeviceInfo

    fun getIntegerOptional(): OptionalValue<Int>

    fun setPromptPreferences(preferences: PromptPreferences)

    fun getGasTypeOptional(): OptionalValue<GasType>

    fun setHeaterMaxPower(value: HeaterMaxPower)

    fun getActuatorState(): ActuatorState

    /**
     * Out-projected so any OnOffState subtype is accepted.
     */
    fun setRangeStateOptional(value: OptionalValue<out OnOffState>)

    fun setMeterConfiguration(value: ExchangeMeterConfig)

    fun getTemperatureOffsets(): TemperatureOffsets

    fun setCountry(value: ContactDetails.Country?)
    fun getApartmentProperty(): ApartmentProperty

    fun setApartmentProperty(value: ApartmentProperty)

    fun getDomesticHotWaterTemperatureSetpoint(): DomesticHotWaterTemperatureSetpoint

    fun setDomesticHotWaterTemperatureSetpoint(value: DomesticHotWaterTemperatureSetpoint)

    /** The persistent storage's supplier or size bounds, as written last. */
    fun getPersistentStorageSupplier(): Any

    /**
     * The parameter is typed Any, so the compiler checks nothing here, and readers of
     * getPersistentStorageSupplier must cast to whatever type was written.
     */
    fun setPersistentStorageSupplier(value: Any)

    fun getWeekday(): Weekday

    fun setWeekday(value: Weekday)

    fun setInstallationConfirmationDate(value: InstallationConfirmationDate)

    fun getExtendedSchedules(): List<ExtendedSchedule>

    fun getFuelCellStatus(): FuelCellStatus

    fun getFuelCellOperationStatus(): FuelCellOperationStatus

    fun getFuelCellReading(): RunRequestResultStruct

    fun getFuelCellValue(): FuelCellStateTwoVdd

    /**
     * Country here is a separate type from the ContactDetails.Country used by getCountry and
     * setCountry.
     */
    fun getFuelCellCountry(): Country

    fun setFuelCellCountry(value: Country)

    fun getFuelCellGasTypeSetting(): FuelCellGasTypeSetting

    fun setFuelCellGasTypeSetting(value: FuelCellGasTypeSetting)
}
