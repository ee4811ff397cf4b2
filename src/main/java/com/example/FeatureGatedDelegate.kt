package com.example

import com.example.SecurityAccessClient.DiagnosticSession
import io.reactivex.Completable as kv9
import io.reactivex.Observable as zv9
import com.example.OptionalValue as j61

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
     * the underlying read started; otherwise it returns zv9.just(NoneOption) directly. The feature check
     * runs once, when this method is called, not when the returned zv9 is used, so a zv9 built
     * earlier keeps the answer from that moment even if the status changes later. Only reads
     * shaped zv9<j61<T>> can be gated, because the fallback has to fit the same type as the
     * supplier's result.
     */
    fun <T> gateOnFeature(
        device: DeviceRelease,
        feature: DeviceFeature2,
        supplier: () -> zv9<j61<T>>
    ): zv9<j61<T>> =
        if (device.hasFeature(feature)) supplier() else zv9.just(NoneOption)

    /**
     * Gated by SUPPORTED_FEATURES, while getFeatureSettings, which returns the same
     * HeatingFeatureSettings without the j61 wrapper, is forwarded to base with no check.
     */
    override fun getSupportedFeatures2(): zv9<j61<HeatingFeatureSettings>> {
        return gateOnFeature(getStatus(), DeviceFeature2.SUPPORTED_FEATURES) { base.getSupportedFeatures2() }
    }

    override fun getHydraulicSchema(): zv9<j61<ComponentSelection>> {
        return gateOnFeature(getStatus(), DeviceFeature2.HYDRAULIC_SCHEMA) { base.getHydraulicSchema() }
    }

    override fun getExhaustPipeType(): zv9<j61<ExhaustPipeSystem>> {
        return gateOnFeature(getStatus(), DeviceFeature2.EXHAUST_PIPE_TYPE) { base.getExhaustPipeType() }
    }

    override fun getGasAirRatioSystemWithMassFlowSensor(): zv9<j61<Boolean>> {
        return gateOnFeature(getStatus(), DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR) { base.getGasAirRatioSystemWithMassFlowSensor() }
    }

    override fun getGasType(): zv9<j61<GasType>> {
        return gateOnFeature(getStatus(), DeviceFeature2.GAS_TYPE) { base.getGasType() }
    }

    override fun getExhaustPipeLength(): zv9<j61<ExhaustPipe>> {
        return gateOnFeature(getStatus(), DeviceFeature2.EXHAUST_PIPE_LENGTH) { base.getExhaustPipeLength() }
    }

    override fun getCentralHeatingLoadPercent(): zv9<j61<Int>> {
        return gateOnFeature(getStatus(), DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT) { base.getCentralHeatingLoadPercent() }
    }

    override fun getIncreasedReturnTemperature(): zv9<j61<RaisedReturnTemperature>> {
        return gateOnFeature(getStatus(), DeviceFeature2.INCREASED_RETURN_TEMPERATURE) { base.getIncreasedReturnTemperature() }
    }

    /**
     * With INSTALLATION_ALTITUDE the read is served by base.observeConfigurations instead of
     * base.getObjectDetails. This uses the same feature check as setObjectDetails, so a device
     * reads and writes through one matching pair; changing the flag in one place without the other
     * would split them.
     */
    override fun getObjectDetails(): zv9<HmuCommunicationParameter> {
        return if (getStatus().hasFeature(DeviceFeature2.INSTALLATION_ALTITUDE)) base.observeConfigurations()
        else base.getObjectDetails()
    }

    /**
     * With INSTALLATION_ALTITUDE the write goes to base.saveConfiguration, the write side of
     * observeConfigurations used by getObjectDetails; otherwise it goes to base.setObjectDetails.
     * The object is passed on unchanged in both branches.
     */
    override fun setObjectDetails(objectDetails: HmuCommunicationParameter): kv9 {
        return if (getStatus().hasFeature(DeviceFeature2.INSTALLATION_ALTITUDE)) base.saveConfiguration(objectDetails)
        else base.setObjectDetails(objectDetails)
    }

    /**
     * When CONTRACTOR_DETAILS_0420 is supported the call is routed to base.deleteConfiguration;
     * otherwise it goes to base.setServiceEngineer. The same Contractor is passed on in both
     * branches, and the flag is read again on every call.
     */
    override fun setServiceEngineer(serviceEngineer: Contractor): kv9 {
        return if (getStatus().hasFeature(DeviceFeature2.CONTRACTOR_DETAILS_0420)) base.deleteConfiguration(serviceEngineer)
        else base.setServiceEngineer(serviceEngineer)
    }

    /**
     * One feature flag covers every index: [index] is only passed on to base and never takes part
     * in the check.
     */
    override fun getThermostatTerminalFunction(index: Int): zv9<j61<HeatingCircuitSetting>> {
        return gateOnFeature(getStatus(), DeviceFeature2.THERMOSTAT_TERMINAL) { base.getThermostatTerminalFunction(index) }
    }

    override fun getRegulationMode(): zv9<j61<RegulationMode>> {
        return gateOnFeature(getStatus(), DeviceFeature2.REGULATION_MODE) { base.getRegulationMode() }
    }

    /**
     * DHW_META_DATA gates both this read and getDhwScaldProtection, so a device without it yields
     * the fallback for both.
     */
    override fun getDhwProgressStep(): zv9<j61<ProgressStep>> {
        return gateOnFeature(getStatus(), DeviceFeature2.DHW_META_DATA) { base.getDhwProgressStep() }
    }

    override fun getDhwScaldProtection(): zv9<j61<ScaldProtection2>> {
        return gateOnFeature(getStatus(), DeviceFeature2.DHW_META_DATA) { base.getDhwScaldProtection() }
    }

    override fun getDaylightSavingTimeActive(): zv9<j61<StartEndSettings>> {
        return gateOnFeature(getStatus(), DeviceFeature2.DAYLIGHT_SAVING_TIME) { base.getDaylightSavingTimeActive() }
    }

    /**
     * Not gated: reaches base on every device regardless of reported features.
     */
    override fun getComfortModeActivation(): zv9<ComfortModeActivation> = base.getComfortModeActivation()

    override fun getMixerCircuitPumpMinMaxLimit(index: Int): zv9<IndexedConfig> = base.getMixerCircuitPumpMinMaxLimit(index)

    /**
     * Writes are not gated even where the matching read is, for example exhaust pipe type, gas
     * type, exhaust pipe length, regulation mode, daylight saving time and thermostat terminal
     * function; they reach base whatever features the device reports.
     */
    override fun setExhaustPipeType(exhaustPipeType: ExhaustPipeSystem): kv9 = base.setExhaustPipeType(exhaustPipeType)

    override fun getWaterPressureConfiguration(): zv9<WaterPressureConfiguration> = base.getWaterPressureConfiguration()

    override fun getLegionellaProtectionActivation(): zv9<SettingsFlags> = base.getLegionellaProtectionActivation()

    override fun setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus: OnOffState): kv9 = base.setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus)

    override fun getFillingVenting(): zv9<VentingProgress> = base.getFillingVenting()

    /**
     * Forwarded with no feature check. A caller that uses this directly skips the switch done in
     * getObjectDetails.
     */
    override fun observeConfigurations(): zv9<HmuCommunicationParameter> = base.observeConfigurations()

    override fun setExhaustPipeLength(exhaustPipeLength: ExhaustPipe): kv9 = base.setExhaustPipeLength(exhaustPipeLength)

    override fun getFunctionMatrix(): zv9<ExchangeMeterConfig> = base.getFunctionMatrix()

    override fun getTime(): zv9<Time> = base.getTime()

    override fun isConnected(): zv9<Boolean> = base.isConnected()

    override fun setIncreasedReturnTemperature(increasedReturnTemperatureSetpoint: RaisedReturnTemperature): kv9 =
        base.setIncreasedReturnTemperature(increasedReturnTemperatureSetpoint)

    override fun getApartmentProperty(): zv9<ApartmentProperty> = base.getApartmentProperty()

    override fun setFunctionMatrix(functionMatrix: ExchangeMeterConfig): kv9 = base.setFunctionMatrix(functionMatrix)

    override fun getFuelCellPrimaryPump(): zv9<ActuatorState> = base.getFuelCellPrimaryPump()

    override fun setStartUpWizardStarted(enabled: Boolean): kv9 = base.setStartUpWizardStarted(enabled)

    override fun enableGatewayRemote(gatewayRemoteEnable: BooleanHolder): kv9 = base.enableGatewayRemote(gatewayRemoteEnable)

    override fun getSensorSettings(index: Int): zv9<SensorSettings> = base.getSensorSettings(index)

    override fun setGenericDigitalInputConfiguration(genericDigitalInputConfiguration: DigitalInput): kv9 = base.setGenericDigitalInputConfiguration(genericDigitalInputConfiguration)

    override fun setDate(date: SimpleDate): kv9 = base.setDate(date)

    override fun getDiverterValveFuelCellHydraulicTower(): zv9<DiverterValveFuelCellHydraulicTower> = base.getDiverterValveFuelCellHydraulicTower()

    override fun observeConnection(): zv9<Boolean> = base.observeConnection()

    override fun setDeviceTime(time: Time): kv9 = base.setDeviceTime(time)

    override fun setSwitchVoltageSettings(mixerXCircuitProperty: SwitchVoltageSettings): kv9 = base.setSwitchVoltageSettings(mixerXCircuitProperty)

    override fun setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint: DomesticHotWaterTemperatureSetpoint): kv9 = base.setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint)

    override fun setDigitalAccessoryFunction(digitalAccessoryFunction: DigitalAccessoryFunction): kv9 = base.setDigitalAccessoryFunction(digitalAccessoryFunction)

    override fun getGenericDigitalInputConfiguration(index: Int): zv9<DigitalInput> = base.getGenericDigitalInputConfiguration(index)

    override fun setMixerCircuitProperty(mixerXCircuitProperty: HeatingConfig): kv9 = base.setMixerCircuitProperty(mixerXCircuitProperty)

    override fun getFuelCellStatus(): zv9<FuelCellStatus> = base.getFuelCellStatus()

    override fun getRoomOneProperty(): zv9<RoomProperty> = base.getRoomOneProperty()

    override fun waitUntilReady(): kv9 = base.waitUntilReady()

    override fun setElectricHeaterConfiguration(electricHeaterConfiguration: ElectricHeaterParams): kv9 = base.setElectricHeaterConfiguration(electricHeaterConfiguration)

    override fun setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus): kv9 = base.setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus)

    override fun getMixerCircuitProperty(index: Int): zv9<HeatingConfig> = base.getMixerCircuitProperty(index)

    override fun getScaldProtection(): zv9<PromptPreferences> = base.getScaldProtection()

    override fun getCircuitName(index: Int): zv9<String> = base.getCircuitName(index)

    override fun setServiceNextDate(serviceNextDate: MaintenanceInterval): kv9 = base.setServiceNextDate(serviceNextDate)

    override fun setBuildingType(buildingType: BuildingType): kv9 = base.setBuildingType(buildingType)

    override fun setLegionellaProtectionTargetTemperature(legionellaProtectionTargetTemperatureSetpoint: IntWrapper): kv9 =
        base.setLegionellaProtectionTargetTemperature(legionellaProtectionTargetTemperatureSetpoint)

    override fun setMixerCircuitPumpMinMaxLimit(mixerXCircuitPumpMinMaxLimit: IndexedConfig): kv9 = base.setMixerCircuitPumpMinMaxLimit(mixerXCircuitPumpMinMaxLimit)

    /**
     * The index list is passed on as given; any filtering by available indexes happens in base,
     * not here.
     */
    override fun getMixerCircuitProperties(availableIndexes: List<Int>): zv9<List<HeatingConfig>> = base.getMixerCircuitProperties(availableIndexes)

    override fun setInstallationConfirmationDate(installationConfirmationDate: InstallationConfirmationDate): kv9 = base.setInstallationConfirmationDate(installationConfirmationDate)

    override fun setScaldProtection(scaldProtection: PromptPreferences): kv9 = base.setScaldProtection(scaldProtection)

    override fun getStoredTimeSchedule(): zv9<TimeSchedule> = base.getStoredTimeSchedule()

    override fun setActorSensorTest(actorSensorTest: HeatingDefaults): kv9 = base.setActorSensorTest(actorSensorTest)

    override fun getActorSensorTest(): zv9<HeatingDefaults> = base.getActorSensorTest()

    override fun getProcessStep(index: Int): zv9<ProcessStep> = base.getProcessStep(index)

    override fun setGasType(gasType: GasType): kv9 = base.setGasType(gasType)

    override fun setTimeSettingSource(timeSettingSource: ConnectionModeHolder): kv9 = base.setTimeSettingSource(timeSettingSource)

    override fun getFuelCellOperationStatus(): zv9<FuelCellOperationStatus> = base.getFuelCellOperationStatus()

    override fun getFillingVentingHmu(): zv9<DeviceStatus> = base.getFillingVentingHmu()

    override fun getHydraulicConfiguration(): zv9<HydraulicSystemConfig2> = base.getHydraulicConfiguration()

    override fun enableGatewayAp(gatewayApEnable: EnabledFlag): kv9 = base.enableGatewayAp(gatewayApEnable)

    override fun getFlueGasSensorTestModeStatus(index: Int): zv9<FlueGasSensorTestModeStatus> = base.getFlueGasSensorTestModeStatus(index)

    override fun getUniversalTimeCoordinatedOffset(): zv9<TimeZoneSettings> = base.getUniversalTimeCoordinatedOffset()

    override fun setLegionellaProtectionActivation(legionellaProtectionActivation: SettingsFlags): kv9 = base.setLegionellaProtectionActivation(legionellaProtectionActivation)

    override fun setMixerCircuitCentralHeatingCurve(mixerXCircuitCentralHeatingCurve: ZoneLimits): kv9 = base.setMixerCircuitCentralHeatingCurve(mixerXCircuitCentralHeatingCurve)

    override fun setElectricalHeaterSmartGridLock(enableElectricalHeaterSmartGridLock: OffOnStatusModel): kv9 =
        base.setElectricalHeaterSmartGridLock(enableElectricalHeaterSmartGridLock)

    override fun getActiveTimeSchedule(): zv9<TimeSchedule> = base.getActiveTimeSchedule()

    override fun setHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2): kv9 = base.setHydraulicConfiguration(hydraulicConfiguration)

    override fun setFuelCellCompletionNotification(fuelCellCompletionNotification: CompletionState): kv9 = base.setFuelCellCompletionNotification(fuelCellCompletionNotification)

    /**
     * Has the same j61 result shape as the gated reads but is forwarded with no feature check, so
     * it reaches base on every device.
     */
    override fun getUltraLowNitroOxideStatus(): zv9<j61<OnOffState>> = base.getUltraLowNitroOxideStatus()

    override fun getSmartGridTemperatureOffsets(): zv9<TemperatureOffsets> = base.getSmartGridTemperatureOffsets()

    /**
     * Every gated read and every switched read or write calls this once per call and takes its
     * features from the result, so each such call reaches base.getStatus. It is the only source of
     * the feature checks in this class; whatever it returns decides all of them.
     */
    override fun getStatus(): DeviceRelease = base.getStatus()

    override fun setMixerCircuitFlowTemperatureLimit(mixerXCircuitFlowTemperatureMinimumMaximumLimit: ZoneSettings): kv9 =
        base.setMixerCircuitFlowTemperatureLimit(mixerXCircuitFlowTemperatureMinimumMaximumLimit)

    override fun setLanguage(userLanguage: Language): kv9 = base.setLanguage(userLanguage)

    override fun setScreedDryingProfile(screedDryingProfile: StepLevel): kv9 = base.setScreedDryingProfile(screedDryingProfile)

    override fun getScreedDryingProfile(): zv9<StepLevel> = base.getScreedDryingProfile()

    override fun getZigbeeDevices(): zv9<ZigbeeDeviceHolder> = base.getZigbeeDevices()

    override fun getFeatureSettings(): zv9<HeatingFeatureSettings> = base.getFeatureSettings()

    override fun getFillingVentingAt(index: Int): zv9<VentingProgress> = base.getFillingVentingAt(index)

    override fun setFuelCellRunRequest(fuelCellRunRequest: StartRequest): kv9 = base.setFuelCellRunRequest(fuelCellRunRequest)

    override fun getFuelCellGasTypeSetting(): zv9<FuelCellGasTypeSetting> = base.getFuelCellGasTypeSetting()

    override fun setOperatingHoursTillService(operatingHoursTillService: OperatingHours): kv9 = base.setOperatingHoursTillService(operatingHoursTillService)

    override fun setThermostatTerminalFunction(thermostatTerminalXFunction: HeatingCircuitSetting): kv9 =
        base.setThermostatTerminalFunction(thermostatTerminalXFunction)

    override fun setUniversalTimeCoordinatedOffset(universalTimeCoordinatedOffset: TimeZoneSettings): kv9 =
        base.setUniversalTimeCoordinatedOffset(universalTimeCoordinatedOffset)

    override fun setFillingVenting(fillingVenting: VentingProgress): kv9 = base.setFillingVenting(fillingVenting)

    override fun getWeekday(): zv9<Weekday> = base.getWeekday()

    override fun setDiverterValveFuelCellHydraulicTower(diverterValveFuelCellHydraulicTower: DiverterValveFuelCellHydraulicTower): kv9 =
        base.setDiverterValveFuelCellHydraulicTower(diverterValveFuelCellHydraulicTower)

    override fun getActivatedFeatures(): zv9<SystemCapabilities> = base.getActivatedFeatures()

    override fun getActivatedFeaturesSrc(): zv9<SystemCapabilities> = base.getActivatedFeaturesSrc()

    override fun getPersistentStorageSupplier(): zv9<PersistentStorageSupplier> = base.getPersistentStorageSupplier()

    override fun setFuelCellGasTypeSetting(fuelCellGasTypeSetting: FuelCellGasTypeSetting): kv9 = base.setFuelCellGasTypeSetting(fuelCellGasTypeSetting)

    override fun setTime(time: Time): kv9 = base.setTime(time)

    override fun getHeatingCircuit(index: Int): zv9<HeatingCircuit> = base.getHeatingCircuit(index)

    override fun getMixerCircuitStatus(index: Int): zv9<MixerCircuitStatus> = base.getMixerCircuitStatus(index)

    /**
     * Forwarded with no feature check, like observeConfigurations; only setObjectDetails picks
     * this route based on INSTALLATION_ALTITUDE.
     */
    override fun saveConfiguration(objectDetails: HmuCommunicationParameter): kv9 = base.saveConfiguration(objectDetails)

    override fun getDomesticHotWaterTemperatureSetpoint(): zv9<DomesticHotWaterTemperatureSetpoint> = base.getDomesticHotWaterTemperatureSetpoint()

    override fun setFeatureSettings(features: HeatingFeatureSettings): kv9 = base.setFeatureSettings(features)

    override fun setActivatedFeatures(features: SystemCapabilities): kv9 = base.setActivatedFeatures(features)

    override fun startDiagnosticSession(diagnosticSession: DiagnosticSession): kv9 = base.startDiagnosticSession(diagnosticSession)

    override fun getBuildingType(): zv9<BuildingType> = base.getBuildingType()

    override fun getSettings(): zv9<LevelConfig> = base.getSettings()

    override fun setGatewayRemoteSsid(gatewayRemoteSsid: TitleSubtitle): kv9 = base.setGatewayRemoteSsid(gatewayRemoteSsid)

    override fun getLanguage(): zv9<Language> = base.getLanguage()

    override fun setWeekday(weekday: Weekday): kv9 = base.setWeekday(weekday)

    override fun setRegulationMode(regulationMode: RegulationMode): kv9 = base.setRegulationMode(regulationMode)

    override fun getTaskState(): zv9<TaskState> = base.getTaskState()

    override fun getServiceNextDate(): zv9<MaintenanceInterval> = base.getServiceNextDate()

    override fun setPersistentStorageSupplier(persistentStorageSupplier: PersistentStorageSupplier): kv9 = base.setPersistentStorageSupplier(persistentStorageSupplier)

    /**
     * The index list is passed on as given; this class does not check it against device features.
     */
    override fun getGatewayRemoteVisible(availableIndexes: List<Int>): zv9<List<List<String>>> = base.getGatewayRemoteVisible(availableIndexes)

    override fun getSmartGridFeature(): zv9<SmartGridMode> = base.getSmartGridFeature()

    override fun setApartmentProperty(apartmentOneProperty: ApartmentProperty): kv9 = base.setApartmentProperty(apartmentOneProperty)

    override fun getElectricalHeaterSmartGridLock(): zv9<OffOnStatusModel> = base.getElectricalHeaterSmartGridLock()

    override fun getTcuIdentification(): zv9<String> = base.getTcuIdentification()

    override fun getCountry(): zv9<ContactDetails.Country> = base.getCountry()

    override fun getIntegerSetting(): zv9<Int> = base.getIntegerSetting()

    override fun setHeatingCircuit(mixerXCircuitProperty: HeatingCircuit): kv9 = base.setHeatingCircuit(mixerXCircuitProperty)

    override fun getDtcErrors(): zv9<List<DtcError>> = base.getDtcErrors()

    override fun getDate(): zv9<SimpleDate> = base.getDate()

    override fun setWaterPressureConfiguration(waterPressureConfiguration: WaterPressureConfiguration): kv9 =
        base.setWaterPressureConfiguration(waterPressureConfiguration)

    override fun getBusTopologyHems(index: Int): zv9<BusAddressList> = base.getBusTopologyHems(index)

    override fun getDevice(): zv9<DeviceRelease> = base.getDevice()

    override fun setFuelCellPrimaryPump(fuelCellPrimaryPump: ActuatorState): kv9 = base.setFuelCellPrimaryPump(fuelCellPrimaryPump)

    override fun getDigitalAccessoryFunctions(index: Int): zv9<List<DigitalAccessoryFunction>> = base.getDigitalAccessoryFunctions(index)

    override fun getSerialNumber(): zv9<String> = base.getSerialNumber()

    override fun getDeviceTime(): zv9<Time> = base.getDeviceTime()

    override fun getElectricHeaterConfiguration(): zv9<ElectricHeaterParams> = base.getElectricHeaterConfiguration()

    override fun getMixerCircuitCentralHeatingCurve(index: Int): zv9<ZoneLimits> = base.getMixerCircuitCentralHeatingCurve(index)

    override fun getTimeSchedule(): zv9<TimeSchedule> = base.getTimeSchedule()

    /**
     * From here on several return types are left to inference, so these overrides always take on
     * whatever type base declares for the same method.
     */
    override fun setSettings(settings: LevelConfig) = base.setSettings(settings)

    override fun getMixerCircuitFlowTemperatureLimit(index: Int) = base.getMixerCircuitFlowTemperatureLimit(index)

    override fun getFuelCellTargetOperationMode() = base.getFuelCellTargetOperationMode()

    /**
     * Forwarded with no feature check; setServiceEngineer reaches this only when
     * CONTRACTOR_DETAILS_0420 is supported.
     */
    override fun deleteConfiguration(serviceEngineer: Contractor) = base.deleteConfiguration(serviceEngineer)

    override fun getFuelCellReading() = base.getFuelCellReading()
    override fun getFuelCellProcessNumber(refreshInterval: Int) = base.getFuelCellProcessNumber(refreshInterval)
    override fun getFuelCellCondition(refreshInterval: Int) = base.getFuelCellCondition(refreshInterval)
    override fun getFuelCellStateTwo(refreshInterval: Int) = base.getFuelCellStateTwo(refreshInterval)
    override fun getElectricalPowerOutput(refreshInterval: Int) = base.getElectricalPowerOutput(refreshInterval)

    override fun setFuelCellTargetOperationMode(fuelCellTargetOperationMode: Options) = base.setFuelCellTargetOperationMode(fuelCellTargetOperationMode)

    override fun setSmartGridTemperatureOffsets(smartGridTemperatureOffsets: TemperatureOffsets) = base.setSmartGridTemperatureOffsets(smartGridTemperatureOffsets)

    override fun setTimeScheduleDay(timeScheduleDay: TimeScheduleDay) = base.setTimeScheduleDay(timeScheduleDay)

    override fun setCountry(country: ContactDetails.Country) = base.setCountry(country)

    override fun getElectricalHeaterSmartGridIncreaseMaxDemand(): zv9<MeterConfig> = base.getElectricalHeaterSmartGridIncreaseMaxDemand()

    override fun setTemperatureSetpoint(temperatureSetpoint: BaseSetting) = base.setTemperatureSetpoint(temperatureSetpoint)

    override fun getSizeBounds() = base.getSizeBounds()

    override fun setCentralHeatingCircuitName(centralHeatingXCircuitName: CentralHeatingCircuitName) = base.setCentralHeatingCircuitName(centralHeatingXCircuitName)

    override fun setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork: GatewayRemoteScanNetwork) = base.setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork)

    override fun setInstallationInProgress(enabled: Boolean): kv9 = base.setInstallationInProgress(enabled)

    override fun getGatewayRemoteScanNetwork() = base.getGatewayRemoteScanNetwork()

    override fun getSupportedFeatures() = base.getSupportedFeatures()

    override fun configureDevices(zigBeeConfigurationList: List<ZigBeeConfigureDevice>) = base.configureDevices(zigBeeConfigurationList)

    override fun getZigBeePairingStatus(refreshInterval: Int) = base.getZigBeePairingStatus(refreshInterval)

    override fun setRefrigerationCircuitStatus(refrigerationCircuitStatus: DeviceState) = base.setRefrigerationCircuitStatus(refrigerationCircuitStatus)

    override fun setFillingVentingHmu(fillingVentingHMU: DeviceStatus): kv9 = base.setFillingVentingHmu(fillingVentingHMU)

    override fun setItemByte(itemByte: ItemByte) = base.setItemByte(itemByte)

    override fun setFuelCellCountry(fuelCellCountry: Country) = base.setFuelCellCountry(fuelCellCountry)

    override fun getFuelCellCountry(): zv9<Country> = base.getFuelCellCountry()

    override fun getCircuitValue(index: Int) = base.getCircuitValue(index)

    override fun setMaximumPowerElectricalHeater(maximumPowerElectricalHeater: HeaterMaxPower) = base.setMaximumPowerElectricalHeater(maximumPowerElectricalHeater)

    override fun getMaximumPowerElectricalHeater(): zv9<HeaterMaxPower> = base.getMaximumPowerElectricalHeater()

    override fun getUnitsAndFormats() = base.getUnitsAndFormats()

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

    override fun setDaylightSavingTimeActive(daylightSavingTimeActive: StartEndSettings) = base.setDaylightSavingTimeActive(daylightSavingTimeActive)

    override fun getIntegerStatus() = base.getIntegerStatus()

    override fun setUnitsAndFormats(unitsAndFormats: DisplaySettings) = base.setUnitsAndFormats(unitsAndFormats)

}
