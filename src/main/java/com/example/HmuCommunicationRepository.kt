/*
 * Groups the boiler's values as Rx calls: reads return Observable, some wrapped in Optional, and
 * writes return Completable, which carries no value. Most values come as get and set pairs over
 * one type, so a caller reads an object, changes it and writes it back whole. Indexed reads pick a
 * slot, while many matching setters take only the object, whose type, as with HeatingCircuit, can
 * carry the index itself. A few reads take a refresh interval, and waitUntilReady and the two
 * connection streams let callers gate other calls.
 */
package com.example

import com.example.SecurityAccessClient.DiagnosticSession
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The boiler (HMU) device values the use cases read and write: each read emits the device's value,
 * each write completes once the device has taken it. [FeatureGatedDelegate] is the implementation
 * the app hands out, over the device's repository or the training mode's.
 */
interface HmuCommunicationRepository {
    /**
     * Reads typed Optional can emit an empty value, which callers must unwrap before use, unlike
     * the plain reads further down.
     */
    fun getSupportedFeatures2(): Observable<Optional<HeatingFeatureSettings>>
    fun getHydraulicSchema(): Observable<Optional<ComponentSelection>>
    fun getExhaustPipeType(): Observable<Optional<ExhaustPipeSystem>>
    fun getGasAirRatioSystemWithMassFlowSensor(): Observable<Optional<Boolean>>
    fun getGasType(): Observable<Optional<GasType>>
    fun getExhaustPipeLength(): Observable<Optional<ExhaustPipe>>
    fun getCentralHeatingLoadPercent(): Observable<Optional<Int>>
    fun getIncreasedReturnTemperature(): Observable<Optional<RaisedReturnTemperature>>
    /**
     * Reads and writes the same HmuCommunicationParameter, whose value is the installation
     * altitude in metres, so a caller changes value and writes the object back.
     */
    fun getObjectDetails(): Observable<HmuCommunicationParameter>
    fun setObjectDetails(objectDetails: HmuCommunicationParameter): Completable
    fun setServiceEngineer(serviceEngineer: Contractor): Completable
    fun getRegulationMode(): Observable<Optional<RegulationMode>>
    fun getDhwProgressStep(): Observable<Optional<ProgressStep>>
    fun getDhwScaldProtection(): Observable<Optional<ScaldProtection2>>
    fun getDaylightSavingTimeActive(): Observable<Optional<StartEndSettings>>
    fun setExhaustPipeType(exhaustPipeType: ExhaustPipeSystem): Completable
    /**
     * setWaterPressureConfiguration takes this same type, so a value read can be changed and
     * written back.
     */
    fun getWaterPressureConfiguration(): Observable<WaterPressureConfiguration>
    fun getLegionellaProtectionActivation(): Observable<SettingsFlags>
    fun setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus: OnOffState): Completable
    /**
     * Three filling and venting reads exist: this one, getFillingVentingAt by index with the same
     * VentingProgress type, and getFillingVentingHmu with DeviceStatus.
     */
    fun getFillingVenting(): Observable<VentingProgress>
    fun setExhaustPipeLength(exhaustPipeLength: ExhaustPipe): Completable
    fun getFunctionMatrix(): Observable<ExchangeMeterConfig>
    /**
     * getTime and getDeviceTime both emit Time, and each has its own setter, setTime and
     * setDeviceTime.
     */
    fun getTime(): Observable<Time>
    /**
     * isConnected and observeConnection share the same Observable<Boolean> signature.
     */
    fun isConnected(): Observable<Boolean>
    fun setIncreasedReturnTemperature(increasedReturnTemperatureSetpoint: RaisedReturnTemperature): Completable
    fun setFunctionMatrix(functionMatrix: ExchangeMeterConfig): Completable
    fun getFuelCellPrimaryPump(): Observable<ActuatorState>
    fun setStartUpWizardStarted(enabled: Boolean): Completable
    /**
     * enableGatewayRemote and enableGatewayAp take holder objects, BooleanHolder and EnabledFlag,
     * rather than a bare Boolean.
     */
    fun enableGatewayRemote(gatewayRemoteEnable: BooleanHolder): Completable
    fun getSensorSettings(index: Int): Observable<SensorSettings>
    fun setGenericDigitalInputConfiguration(genericDigitalInputConfiguration: DigitalInput): Completable
    fun setDate(date: SimpleDate): Completable
    fun observeConnection(): Observable<Boolean>
    fun setDeviceTime(time: Time): Completable
    fun setDigitalAccessoryFunction(digitalAccessoryFunction: DigitalAccessoryFunction): Completable
    fun getGenericDigitalInputConfiguration(index: Int): Observable<DigitalInput>
    fun setMixerCircuitProperty(mixerXCircuitProperty: HeatingConfig): Completable
    /**
     * Carries only completion or error, so it goes in a chain ahead of the calls that must wait
     * for it.
     */
    fun waitUntilReady(): Completable
    fun setElectricHeaterConfiguration(electricHeaterConfiguration: ElectricHeaterParams): Completable
    fun setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus): Completable
    /**
     * Indexed by circuit, while setMixerCircuitProperty takes only the HeatingConfig and no index.
     */
    fun getMixerCircuitProperty(index: Int): Observable<HeatingConfig>
    fun getScaldProtection(): Observable<PromptPreferences>
    fun getCircuitName(index: Int): Observable<String>
    fun setServiceNextDate(serviceNextDate: MaintenanceInterval): Completable
    fun setBuildingType(buildingType: BuildingType): Completable
    fun setLegionellaProtectionTargetTemperature(legionellaProtectionTargetTemperatureSetpoint: IntWrapper): Completable
    /**
     * Reads only the indexes the caller passes and emits them as one list.
     */
    fun getMixerCircuitProperties(availableIndexes: List<Int>): Observable<List<HeatingConfig>>
    fun setScaldProtection(scaldProtection: PromptPreferences): Completable
    fun getStoredTimeSchedule(): Observable<TimeSchedule>
    fun getProcessStep(index: Int): Observable<ProcessStep>
    fun setGasType(gasType: GasType): Completable
    fun setTimeSettingSource(timeSettingSource: ConnectionModeHolder): Completable
    fun getHydraulicConfiguration(): Observable<HydraulicSystemConfig2>
    fun enableGatewayAp(gatewayApEnable: EnabledFlag): Completable
    fun getFlueGasSensorTestModeStatus(index: Int): Observable<FlueGasSensorTestModeStatus>
    fun getUniversalTimeCoordinatedOffset(): Observable<TimeZoneSettings>
    fun setLegionellaProtectionActivation(legionellaProtectionActivation: SettingsFlags): Completable
    fun getActiveTimeSchedule(): Observable<TimeSchedule>
    fun setHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2): Completable
    fun setFuelCellCompletionNotification(fuelCellCompletionNotification: CompletionState): Completable
    fun getUltraLowNitroOxideStatus(): Observable<Optional<OnOffState>>
    fun setLanguage(userLanguage: Language): Completable
    fun setScreedDryingProfile(screedDryingProfile: StepLevel): Completable
    fun getScreedDryingProfile(): Observable<StepLevel>
    /**
     * The same HeatingFeatureSettings type as getSupportedFeatures2, but not wrapped in Optional.
     */
    fun getFeatureSettings(): Observable<HeatingFeatureSettings>
    fun getFillingVentingAt(index: Int): Observable<VentingProgress>
    fun setFuelCellRunRequest(fuelCellRunRequest: StartRequest): Completable
    fun getFuelCellGasTypeSetting(): Observable<FuelCellGasTypeSetting>
    fun setOperatingHoursTillService(operatingHoursTillService: OperatingHours): Completable
    fun setUniversalTimeCoordinatedOffset(universalTimeCoordinatedOffset: TimeZoneSettings): Completable
    fun setFillingVenting(fillingVenting: VentingProgress): Completable
    /**
     * The plain and Src variants of activated features use the same SystemCapabilities type, each
     * with its own setter.
     */
    fun getActivatedFeatures(): Observable<SystemCapabilities>
    fun getActivatedFeaturesSrc(): Observable<SystemCapabilities>
    fun setFuelCellGasTypeSetting(fuelCellGasTypeSetting: FuelCellGasTypeSetting): Completable
    fun setTime(time: Time): Completable
    fun setFeatureSettings(features: HeatingFeatureSettings): Completable
    fun setActivatedFeatures(features: SystemCapabilities): Completable
    /**
     * The session type comes from SecurityAccessClient, imported at the top of the file.
     */
    fun startDiagnosticSession(diagnosticSession: DiagnosticSession): Completable
    fun getBuildingType(): Observable<BuildingType>
    fun getSettings(): Observable<LevelConfig>
    fun setGatewayRemoteSsid(gatewayRemoteSsid: TitleSubtitle): Completable
    fun getLanguage(): Observable<Language>
    fun setRegulationMode(regulationMode: RegulationMode): Completable
    fun getTaskState(): Observable<TaskState>
    fun getServiceNextDate(): Observable<MaintenanceInterval>
    /**
     * Emits a list of string lists for the indexes passed.
     */
    fun getGatewayRemoteVisible(availableIndexes: List<Int>): Observable<List<List<String>>>
    fun getSmartGridFeature(): Observable<SmartGridMode>
    fun getTcuIdentification(): Observable<String>
    /**
     * Emits ContactDetails.Country, a different type from the Country of getFuelCellCountry.
     */
    fun getCountry(): Observable<ContactDetails.Country>
    fun getIntegerSetting(): Observable<Int>
    fun getDtcErrors(): Observable<List<DtcError>>
    fun getDate(): Observable<SimpleDate>
    fun setWaterPressureConfiguration(waterPressureConfiguration: WaterPressureConfiguration): Completable
    /**
     * getBusTopologyHems and getBusTopology both take an index and emit BusAddressList.
     */
    fun getBusTopologyHems(index: Int): Observable<BusAddressList>
    fun getDevice(): Observable<DeviceRelease>
    fun setFuelCellPrimaryPump(fuelCellPrimaryPump: ActuatorState): Completable
    fun getDigitalAccessoryFunctions(index: Int): Observable<List<DigitalAccessoryFunction>>
    fun getSerialNumber(): Observable<String>
    fun getDeviceTime(): Observable<Time>
    fun getElectricHeaterConfiguration(): Observable<ElectricHeaterParams>
    fun getTimeSchedule(): Observable<TimeSchedule>
    fun setSettings(settings: LevelConfig): Completable
    fun getFuelCellTargetOperationMode(): Observable<Options>
    fun setFuelCellTargetOperationMode(fuelCellTargetOperationMode: Options): Completable
    fun setCountry(country: ContactDetails.Country): Completable
    fun setTemperatureSetpoint(temperatureSetpoint: BaseSetting): Completable
    fun setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork: GatewayRemoteScanNetwork): Completable
    /**
     * setInstallationInProgress and setStartUpWizardStarted take a bare Boolean.
     */
    fun setInstallationInProgress(enabled: Boolean): Completable
    fun getGatewayRemoteScanNetwork(): Observable<GatewayRemoteScanNetwork>
    fun getSupportedFeatures(): Observable<SystemCapabilities>
    fun setRefrigerationCircuitStatus(refrigerationCircuitStatus: DeviceState): Completable
    fun setFuelCellCountry(fuelCellCountry: Country): Completable
    fun getFuelCellCountry(): Observable<Country>
    /**
     * setUnitsAndFormats takes the same DisplaySettings type, so a value read can be written back.
     */
    fun getUnitsAndFormats(): Observable<DisplaySettings>
    fun setActivatedFeaturesSrc(features: SystemCapabilities): Completable
    fun setSmartGridFeature(smartGridFeature: SmartGridMode): Completable
    fun getBusTopology(index: Int): Observable<BusAddressList>
    fun getTimeScheduleAt(index: Int): Observable<TimeSchedule>
    fun setDaylightSavingTimeActive(daylightSavingTimeActive: StartEndSettings): Completable
    fun setUnitsAndFormats(unitsAndFormats: DisplaySettings): Completable
    /**
     * Takes a refreshInterval, like the fuel cell reads, and emits the pairing statuses as a list.
     */
    fun getZigBeePairingStatus(refreshInterval: Int): Observable<List<ZigBeePairingStatus>>
    fun configureDevices(zigBeeConfigurationList: List<ZigBeeConfigureDevice>): Completable
    /**
     * Both directions use HeatingDefaults, whose only field is active.
     */
    fun getActorSensorTest(): Observable<HeatingDefaults>
    fun setActorSensorTest(actorSensorTest: HeatingDefaults): Completable
    fun getApartmentProperty(): Observable<ApartmentProperty>
    fun setApartmentProperty(apartmentOneProperty: ApartmentProperty): Completable
    fun getRoomOneProperty(): Observable<RoomProperty>
    fun setRoomOneProperty(roomOneProperty: RoomProperty): Completable
    fun getComfortModeActivation(): Observable<ComfortModeActivation>
    /**
     * The diverter valve is read and written as one DiverterValveFuelCellHydraulicTower object.
     */
    fun getDiverterValveFuelCellHydraulicTower(): Observable<DiverterValveFuelCellHydraulicTower>
    fun setDiverterValveFuelCellHydraulicTower(diverterValveFuelCellHydraulicTower: DiverterValveFuelCellHydraulicTower): Completable
    fun getDomesticHotWaterTemperatureSetpoint(): Observable<DomesticHotWaterTemperatureSetpoint>
    fun setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint: DomesticHotWaterTemperatureSetpoint): Completable
    fun getElectricalHeaterSmartGridIncreaseMaxDemand(): Observable<MeterConfig>
    fun setElectricalHeaterSmartGridIncreaseMaxDemand(enableElectricalHeaterSmartGridIncreaseMaxDemand: MeterConfig): Completable
    fun getElectricalHeaterSmartGridLock(): Observable<OffOnStatusModel>
    fun setElectricalHeaterSmartGridLock(enableElectricalHeaterSmartGridLock: OffOnStatusModel): Completable
    fun getFillingVentingHmu(): Observable<DeviceStatus>
    fun setFillingVentingHmu(fillingVentingHMU: DeviceStatus): Completable
    fun getFuelCellStatus(): Observable<FuelCellStatus>
    fun getFuelCellOperationStatus(): Observable<FuelCellOperationStatus>
    fun getFuelCellReading(): Observable<RunRequestResultStruct>
    /** The fuel cell's values read again every [refreshInterval] seconds (0: once). */
    fun getFuelCellProcessNumber(refreshInterval: Int): Observable<ProcessStep>
    /**
     * These three reads take the same refreshInterval parameter as getFuelCellProcessNumber.
     */
    fun getFuelCellCondition(refreshInterval: Int): Observable<FuelCellStatus>
    fun getFuelCellStateTwo(refreshInterval: Int): Observable<OperatingPhase2>
    fun getElectricalPowerOutput(refreshInterval: Int): Observable<Progress>
    fun getFuelCellValue(index: Int): Observable<FuelCellStateTwoVdd>
    fun getEnergyReading(index: Int): Observable<Progress>
    /**
     * setHeatingCircuit takes no index; the HeatingCircuit passed carries its own index, 0 to 3.
     */
    fun getHeatingCircuit(index: Int): Observable<HeatingCircuit>
    fun setHeatingCircuit(mixerXCircuitProperty: HeatingCircuit): Completable
    fun getCircuitValue(index: Int): Observable<ExtendedZoneSettings>
    fun getIntegerStatus(): Observable<Int>
    /**
     * HeaterMaxPower holds kW as a Double; the device range is 0 to 6553.5 kW in 0.1 steps, so
     * 6553.5 is 65535 tenths, the largest unsigned 16-bit value.
     */
    fun getMaximumPowerElectricalHeater(): Observable<HeaterMaxPower>
    fun setMaximumPowerElectricalHeater(maximumPowerElectricalHeater: HeaterMaxPower): Completable
    /**
     * The central heating curve, flow temperature limit and pump limit reads each take a circuit
     * index, while their setters take only the value object.
     */
    fun getMixerCircuitCentralHeatingCurve(index: Int): Observable<ZoneLimits>
    fun setMixerCircuitCentralHeatingCurve(mixerXCircuitCentralHeatingCurve: ZoneLimits): Completable
    fun getMixerCircuitFlowTemperatureLimit(index: Int): Observable<ZoneSettings>
    fun setMixerCircuitFlowTemperatureLimit(mixerXCircuitFlowTemperatureMinimumMaximumLimit: ZoneSettings): Completable
    fun getMixerCircuitPumpMinMaxLimit(index: Int): Observable<IndexedConfig>
    fun setMixerCircuitPumpMinMaxLimit(mixerXCircuitPumpMinMaxLimit: IndexedConfig): Completable
    fun getMixerCircuitStatus(index: Int): Observable<MixerCircuitStatus>
    /**
     * The persistent storage supplier and the size bounds each come as a get and set pair over one
     * type.
     */
    fun getPersistentStorageSupplier(): Observable<PersistentStorageSupplier>
    fun setPersistentStorageSupplier(persistentStorageSupplier: PersistentStorageSupplier): Completable
    fun getSizeBounds(): Observable<SizeBounds>
    fun setSizeBounds(persistentStorageSupplier: SizeBounds): Completable
    fun getSmartGridTemperatureOffsets(): Observable<TemperatureOffsets>
    fun setSmartGridTemperatureOffsets(smartGridTemperatureOffsets: TemperatureOffsets): Completable
    fun getSwitchVoltageSettings(index: Int): Observable<SwitchVoltageSettings>
    fun setSwitchVoltageSettings(mixerXCircuitProperty: SwitchVoltageSettings): Completable
    /**
     * Emits an Optional HeatingCircuitSetting for thermostat terminal index 0 to 2; the setter
     * takes the setting alone, which carries its own index.
     */
    fun getThermostatTerminalFunction(index: Int): Observable<Optional<HeatingCircuitSetting>>
    fun setThermostatTerminalFunction(thermostatTerminalXFunction: HeatingCircuitSetting): Completable
    fun getWeekday(): Observable<Weekday>
    fun setWeekday(weekday: Weekday): Completable
    fun getZigbeeDevices(): Observable<ZigbeeDeviceHolder>
    /**
     * Takes a bare Int index rather than a value object, unlike the other writes.
     */
    fun selectIndex(index: Int): Completable
    /**
     * setInstallationConfirmationDate, setItemByte and setTimeScheduleDay have no matching read
     * here; the circuit name is read back through getCircuitName as a String.
     */
    fun setCentralHeatingCircuitName(centralHeatingXCircuitName: CentralHeatingCircuitName): Completable
    fun setInstallationConfirmationDate(installationConfirmationDate: InstallationConfirmationDate): Completable
    fun setItemByte(itemByte: ItemByte): Completable
    fun setTimeScheduleDay(timeScheduleDay: TimeScheduleDay): Completable
}

/**
 * A second name for the same interface, so either name accepts the same implementations and
 * values.
 */
typealias HmuCommunicationRepository2 = HmuCommunicationRepository
