/*
 * Wraps another CommunicationRepository so that some device reads depend on which features the
 * device reports, and forwards every other call to it. For a feature-checked read, it asks
 * base.getStatus() for the current DeviceRelease at call time. If the feature is present it
 * returns base's own stream; if not, it returns a one-item stream of NoneOption without touching
 * base. A few members use the same kind of check to choose between two base methods instead. The
 * class keeps no state of its own besides base, so every answer depends on what base reports at
 * the moment each method is called, and callers need no particular call order.
 */
package com.example

import com.example.SecurityAccessClient.DiagnosticSession
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Decorator over [base] that checks the device's supported features before some reads.
 *
 * A gated read emits `None` when the feature is not supported and otherwise delegates to [base].
 * Some reads and writes switch to another method of [base] when a feature is supported.
 * Everything else delegates to [base] unchanged.
 */
class FeatureGatedDelegate(val base: CommunicationRepository) : CommunicationRepository {

    /**
     * Calls [supplier] only when the device reports [feature], so an unsupported device never gets
     * the underlying read started; otherwise it returns Observable.just(NoneOption) directly. The feature check
     * runs once, when this method is called, not when the returned Observable is used, so an Observable built
     * earlier keeps the answer from that moment even if the status changes later. Only reads
     * shaped Observable<OptionalValue<T>> can be gated, because the fallback has to fit the same type as the
     * supplier's result.
     */
    fun <T> gateOnFeature(
        device: DeviceRelease,
        feature: DeviceFeature2,
        supplier: () -> Observable<OptionalValue<T>>
    ): Observable<OptionalValue<T>> =
        if (device.hasFeature(feature)) supplier() else Observable.just(NoneOption)

    /**
     * Gated by SUPPORTED_FEATURES, while getFeatureSettings, which returns the same
     * HeatingFeatureSettings without the OptionalValue wrapper, is forwarded to base with no check.
     */
    override fun getSupportedFeatures2(): Observable<OptionalValue<HeatingFeatureSettings>> {
        // The status comes from this class's getStatus, which forwards to base, so the check sees
        // base's DeviceRelease at the moment getSupportedFeatures2 is called, before anyone
        // subscribes.
        return gateOnFeature(getStatus(), DeviceFeature2.SUPPORTED_FEATURES) { base.getSupportedFeatures2() }
    }

    /**
     * Example: if the status lacks HYDRAULIC_SCHEMA, the caller gets a single NoneOption item and
     * base.getHydraulicSchema() is never invoked. If it has the feature, whatever base emits,
     * including errors, reaches the caller unchanged because supplier() is returned as is.
     */
    override fun getHydraulicSchema(): Observable<OptionalValue<ComponentSelection>> {
        return gateOnFeature(getStatus(), DeviceFeature2.HYDRAULIC_SCHEMA) { base.getHydraulicSchema() }
    }

    /**
     * Only the read is checked. setExhaustPipeType further down forwards to base on every device,
     * even one for which this read answers NoneOption.
     */
    override fun getExhaustPipeType(): Observable<OptionalValue<ExhaustPipeSystem>> {
        return gateOnFeature(getStatus(), DeviceFeature2.EXHAUST_PIPE_TYPE) { base.getExhaustPipeType() }
    }

    /**
     * NoneOption here means the feature is unsupported, which keeps it apart from any Boolean
     * value base reports for a device that has the feature.
     */
    override fun getGasAirRatioSystemWithMassFlowSensor(): Observable<OptionalValue<Boolean>> {
        return gateOnFeature(getStatus(), DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR) { base.getGasAirRatioSystemWithMassFlowSensor() }
    }

    /**
     * When GAS_TYPE is missing, callers get NoneOption. The matching setGasType is not checked and
     * still reaches base.
     */
    override fun getGasType(): Observable<OptionalValue<GasType>> {
        return gateOnFeature(getStatus(), DeviceFeature2.GAS_TYPE) { base.getGasType() }
    }

    /**
     * Same pattern as getExhaustPipeType. The length write, setExhaustPipeLength, is forwarded
     * unchecked.
     */
    override fun getExhaustPipeLength(): Observable<OptionalValue<ExhaustPipe>> {
        return gateOnFeature(getStatus(), DeviceFeature2.EXHAUST_PIPE_LENGTH) { base.getExhaustPipeLength() }
    }

    /**
     * The fallback is NoneOption rather than a number, so a reported load of 0 stays
     * distinguishable from a device without CENTRAL_HEATING_LOAD_PERCENT.
     */
    override fun getCentralHeatingLoadPercent(): Observable<OptionalValue<Int>> {
        return gateOnFeature(getStatus(), DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT) { base.getCentralHeatingLoadPercent() }
    }

    /**
     * The read is checked against INCREASED_RETURN_TEMPERATURE. setIncreasedReturnTemperature
     * below forwards without that check.
     */
    override fun getIncreasedReturnTemperature(): Observable<OptionalValue<RaisedReturnTemperature>> {
        return gateOnFeature(getStatus(), DeviceFeature2.INCREASED_RETURN_TEMPERATURE) { base.getIncreasedReturnTemperature() }
    }

    /**
     * Not a NoneOption gate. Both branches return a real HmuCommunicationParameter stream from
     * base: observeConfigurations() when INSTALLATION_ALTITUDE is present, getObjectDetails()
     * otherwise. As with the gated reads, the branch is fixed when this method is called.
     */
    override fun getObjectDetails(): Observable<HmuCommunicationParameter> {
        return if (getStatus().hasFeature(DeviceFeature2.INSTALLATION_ALTITUDE)) base.observeConfigurations()
        else base.getObjectDetails()
    }

    /**
     * Checks the same feature as getObjectDetails. A device with INSTALLATION_ALTITUDE therefore
     * writes through saveConfiguration and reads through observeConfigurations, and a device
     * without it uses setObjectDetails and getObjectDetails. Changing the feature in only one of
     * the two methods would split the read and write paths.
     */
    override fun setObjectDetails(objectDetails: HmuCommunicationParameter): Completable {
        return if (getStatus().hasFeature(DeviceFeature2.INSTALLATION_ALTITUDE)) base.saveConfiguration(objectDetails)
        else base.setObjectDetails(objectDetails)
    }

    override fun setServiceEngineer(serviceEngineer: Contractor): Completable {
        return if (getStatus().hasFeature(DeviceFeature2.CONTRACTOR_DETAILS_0420)) base.deleteConfiguration(serviceEngineer)
        else base.setServiceEngineer(serviceEngineer)
    }

    /**
     * The feature check ignores index. Every index gets the same answer for a given status, and
     * index only reaches base when THERMOSTAT_TERMINAL is present.
     */
    override fun getThermostatTerminalFunction(index: Int): Observable<OptionalValue<HeatingCircuitSetting>> {
        return gateOnFeature(getStatus(), DeviceFeature2.THERMOSTAT_TERMINAL) { base.getThermostatTerminalFunction(index) }
    }

    /**
     * Only reading is checked. setRegulationMode is forwarded to base whatever the status says.
     */
    override fun getRegulationMode(): Observable<OptionalValue<RegulationMode>> {
        return gateOnFeature(getStatus(), DeviceFeature2.REGULATION_MODE) { base.getRegulationMode() }
    }

    /**
     * Shares DHW_META_DATA with getDhwScaldProtection. For one status, both reads either return
     * NoneOption or both reach base.
     */
    override fun getDhwProgressStep(): Observable<OptionalValue<ProgressStep>> {
        return gateOnFeature(getStatus(), DeviceFeature2.DHW_META_DATA) { base.getDhwProgressStep() }
    }

    /**
     * Same feature as getDhwProgressStep, so it behaves identically on supported and unsupported
     * devices.
     */
    override fun getDhwScaldProtection(): Observable<OptionalValue<ScaldProtection2>> {
        return gateOnFeature(getStatus(), DeviceFeature2.DHW_META_DATA) { base.getDhwScaldProtection() }
    }

    /**
     * The read is checked against DAYLIGHT_SAVING_TIME. setDaylightSavingTimeActive near the end
     * forwards without any check.
     */
    override fun getDaylightSavingTimeActive(): Observable<OptionalValue<StartEndSettings>> {
        return gateOnFeature(getStatus(), DeviceFeature2.DAYLIGHT_SAVING_TIME) { base.getDaylightSavingTimeActive() }
    }

    /**
     * From here on, members forward straight to base with no feature check, returning exactly the
     * Observable or Completable base returns.
     */
    override fun getComfortModeActivation(): Observable<ComfortModeActivation> = base.getComfortModeActivation()

    override fun getMixerCircuitPumpMinMaxLimit(index: Int): Observable<IndexedConfig> = base.getMixerCircuitPumpMinMaxLimit(index)

    /**
     * Reaches base even on a device without EXHAUST_PIPE_TYPE, where getExhaustPipeType would
     * answer NoneOption.
     */
    override fun setExhaustPipeType(exhaustPipeType: ExhaustPipeSystem): Completable = base.setExhaustPipeType(exhaustPipeType)

    override fun getWaterPressureConfiguration(): Observable<WaterPressureConfiguration> = base.getWaterPressureConfiguration()

    override fun getLegionellaProtectionActivation(): Observable<SettingsFlags> = base.getLegionellaProtectionActivation()

    override fun setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus: OnOffState): Completable = base.setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus)

    override fun getFillingVenting(): Observable<VentingProgress> = base.getFillingVenting()

    /**
     * A direct call skips the INSTALLATION_ALTITUDE choice made in getObjectDetails, so every
     * device gets base's configuration stream here.
     */
    override fun observeConfigurations(): Observable<HmuCommunicationParameter> = base.observeConfigurations()

    override fun setExhaustPipeLength(exhaustPipeLength: ExhaustPipe): Completable = base.setExhaustPipeLength(exhaustPipeLength)

    override fun getFunctionMatrix(): Observable<ExchangeMeterConfig> = base.getFunctionMatrix()

    override fun getTime(): Observable<Time> = base.getTime()

    /**
     * Both this and observeConnection forward to base. This class adds no connection handling of
     * its own.
     */
    override fun isConnected(): Observable<Boolean> = base.isConnected()

    override fun setIncreasedReturnTemperature(increasedReturnTemperatureSetpoint: RaisedReturnTemperature): Completable =
        base.setIncreasedReturnTemperature(increasedReturnTemperatureSetpoint)

    override fun getApartmentProperty(): Observable<ApartmentProperty> = base.getApartmentProperty()

    override fun setFunctionMatrix(functionMatrix: ExchangeMeterConfig): Completable = base.setFunctionMatrix(functionMatrix)

    override fun getFuelCellPrimaryPump(): Observable<ActuatorState> = base.getFuelCellPrimaryPump()

    override fun setStartUpWizardStarted(enabled: Boolean): Completable = base.setStartUpWizardStarted(enabled)

    override fun enableGatewayRemote(gatewayRemoteEnable: BooleanHolder): Completable = base.enableGatewayRemote(gatewayRemoteEnable)

    override fun getSensorSettings(index: Int): Observable<SensorSettings> = base.getSensorSettings(index)

    override fun setGenericDigitalInputConfiguration(genericDigitalInputConfiguration: DigitalInput): Completable = base.setGenericDigitalInputConfiguration(genericDigitalInputConfiguration)

    override fun setDate(date: SimpleDate): Completable = base.setDate(date)

    override fun getDiverterValveFuelCellHydraulicTower(): Observable<DiverterValveFuelCellHydraulicTower> = base.getDiverterValveFuelCellHydraulicTower()

    override fun observeConnection(): Observable<Boolean> = base.observeConnection()

    override fun setDeviceTime(time: Time): Completable = base.setDeviceTime(time)

    override fun setSwitchVoltageSettings(mixerXCircuitProperty: SwitchVoltageSettings): Completable = base.setSwitchVoltageSettings(mixerXCircuitProperty)

    override fun setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint: DomesticHotWaterTemperatureSetpoint): Completable = base.setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint)

    override fun setDigitalAccessoryFunction(digitalAccessoryFunction: DigitalAccessoryFunction): Completable = base.setDigitalAccessoryFunction(digitalAccessoryFunction)

    override fun getGenericDigitalInputConfiguration(index: Int): Observable<DigitalInput> = base.getGenericDigitalInputConfiguration(index)

    override fun setMixerCircuitProperty(mixerXCircuitProperty: HeatingConfig): Completable = base.setMixerCircuitProperty(mixerXCircuitProperty)

    override fun getFuelCellStatus(): Observable<FuelCellStatus> = base.getFuelCellStatus()

    override fun getRoomOneProperty(): Observable<RoomProperty> = base.getRoomOneProperty()

    /**
     * The checked reads above do not call this before checking. They read getStatus immediately,
     * so the features they see are whatever base reports at that time.
     */
    override fun waitUntilReady(): Completable = base.waitUntilReady()

    override fun setElectricHeaterConfiguration(electricHeaterConfiguration: ElectricHeaterParams): Completable = base.setElectricHeaterConfiguration(electricHeaterConfiguration)

    override fun setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus): Completable = base.setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus)

    override fun getMixerCircuitProperty(index: Int): Observable<HeatingConfig> = base.getMixerCircuitProperty(index)

    override fun getScaldProtection(): Observable<PromptPreferences> = base.getScaldProtection()

    override fun getCircuitName(index: Int): Observable<String> = base.getCircuitName(index)

    override fun setServiceNextDate(serviceNextDate: MaintenanceInterval): Completable = base.setServiceNextDate(serviceNextDate)

    override fun setBuildingType(buildingType: BuildingType): Completable = base.setBuildingType(buildingType)

    override fun setLegionellaProtectionTargetTemperature(legionellaProtectionTargetTemperatureSetpoint: IntWrapper): Completable =
        base.setLegionellaProtectionTargetTemperature(legionellaProtectionTargetTemperatureSetpoint)

    override fun setMixerCircuitPumpMinMaxLimit(mixerXCircuitPumpMinMaxLimit: IndexedConfig): Completable = base.setMixerCircuitPumpMinMaxLimit(mixerXCircuitPumpMinMaxLimit)

    /**
     * The list of indexes is handed to base as is. Nothing here checks or filters it.
     */
    override fun getMixerCircuitProperties(availableIndexes: List<Int>): Observable<List<HeatingConfig>> = base.getMixerCircuitProperties(availableIndexes)

    override fun setInstallationConfirmationDate(installationConfirmationDate: InstallationConfirmationDate): Completable = base.setInstallationConfirmationDate(installationConfirmationDate)

    override fun setScaldProtection(scaldProtection: PromptPreferences): Completable = base.setScaldProtection(scaldProtection)

    override fun getStoredTimeSchedule(): Observable<TimeSchedule> = base.getStoredTimeSchedule()

    override fun setActorSensorTest(actorSensorTest: HeatingDefaults): Completable = base.setActorSensorTest(actorSensorTest)

    override fun getActorSensorTest(): Observable<HeatingDefaults> = base.getActorSensorTest()

    override fun getProcessStep(index: Int): Observable<ProcessStep> = base.getProcessStep(index)

    /**
     * Not checked against GAS_TYPE, unlike getGasType.
     */
    override fun setGasType(gasType: GasType): Completable = base.setGasType(gasType)

    override fun setTimeSettingSource(timeSettingSource: ConnectionModeHolder): Completable = base.setTimeSettingSource(timeSettingSource)

    override fun getFuelCellOperationStatus(): Observable<FuelCellOperationStatus> = base.getFuelCellOperationStatus()

    override fun getFillingVentingHmu(): Observable<DeviceStatus> = base.getFillingVentingHmu()

    override fun getHydraulicConfiguration(): Observable<HydraulicSystemConfig2> = base.getHydraulicConfiguration()

    override fun enableGatewayAp(gatewayApEnable: EnabledFlag): Completable = base.enableGatewayAp(gatewayApEnable)

    override fun getFlueGasSensorTestModeStatus(index: Int): Observable<FlueGasSensorTestModeStatus> = base.getFlueGasSensorTestModeStatus(index)

    override fun getUniversalTimeCoordinatedOffset(): Observable<TimeZoneSettings> = base.getUniversalTimeCoordinatedOffset()

    override fun setLegionellaProtectionActivation(legionellaProtectionActivation: SettingsFlags): Completable = base.setLegionellaProtectionActivation(legionellaProtectionActivation)

    override fun setMixerCircuitCentralHeatingCurve(mixerXCircuitCentralHeatingCurve: ZoneLimits): Completable = base.setMixerCircuitCentralHeatingCurve(mixerXCircuitCentralHeatingCurve)

    override fun setElectricalHeaterSmartGridLock(enableElectricalHeaterSmartGridLock: OffOnStatusModel): Completable =
        base.setElectricalHeaterSmartGridLock(enableElectricalHeaterSmartGridLock)

    override fun getActiveTimeSchedule(): Observable<TimeSchedule> = base.getActiveTimeSchedule()

    override fun setHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2): Completable = base.setHydraulicConfiguration(hydraulicConfiguration)

    override fun setFuelCellCompletionNotification(fuelCellCompletionNotification: CompletionState): Completable = base.setFuelCellCompletionNotification(fuelCellCompletionNotification)

    /**
     * Has the same OptionalValue result shape as the gated reads but is forwarded with no feature check, so
     * it reaches base on every device.
     */
    override fun getUltraLowNitroOxideStatus(): Observable<OptionalValue<OnOffState>> = base.getUltraLowNitroOxideStatus()

    override fun getSmartGridTemperatureOffsets(): Observable<TemperatureOffsets> = base.getSmartGridTemperatureOffsets()

    /**
     * Every feature check and branch in this class goes through here, once per checked call. It
     * returns a plain DeviceRelease rather than an Observable, which is what lets the check run
     * before any subscription.
     */
    override fun getStatus(): DeviceRelease = base.getStatus()

    override fun setMixerCircuitFlowTemperatureLimit(mixerXCircuitFlowTemperatureMinimumMaximumLimit: ZoneSettings): Completable =
        base.setMixerCircuitFlowTemperatureLimit(mixerXCircuitFlowTemperatureMinimumMaximumLimit)

    override fun setLanguage(userLanguage: Language): Completable = base.setLanguage(userLanguage)

    override fun setScreedDryingProfile(screedDryingProfile: StepLevel): Completable = base.setScreedDryingProfile(screedDryingProfile)

    override fun getScreedDryingProfile(): Observable<StepLevel> = base.getScreedDryingProfile()

    override fun getZigbeeDevices(): Observable<ZigbeeDeviceHolder> = base.getZigbeeDevices()

    override fun getFeatureSettings(): Observable<HeatingFeatureSettings> = base.getFeatureSettings()

    override fun getFillingVentingAt(index: Int): Observable<VentingProgress> = base.getFillingVentingAt(index)

    override fun setFuelCellRunRequest(fuelCellRunRequest: StartRequest): Completable = base.setFuelCellRunRequest(fuelCellRunRequest)

    override fun getFuelCellGasTypeSetting(): Observable<FuelCellGasTypeSetting> = base.getFuelCellGasTypeSetting()

    override fun setOperatingHoursTillService(operatingHoursTillService: OperatingHours): Completable = base.setOperatingHoursTillService(operatingHoursTillService)

    override fun setThermostatTerminalFunction(thermostatTerminalXFunction: HeatingCircuitSetting): Completable =
        base.setThermostatTerminalFunction(thermostatTerminalXFunction)

    override fun setUniversalTimeCoordinatedOffset(universalTimeCoordinatedOffset: TimeZoneSettings): Completable =
        base.setUniversalTimeCoordinatedOffset(universalTimeCoordinatedOffset)

    override fun setFillingVenting(fillingVenting: VentingProgress): Completable = base.setFillingVenting(fillingVenting)

    override fun getWeekday(): Observable<Weekday> = base.getWeekday()

    override fun setDiverterValveFuelCellHydraulicTower(diverterValveFuelCellHydraulicTower: DiverterValveFuelCellHydraulicTower): Completable =
        base.setDiverterValveFuelCellHydraulicTower(diverterValveFuelCellHydraulicTower)

    override fun getActivatedFeatures(): Observable<SystemCapabilities> = base.getActivatedFeatures()

    override fun getActivatedFeaturesSrc(): Observable<SystemCapabilities> = base.getActivatedFeaturesSrc()

    override fun getPersistentStorageSupplier(): Observable<PersistentStorageSupplier> = base.getPersistentStorageSupplier()

    override fun setFuelCellGasTypeSetting(fuelCellGasTypeSetting: FuelCellGasTypeSetting): Completable = base.setFuelCellGasTypeSetting(fuelCellGasTypeSetting)

    override fun setTime(time: Time): Completable = base.setTime(time)

    override fun getHeatingCircuit(index: Int): Observable<HeatingCircuit> = base.getHeatingCircuit(index)

    override fun getMixerCircuitStatus(index: Int): Observable<MixerCircuitStatus> = base.getMixerCircuitStatus(index)

    /**
     * A direct call reaches base.saveConfiguration on every device, without the
     * INSTALLATION_ALTITUDE check that setObjectDetails applies.
     */
    override fun saveConfiguration(objectDetails: HmuCommunicationParameter): Completable = base.saveConfiguration(objectDetails)

    override fun getDomesticHotWaterTemperatureSetpoint(): Observable<DomesticHotWaterTemperatureSetpoint> = base.getDomesticHotWaterTemperatureSetpoint()

    /**
     * This class keeps no copy of the features. Whether later checked reads notice a change
     * depends only on what base.getStatus() returns afterwards.
     */
    override fun setFeatureSettings(features: HeatingFeatureSettings): Completable = base.setFeatureSettings(features)

    override fun setActivatedFeatures(features: SystemCapabilities): Completable = base.setActivatedFeatures(features)

    override fun startDiagnosticSession(diagnosticSession: DiagnosticSession): Completable = base.startDiagnosticSession(diagnosticSession)

    override fun getBuildingType(): Observable<BuildingType> = base.getBuildingType()

    override fun getSettings(): Observable<LevelConfig> = base.getSettings()

    override fun setGatewayRemoteSsid(gatewayRemoteSsid: TitleSubtitle): Completable = base.setGatewayRemoteSsid(gatewayRemoteSsid)

    override fun getLanguage(): Observable<Language> = base.getLanguage()

    override fun setWeekday(weekday: Weekday): Completable = base.setWeekday(weekday)

    /**
     * Forwarded on every device, even when getRegulationMode would answer NoneOption for lack of
     * REGULATION_MODE.
     */
    override fun setRegulationMode(regulationMode: RegulationMode): Completable = base.setRegulationMode(regulationMode)

    override fun getTaskState(): Observable<TaskState> = base.getTaskState()

    override fun getServiceNextDate(): Observable<MaintenanceInterval> = base.getServiceNextDate()

    override fun setPersistentStorageSupplier(persistentStorageSupplier: PersistentStorageSupplier): Completable = base.setPersistentStorageSupplier(persistentStorageSupplier)

    override fun getGatewayRemoteVisible(availableIndexes: List<Int>): Observable<List<List<String>>> = base.getGatewayRemoteVisible(availableIndexes)

    override fun getSmartGridFeature(): Observable<SmartGridMode> = base.getSmartGridFeature()

    override fun setApartmentProperty(apartmentOneProperty: ApartmentProperty): Completable = base.setApartmentProperty(apartmentOneProperty)

    override fun getElectricalHeaterSmartGridLock(): Observable<OffOnStatusModel> = base.getElectricalHeaterSmartGridLock()

    override fun getTcuIdentification(): Observable<String> = base.getTcuIdentification()

    override fun getCountry(): Observable<ContactDetails.Country> = base.getCountry()

    override fun getIntegerSetting(): Observable<Int> = base.getIntegerSetting()

    override fun setHeatingCircuit(mixerXCircuitProperty: HeatingCircuit): Completable = base.setHeatingCircuit(mixerXCircuitProperty)

    override fun getDtcErrors(): Observable<List<DtcError>> = base.getDtcErrors()

    override fun getDate(): Observable<SimpleDate> = base.getDate()

    override fun setWaterPressureConfiguration(waterPressureConfiguration: WaterPressureConfiguration): Completable =
        base.setWaterPressureConfiguration(waterPressureConfiguration)

    override fun getBusTopologyHems(index: Int): Observable<BusAddressList> = base.getBusTopologyHems(index)

    /**
     * A stream of the device information. The feature checks do not use it; they call getStatus,
     * which returns a DeviceRelease synchronously.
     */
    override fun getDevice(): Observable<DeviceRelease> = base.getDevice()

    override fun setFuelCellPrimaryPump(fuelCellPrimaryPump: ActuatorState): Completable = base.setFuelCellPrimaryPump(fuelCellPrimaryPump)

    override fun getDigitalAccessoryFunctions(index: Int): Observable<List<DigitalAccessoryFunction>> = base.getDigitalAccessoryFunctions(index)

    override fun getSerialNumber(): Observable<String> = base.getSerialNumber()

    override fun getDeviceTime(): Observable<Time> = base.getDeviceTime()

    override fun getElectricHeaterConfiguration(): Observable<ElectricHeaterParams> = base.getElectricHeaterConfiguration()

    override fun getMixerCircuitCentralHeatingCurve(index: Int): Observable<ZoneLimits> = base.getMixerCircuitCentralHeatingCurve(index)

    override fun getTimeSchedule(): Observable<TimeSchedule> = base.getTimeSchedule()

    /**
     * This and the later expression-bodied overrides with no declared type take their return type
     * from the base method they call. A change to base's signature carries through here, as long
     * as it still fits the interface.
     */
    override fun setSettings(settings: LevelConfig) = base.setSettings(settings)

    override fun getMixerCircuitFlowTemperatureLimit(index: Int) = base.getMixerCircuitFlowTemperatureLimit(index)

    override fun getFuelCellTargetOperationMode() = base.getFuelCellTargetOperationMode()

    override fun deleteConfiguration(serviceEngineer: Contractor) = base.deleteConfiguration(serviceEngineer)

    override fun getFuelCellReading() = base.getFuelCellReading()
    /**
     * The refreshInterval values here and in the next three reads are passed to base unchanged.
     * Nothing here checks their range or the unit.
     */
    override fun getFuelCellProcessNumber(refreshInterval: Int) = base.getFuelCellProcessNumber(refreshInterval)
    override fun getFuelCellCondition(refreshInterval: Int) = base.getFuelCellCondition(refreshInterval)
    override fun getFuelCellStateTwo(refreshInterval: Int) = base.getFuelCellStateTwo(refreshInterval)
    override fun getElectricalPowerOutput(refreshInterval: Int) = base.getElectricalPowerOutput(refreshInterval)

    override fun setFuelCellTargetOperationMode(fuelCellTargetOperationMode: Options) = base.setFuelCellTargetOperationMode(fuelCellTargetOperationMode)

    override fun setSmartGridTemperatureOffsets(smartGridTemperatureOffsets: TemperatureOffsets) = base.setSmartGridTemperatureOffsets(smartGridTemperatureOffsets)

    override fun setTimeScheduleDay(timeScheduleDay: TimeScheduleDay) = base.setTimeScheduleDay(timeScheduleDay)

    override fun setCountry(country: ContactDetails.Country) = base.setCountry(country)

    override fun getElectricalHeaterSmartGridIncreaseMaxDemand(): Observable<MeterConfig> = base.getElectricalHeaterSmartGridIncreaseMaxDemand()

    override fun setTemperatureSetpoint(temperatureSetpoint: BaseSetting) = base.setTemperatureSetpoint(temperatureSetpoint)

    override fun getSizeBounds() = base.getSizeBounds()

    override fun setCentralHeatingCircuitName(centralHeatingXCircuitName: CentralHeatingCircuitName) = base.setCentralHeatingCircuitName(centralHeatingXCircuitName)

    override fun setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork: GatewayRemoteScanNetwork) = base.setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork)

    override fun setInstallationInProgress(enabled: Boolean): Completable = base.setInstallationInProgress(enabled)

    override fun getGatewayRemoteScanNetwork() = base.getGatewayRemoteScanNetwork()

    /**
     * Forwarded without a check, unlike getSupportedFeatures2, which returns NoneOption when
     * SUPPORTED_FEATURES is missing.
     */
    override fun getSupportedFeatures() = base.getSupportedFeatures()

    override fun configureDevices(zigBeeConfigurationList: List<ZigBeeConfigureDevice>) = base.configureDevices(zigBeeConfigurationList)

    /**
     * Like the fuel cell reads, refreshInterval goes to base untouched.
     */
    override fun getZigBeePairingStatus(refreshInterval: Int) = base.getZigBeePairingStatus(refreshInterval)

    override fun setRefrigerationCircuitStatus(refrigerationCircuitStatus: DeviceState) = base.setRefrigerationCircuitStatus(refrigerationCircuitStatus)

    override fun setFillingVentingHmu(fillingVentingHMU: DeviceStatus): Completable = base.setFillingVentingHmu(fillingVentingHMU)

    override fun setItemByte(itemByte: ItemByte) = base.setItemByte(itemByte)

    override fun setFuelCellCountry(fuelCellCountry: Country) = base.setFuelCellCountry(fuelCellCountry)

    override fun getFuelCellCountry(): Observable<Country> = base.getFuelCellCountry()

    override fun getCircuitValue(index: Int) = base.getCircuitValue(index)

    override fun setMaximumPowerElectricalHeater(maximumPowerElectricalHeater: HeaterMaxPower) = base.setMaximumPowerElectricalHeater(maximumPowerElectricalHeater)

    override fun getMaximumPowerElectricalHeater(): Observable<HeaterMaxPower> = base.getMaximumPowerElectricalHeater()

    override fun getUnitsAndFormats() = base.getUnitsAndFormats()

    /**
     * This class stores nothing but base, so whatever selecting an index changes lives in base.
     * The indexed reads here pass their own index argument through as well.
     */
    override fun selectIndex(index: Int) = base.selectIndex(index)

    override fun setActivatedFeaturesSrc(features: SystemCapabilities) = base.setActivatedFeaturesSrc(features)

    override fun setSizeBounds(persistentStorageSupplier: SizeBounds) = base.setSizeBounds(persistentStorageSupplier)

    override fun getSwitchVoltageSettings(index: Int) = base.getSwitchVoltageSettings(index)

    override fun setElectricalHeaterSmartGridIncreaseMaxDemand(enableElectricalHeaterSmartGridIncreaseMaxDemand: MeterConfig) =
        base.setElectricalHeaterSmartGridIncreaseMaxDemand(enableElectricalHeaterSmartGridIncreaseMaxDemand)

    override fun setSmartGridFeature(smartGridFeature: SmartGridMode) = base.setSmartGridFeature(smartGridFeature)

    override fun getBusTopology(index: Int) = base.getBusTopology(index)

    override fun getTimeScheduleAt(index: Int) = base.getTimeScheduleAt(index)

    override fun getEnergyReading(index: Int) = base.getEnergyReading(index)

    override fun setRoomOneProperty(roomOneProperty: RoomProperty) = base.setRoomOneProperty(roomOneProperty)

    override fun getFuelCellValue(index: Int) = base.getFuelCellValue(index)

    /**
     * Not checked against DAYLIGHT_SAVING_TIME, although getDaylightSavingTimeActive is.
     */
    override fun setDaylightSavingTimeActive(daylightSavingTimeActive: StartEndSettings) = base.setDaylightSavingTimeActive(daylightSavingTimeActive)

    override fun getIntegerStatus() = base.getIntegerStatus()

    /**
     * Last of the plain forwards. Like the others, it adds no check, retry or error mapping to
     * base's Completable.
     */
    override fun setUnitsAndFormats(unitsAndFormats: DisplaySettings) = base.setUnitsAndFormats(unitsAndFormats)

}
