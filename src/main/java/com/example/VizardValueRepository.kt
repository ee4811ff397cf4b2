package com.example

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import org.mapstruct.factory.Mappers

import com.zenbetor.vizard.data.entity.mapper.ActivatedFeaturesMapper
import com.zenbetor.vizard.data.entity.mapper.ActorSensorTestMapper
import com.zenbetor.vizard.data.entity.mapper.ApartmentOnePropertyMapper
import com.zenbetor.vizard.data.entity.mapper.BuildingTypeMapper
import com.zenbetor.vizard.data.entity.mapper.CentralHeatingPartLoadPercentMapper
import com.zenbetor.vizard.data.entity.mapper.CentralHeatingXCircuitNameMapper
import com.zenbetor.vizard.data.entity.mapper.ConfigurationFileItemMapper
import com.zenbetor.vizard.data.entity.mapper.ContactDetailsMapper
import com.zenbetor.vizard.data.entity.mapper.DigitalAccessoryFunctionMapper
import com.zenbetor.vizard.data.entity.mapper.DiverterValveFuelCellHydraulicTowerMapper
import com.zenbetor.vizard.data.entity.mapper.DomesticHotWaterActivationControlMapper
import com.zenbetor.vizard.data.entity.mapper.DomesticHotWaterComfortModeActivationMapper
import com.zenbetor.vizard.data.entity.mapper.DomesticHotWaterFlowMetaDataMapper
import com.zenbetor.vizard.data.entity.mapper.DomesticHotWaterTemperatureSetPointMapper
import com.zenbetor.vizard.data.entity.mapper.ElectricHeaterConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.ElectricalPowerOutputMapper
import com.zenbetor.vizard.data.entity.mapper.EnableElectricalHeaterSmartGridIncreaseMaxDemandMapper
import com.zenbetor.vizard.data.entity.mapper.EnableElectricalHeaterSmartGridLockMapper
import com.zenbetor.vizard.data.entity.mapper.ExhaustPipeLengthMapper
import com.zenbetor.vizard.data.entity.mapper.ExhaustPipeTypeMapper
import com.zenbetor.vizard.data.entity.mapper.FillingVentingHMUMapper
import com.zenbetor.vizard.data.entity.mapper.FillingVentingMapper
import com.zenbetor.vizard.data.entity.mapper.FlueGasSensorTestModeMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellCompletionNotificationMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellConditionMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellCountryMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellGasTypeSettingMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellModeResultMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellPrimaryPumpMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellProcessNumberMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellRunRequestMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellRunRequestResultMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellStateMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellStateTwoMapper
import com.zenbetor.vizard.data.entity.mapper.FuelCellTargetOperationModeMapper
import com.zenbetor.vizard.data.entity.mapper.FunctionMatrixMapper
import com.zenbetor.vizard.data.entity.mapper.GasTypeMapper
import com.zenbetor.vizard.data.entity.mapper.GenericDigitalInputConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.HMUPersistentStorageSupplier75Mapper
import com.zenbetor.vizard.data.entity.mapper.HMUPersistentStorageSupplierMapper
import com.zenbetor.vizard.data.entity.mapper.HydraulicConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.HydraulicConfigurationSchemaMapper
import com.zenbetor.vizard.data.entity.mapper.IncreasedReturnTemperatureSetpointMapper
import com.zenbetor.vizard.data.entity.mapper.InstallationConfirmationMapper
import com.zenbetor.vizard.data.entity.mapper.LegionellaProtectionActivationMapper
import com.zenbetor.vizard.data.entity.mapper.LegionellaProtectionStartTimeMapper
import com.zenbetor.vizard.data.entity.mapper.LegionellaProtectionTargetTemperatureSetpointMapper
import com.zenbetor.vizard.data.entity.mapper.LegionellaProtectionWeekdayMapper
import com.zenbetor.vizard.data.entity.mapper.MaximumPowerElectricalHeaterMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitCentralHeatingCurveMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitFixedValueFlowTemperatureSetpointMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitFlowTemperatureMinimumMaximumLimitMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitPropertyMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitPumpMinimumMaximumLimitMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitRoomTemperatureSetPointMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitSummerSavingTemperatureThresholdMapper
import com.zenbetor.vizard.data.entity.mapper.MixerXCircuitThresholdCoolingMapper
import com.zenbetor.vizard.data.entity.mapper.NoiseReductionSettingsMapper
import com.zenbetor.vizard.data.entity.mapper.NoiseReductionTimeScheduleDayMapper
import com.zenbetor.vizard.data.entity.mapper.ObjectDetails0421Mapper
import com.zenbetor.vizard.data.entity.mapper.ObjectDetailsMapper
import com.zenbetor.vizard.data.entity.mapper.OperatingHoursTillServiceMapper
import com.zenbetor.vizard.data.entity.mapper.PersistentStorageStatusMapper
import com.zenbetor.vizard.data.entity.mapper.RefrigerationCircuitStatusMapper
import com.zenbetor.vizard.data.entity.mapper.RegulationModeMapper
import com.zenbetor.vizard.data.entity.mapper.RoomOnePropertyMapper
import com.zenbetor.vizard.data.entity.mapper.ScaldProtectionMapper
import com.zenbetor.vizard.data.entity.mapper.ScreedDryingProfileMapper
import com.zenbetor.vizard.data.entity.mapper.ServiceEngineer0420Mapper
import com.zenbetor.vizard.data.entity.mapper.ServiceEngineerMapper
import com.zenbetor.vizard.data.entity.mapper.ServiceNextDateMapper
import com.zenbetor.vizard.data.entity.mapper.SmartGridFeatureMapper
import com.zenbetor.vizard.data.entity.mapper.SmartGridTemperatureOffsetsMapper
import com.zenbetor.vizard.data.entity.mapper.SupportedFeaturesMapper
import com.zenbetor.vizard.data.entity.mapper.ThermostatTerminalXFunctionMapper
import com.zenbetor.vizard.data.entity.mapper.TimeScheduleDayMapper
import com.zenbetor.vizard.data.entity.mapper.TimeSettingSourceMapper
import com.zenbetor.vizard.data.entity.mapper.UltraLowOxideStatusActiveMapper
import com.zenbetor.vizard.data.entity.mapper.UniversalTimeCoordinatedOffsetMapper
import com.zenbetor.vizard.data.entity.mapper.WaterPressureConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.WaterPressureSensorMapper
import com.zenbetor.vizard.data.entity.mapper.ZigBeeDevicesStatusMapper
import com.zenbetor.vizard.data.entity.mapper.ZigBeePairingStatusMapper
import com.zenbetor.vizard.data.entity.mapper.ZigBeePreConfiguredListMapper

/**
 * Each getter reads one raw value object, whose constructor arguments choose which entry and which
 * circuit or day to read, and maps it to a domain type. Each setter maps a domain object back and
 * saves it. Reading and saving come from DeviceDataRepository; the mapped API is
 * CommunicationRepository.
 */
open class VizardValueRepository(
    connection: DeviceConnection,
    keyApi: AuthRepository,
    context: Context,
    encryptedPrefs: SharedPreferences
) : DeviceDataRepository(connection, encryptedPrefs, keyApi, context), CommunicationRepository {
    /**
     * Get next date service on device
     */
    override fun getServiceNextDate(): Observable<MaintenanceInterval> {
        // readValue receives a fresh raw value object identifying what to read; the result is
        // converted with the mapper of the same name.
        return readValue2(ServiceNextDate())
            .map { servicenextdate ->
                Mappers.getMapper(ServiceNextDateMapper::class.java).toEntity(servicenextdate)
            }
    }
    /**
     * Get activated features on device
     */
    override fun getFeatureSettings(): Observable<HeatingFeatureSettings> {
        // Reads ActivatedFeatureSettings. setFeatureSettings writes through the same mapper's
        // map overload.
        return readValue2(ActivatedFeatureSettings())
            .map { activatedfeatures ->
                Mappers.getMapper(ActivatedFeaturesMapper::class.java).toEntity(activatedfeatures)
            }
    }
    /**
     * Set function matrix on device
     */
    override fun setFunctionMatrix(functionMatrix: ExchangeMeterConfig): Completable {
        // The domain object is mapped into its raw form before saveAddress; the getter uses the
        // same mapper in the other direction.
        return saveAddress(Mappers.getMapper(FunctionMatrixMapper::class.java).transform(functionMatrix))
    }
    /**
     * Get room one property on device
     */
    override fun getRoomOneProperty(): Observable<RoomProperty> {
        return readValue2(RoomOnePropertyVdd())
            .map { roomoneproperty ->
                Mappers.getMapper(RoomOnePropertyMapper::class.java).map(roomoneproperty)
            }
    }
    /**
     * Get mixer x circuit pump min max limit on device
     */
    override fun getMixerCircuitPumpMinMaxLimit(number: Int): Observable<PumpSpeed> {
        // The method reference calls Mappers.getMapper once, when the chain is built. The lambda
        // form in the other getters looks the mapper up again for every emitted value.
        return readValue2(MixerXCircuitPumpMinimumMaximumLimitVdd(number))
            .map(Mappers.getMapper(MixerXCircuitPumpMinimumMaximumLimitMapper::class.java)::transform)
    }
    /**
     * Save configuration on device
     */
    override fun saveConfiguration(objectDetails: HmuCommunicationParameter): Completable {
        // Writes through ObjectDetails0421Mapper into a ThermalSettings value.
        // observeConfigurations reads ThermalSettings back through the same mapper, while
        // getObjectDetails and setObjectDetails use ObjectDetailsMapper for the same domain type.
        val value: ThermalSettings = Mappers.getMapper(ObjectDetails0421Mapper::class.java).transform(objectDetails)
        return saveAddress(value)
    }
    /**
     * Get mixer x circuit properties for the given indexes on device
     */
    override fun getMixerCircuitProperties(availableIndexes: List<Int>): Observable<List<HeatingConfig>> {
        // Reads each listed circuit index; despite the name, nothing is written. Observable.range
        // emits the positions 0 until size, and each position is turned into its circuit index
        // before the read. An empty list emits nothing and yields an empty list. flatMap
        // subscribes to every read at once, so the result follows the order in which reads emit,
        // not the order of availableIndexes. take(size) ends the stream after one mapped value per
        // requested index, even if a read emits again. toList emits only after that, and an error
        // from any single read fails the whole list.
        return Observable.range(0, availableIndexes.size)
            .flatMap { index ->
                readValue2(MixerCircuitProperties(availableIndexes[index]))
            }
            .map { mixerCircuitProperties ->
                Mappers.getMapper(MixerXCircuitPropertyMapper::class.java).transform(mixerCircuitProperties)
            }
            .take(availableIndexes.size.toLong())
            .toList()
            .toObservable()
    }
    /**
     * Get fuel cell mode result on device
     */
    override fun getFuelCellStatus(): Observable<FuelCellStatus> {
        return readValue2(FuelCellModeResultVdd())
            .map { fuelcellmoderesult ->
                Mappers.getMapper(FuelCellModeResultMapper::class.java).transform(fuelcellmoderesult)
            }
    }
    /**
     * Get dhw time schedule on device
     */
    override fun getStoredTimeSchedule(): Observable<CirculationSchedule> {
        // Reads the seven day entries with indices 0 to 6 and gathers them into one schedule.
        // flatMap runs all seven reads concurrently, so list position matches the day index only
        // if the reads emit in index order. toList waits until every day's read completes; one
        // failing day fails the whole schedule and no partial list is emitted.
        return Observable.range(0, 7)
            .flatMap { layer ->
                readValue2(DomesticHotWaterTimeScheduleDayVdd(layer))
            }
            .map { scheduleDay ->
                Mappers.getMapper(TimeScheduleDayMapper::class.java).transform(scheduleDay)
            }
            .toList()
            .map { daysList -> CirculationSchedule(daysList) }
            .toObservable()
    }
    /**
     * Get central heating x circuit name on device
     */
    override fun getCircuitName(number: Int): Observable<String> {
        // No mapper is used. The raw name field is emitted as is.
        return readValue2(CentralHeatingXCircuitNameVdd(number))
            .map { circuitName ->
                circuitName.heatingCircuitName
            }
    }
    /**
     * Set time schedule day on device
     */
    override fun setTimeScheduleDay(timeScheduleDay: DailySchedule): Completable {
        // The when is the returned expression, so it must cover every ScheduleType. Adding a new
        // type stops this from compiling until a branch is added. The result of prepareTimeSlots()
        // is discarded by let, and the mapper then reads timeScheduleDay itself, so preparation is
        // called before mapping. Moving the transform ahead of it would map slots that were never
        // prepared.
        return when (timeScheduleDay.scheduleType) {
            TimeScheduleDay.ScheduleType.CIRCULATION, TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, TimeScheduleDay.ScheduleType.DHW -> {
                saveAddress(timeScheduleDay.prepareTimeSlots().let {
                    Mappers.getMapper(TimeScheduleDayMapper::class.java).transform(timeScheduleDay)
                })
            }
            // Noise reduction days need their own slot preparation and mapper.
            // prepareNoiseReductionTimeSlots() runs first for its effect on timeScheduleDay, and
            // the lambda's argument is ignored.
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION -> {
                saveAddress(timeScheduleDay.prepareNoiseReductionTimeSlots().let {
                    Mappers.getMapper(NoiseReductionTimeScheduleDayMapper::class.java).transform(timeScheduleDay)
                })
            }
        }
    }
    /**
     * Set fuel cell target operation mode on device
     */
    override fun setFuelCellTargetOperationMode(fuelCellTargetOperationMode: Options): Completable {
        return saveAddress(Mappers.getMapper(FuelCellTargetOperationModeMapper::class.java).transform(fuelCellTargetOperationMode))
    }
    /**
     * Set temperature setpoint on device
     */
    override fun setTemperatureSetpoint(temperatureSetpoint: BaseSetting): Completable {
        // A zone setting goes to the fixed-value flow setpoint and a schedule goes to the room
        // temperature setpoint; another setting (TemperatureValues) writes nothing here.
        return when (temperatureSetpoint) {
            is ExtendedZoneSettings -> {
                saveAddress(Mappers.getMapper(MixerXCircuitFixedValueFlowTemperatureSetpointMapper::class.java).transform(temperatureSetpoint))
            }
            is ExtendedSchedule -> {
                saveAddress(Mappers.getMapper(MixerXCircuitRoomTemperatureSetPointMapper::class.java)
                        .transform(temperatureSetpoint))
            }
            else -> Completable.complete()
        }
    }
    /**
     * Set limit threshold on device
     */
    override fun setSwitchVoltageSettings(mixerXCircuitProperty: LimitThreshold): Completable {
        return saveAddress(Mappers.getMapper(MixerXCircuitThresholdCoolingMapper::class.java)
                .transform(mixerXCircuitProperty))
    }
    /**
     * Set enable electrical heater smart grid increase max demand on device
     */
    override fun setElectricalHeaterSmartGridIncreaseMaxDemand(
        enableElectricalHeaterSmartGridIncreaseMaxDemand: MeterConfig
    ): Completable {
        return saveAddress(Mappers.getMapper(EnableElectricalHeaterSmartGridIncreaseMaxDemandMapper::class.java)
                .map(enableElectricalHeaterSmartGridIncreaseMaxDemand))
    }
    /**
     * Get circulation time schedule on device
     */
    override fun getActiveTimeSchedule(): Observable<CirculationSchedule> {
        // Same seven-day gathering as the hot water schedule, using the circulation day value.
        // flatMap means list order follows arrival order, and all seven reads must complete before
        // CirculationSchedule is built.
        return Observable.range(0, 7)
            .flatMap { index ->
                readValue2(DomesticHotWaterCirculationTimeScheduleDayVdd(index))
            }
            .map { scheduleDay ->
                Mappers.getMapper(TimeScheduleDayMapper::class.java).transform(scheduleDay)
            }
            .toList()
            .map { daysList -> CirculationSchedule(daysList) }
            .toObservable()
    }
    /**
     * Set switch voltage settings on device
     */
    override fun setHeatingCircuit(mixerXCircuitProperty: HeatingCircuit): Completable {
        return saveAddress(Mappers.getMapper(MixerXCircuitSummerSavingTemperatureThresholdMapper::class.java)
                .map(mixerXCircuitProperty))
    }
    /**
     * Observe configuration on device
     */
    override fun observeConfigurations(): Observable<HmuCommunicationParameter> {
        // Counterpart of saveConfiguration. It reads ThermalSettings, not ObjectDetailsVdd, and
        // maps it with ObjectDetails0421Mapper into HmuCommunicationParameter.
        return readValue2(ThermalSettings())
            .map { objectDetails0421 ->
                Mappers.getMapper(ObjectDetails0421Mapper::class.java).transform(objectDetails0421)
            }
    }
    /**
     * Set maximum power electrical heater on device
     */
    override fun setMaximumPowerElectricalHeater(maximumPowerElectricalHeater: HeaterMaxPower): Completable {
        return saveAddress(Mappers.getMapper(MaximumPowerElectricalHeaterMapper::class.java)
                .map(maximumPowerElectricalHeater))
    }
    /**
     * Set generic digital input configuration on device
     */
    override fun setGenericDigitalInputConfiguration(
        genericDigitalInputConfiguration: DigitalInput
    ): Completable {
        return saveAddress(Mappers.getMapper(GenericDigitalInputConfigurationMapper::class.java)
                .map(genericDigitalInputConfiguration))
    }
    /**
     * Get ultra low nitro oxide status active on device
     */
    override fun getUltraLowNitroOxideStatus(): Observable<Optional<OnOffState>> {
        // Callers receive the mapped value inside Wrapper, typed as Optional.
        // setUltraLowNitroOxideStatus writes through the same mapper.
        return readValue2(UltraLowOxideStatusActiveVdd())
            .map { ultraLowOxideStatusActive ->
                Wrapper(Mappers.getMapper(UltraLowOxideStatusActiveMapper::class.java).transform(ultraLowOxideStatusActive))
            }
    }
    /**
     * Get enable electrical heater smart grid lock on device
     */
    override fun getElectricalHeaterSmartGridLock(): Observable<DeviceOffCommand> {
        return readValue2(EnableElectricalHeaterSmartGridLockVdd())
            .map { enableelectricalheatersmartgridlock ->
                Mappers.getMapper(EnableElectricalHeaterSmartGridLockMapper::class.java).map(enableelectricalheatersmartgridlock)
            }
    }
    /**
     * Get zigbee devices status on device
     */
    override fun getZigbeeDevices(): Observable<ZigbeeDeviceHolder> {
        return readValue2(ZigBeeDeviceStatusVdd())
            .map { zigBeeDeviceStatus ->
                Mappers.getMapper(ZigBeeDevicesStatusMapper::class.java).map(zigBeeDeviceStatus)
            }
    }
    /**
     * Set time setting source on device
     */
    override fun setTimeSettingSource(timeSettingSource: ConnectionModeHolder): Completable {
        return saveAddress(Mappers.getMapper(TimeSettingSourceMapper::class.java).transform(timeSettingSource))
    }
    /**
     * Set zigbee preconfigured list on device
     */
    override fun configureDevices(zigBeeConfigurationList: List<ZigBeeConfigureDevice>): Completable {
        return saveAddress(Mappers.getMapper(ZigBeePreConfiguredListMapper::class.java).transform(zigBeeConfigurationList))
    }
    /**
     * Set value range on device
     */
    override fun setMixerCircuitCentralHeatingCurve(mixerXCircuitCentralHeatingCurve: ValueRange): Completable {
        return saveAddress(Mappers.getMapper(MixerXCircuitCentralHeatingCurveMapper::class.java)
                .transform(mixerXCircuitCentralHeatingCurve))
    }
    /**
     * Set legionella protection start time on device
     */
    override fun setDeviceTime(time: Time): Completable {
        return saveAddress(Mappers.getMapper(LegionellaProtectionStartTimeMapper::class.java).transform(time))
    }
    /**
     * Set fuel cell gas type setting on device
     */
    override fun setFuelCellGasTypeSetting(fuelCellGasTypeSetting: FuelCellGasTypeSetting): Completable {
        return saveAddress(Mappers.getMapper(FuelCellGasTypeSettingMapper::class.java).transform(fuelCellGasTypeSetting))
    }
    /**
     * Set installation confirmation on device
     */
    override fun setInstallationConfirmationDate(installationConfirmationDate: InstallationConfirmationDate): Completable {
        return saveAddress(Mappers.getMapper(InstallationConfirmationMapper::class.java).transform(installationConfirmationDate))
    }
    /**
     * Get exhaust pipe length on device
     */
    override fun getExhaustPipeLength(): Observable<Optional<ExhaustPipe>> {
        return readValue2(ExhaustPipeLength())
            .map { exhaustPipeLength ->
                Wrapper(Mappers.getMapper(ExhaustPipeLengthMapper::class.java).transform(exhaustPipeLength))
            }
    }
    /**
     * Get zigbee pairing status on device
     */
    override fun getZigBeePairingStatus(refreshInterval: Int): Observable<List<ZigBeePairingStatus>> {
        // The refresh policy is applied to the raw read before mapping, so every value it emits is
        // mapped again into a new pairing status list. refreshInterval is passed through
        // unchanged.
        return readValue2(ZigBeeDecoupleListVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { decoupleList ->
                Mappers.getMapper(ZigBeePairingStatusMapper::class.java).map(decoupleList)
            }
    }
    /**
     * Set fuel cell country on device
     */
    override fun setFuelCellCountry(fuelCellCountry: Country): Completable {
        return saveAddress(Mappers.getMapper(FuelCellCountryMapper::class.java).transform(fuelCellCountry))
    }
    /**
     * Set thermostat terminal x function on device
     */
    override fun setThermostatTerminalFunction(thermostatTerminalXFunction: HeatingCircuitSetting): Completable {
        return saveAddress(Mappers.getMapper(ThermostatTerminalXFunctionMapper::class.java).transform(thermostatTerminalXFunction))
    }
    /**
     * Set digital accessory function on device
     */
    override fun setDigitalAccessoryFunction(
        digitalAccessoryFunction: DigitalAccessoryFunction
    ): Completable {
        return saveAddress(Mappers.getMapper(DigitalAccessoryFunctionMapper::class.java).transform(digitalAccessoryFunction))
    }
    /**
     * Get legionella protection target temperature setpoint on device
     */
    override fun getIntegerSetting(): Observable<Int> {
        return readValue2(LegionellaProtectionTargetTemperatureSetpointVdd())
            .map { legionellaProtectionTargetTemperatureSetpoint ->
                Mappers.getMapper(LegionellaProtectionTargetTemperatureSetpointMapper::class.java).transform(legionellaProtectionTargetTemperatureSetpoint)
            }
    }
    /**
     * Get fuel cell process number on device
     */
    override fun getFuelCellProcessNumber(refreshInterval: Int): Observable<ProcessStep> = getProcessStep(refreshInterval)

    override fun getElectricalPowerOutput(refreshInterval: Int): Observable<Progress> = getEnergyReading(refreshInterval)

    /** The fuel cell's operating phase (state two), read again every [refreshInterval] seconds. */
    override fun getFuelCellStateTwo(refreshInterval: Int): Observable<OperatingPhase2> =
        getFuelCellValue(refreshInterval).map { OperatingPhase2.valueOf(it.fuelCellStateTwo.name) }

    override fun getProcessStep(refreshInterval: Int): Observable<ProcessStep> {
        // Repeats through the shared refresh policy; each raw process number it emits is mapped on
        // its own.
        return readValue2(FuelCellProcessNumberVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { processNumber ->
                Mappers.getMapper(FuelCellProcessNumberMapper::class.java).transform(processNumber)
            }
    }
    /**
     * Get universal time coordinated offset on device
     */
    override fun getUniversalTimeCoordinatedOffset(): Observable<TimeZoneSettings> {
        return readValue2(UtcOffsetStruct())
            .map { universalTimeCoordinatedOffset ->
                Mappers.getMapper(UniversalTimeCoordinatedOffsetMapper::class.java).transform(universalTimeCoordinatedOffset)
            }
    }
    /**
     * Set minimum maximum limit on device
     */
    override fun setMixerCircuitFlowTemperatureLimit(mixerXCircuitFlowTemperatureMinimumMaximumLimit: ZoneSettings): Completable {
        return saveAddress(Mappers.getMapper(MixerXCircuitFlowTemperatureMinimumMaximumLimitMapper::class.java)
                .transform(mixerXCircuitFlowTemperatureMinimumMaximumLimit))
    }
    /**
     * Get thermostat terminal x function on device
     */
    override fun getThermostatTerminalFunction(number: Int): Observable<Optional<HeatingCircuitSetting>> {
        return readValue2(ThermostatTerminalFunction(number))
            .map { thermostatTerminalXFunction ->
                Wrapper(Mappers.getMapper(ThermostatTerminalXFunctionMapper::class.java).transform(thermostatTerminalXFunction))
            }
    }
    /**
     * Get legionella protection activation on device
     */
    override fun getLegionellaProtectionActivation(): Observable<SettingsFlags> {
        return readValue2(LegionellaProtectionStruct())
            .map { legionellaProtectionActivation ->
                Mappers.getMapper(LegionellaProtectionActivationMapper::class.java).transform(legionellaProtectionActivation)
            }
    }
    /**
     * Set domestic hot water temperature setpoint on device
     */
    override fun setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint: DhwTemperatureSetpoint): Completable {
        return saveAddress(Mappers.getMapper(DomesticHotWaterTemperatureSetPointMapper::class.java)
                .transform(domesticHotWaterTemperatureSetpoint))
    }
    /**
     * Get hydraulic configuration on device
     */
    override fun getHydraulicConfiguration(): Observable<HydraulicSystemConfig2> {
        return readValue2(HydraulicSystemConfig())
            .map { hydraulicConfiguration ->
                Mappers.getMapper(HydraulicConfigurationMapper::class.java).toModel(hydraulicConfiguration)
            }
    }
    /**
     * Set regulation mode on device
     */
    override fun setRegulationMode(regulationMode: RegulationMode): Completable {
        return saveAddress(Mappers.getMapper(RegulationModeMapper::class.java).transform(regulationMode))
    }
    /**
     * Get filling venting hmu on device
     */
    override fun getFillingVentingHmu(): Observable<DeviceStatus> {
        return readValue2(FillingVentingState())
            .map { fillingVentingHmu ->
                Mappers.getMapper(FillingVentingHMUMapper::class.java).transform(fillingVentingHmu)
            }
    }
    /**
     * Set central heating x circuit name on device
     */
    override fun setCentralHeatingCircuitName(centralHeatingXCircuitName: CentralHeatingCircuitName): Completable {
        return saveAddress(Mappers.getMapper(CentralHeatingXCircuitNameMapper::class.java).transform(centralHeatingXCircuitName))
    }
    /**
     * Get water pressure sensor on device
     */
    override fun getSensorSettings(refreshInterval: Int): Observable<SensorSettings> {
        // Periodic variant; mapping runs on every raw sensor value the refresh policy emits, not
        // once.
        return readValue2(WaterPressureSensorVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { waterPressureSensor ->
                Mappers.getMapper(WaterPressureSensorMapper::class.java).transform(waterPressureSensor)
            }
    }
    /**
     * Get fuel cell run request result on device
     */
    override fun getFuelCellReading(): Observable<RunRequestResultStruct> {
        return readValue2(RunRequestResultStruct())
            .map { fuelcellrunrequestresult ->
                Mappers.getMapper(FuelCellRunRequestResultMapper::class.java).transform(fuelcellrunrequestresult)
            }
    }
    /**
     * Set apartment one property on device
     */
    override fun setApartmentProperty(apartmentOneProperty: ApartmentOneProperty): Completable {
        // Goes through savePropertyAddress, not saveAddress, as setRoomOneProperty does.
        return saveAddressOrError(Mappers.getMapper(ApartmentOnePropertyMapper::class.java).toStruct(apartmentOneProperty))
    }
    /**
     * Get fuel cell state on device
     */
    override fun getFuelCellOperationStatus(): Observable<FuelCellStateStruct> {
        return readValue2(FuelCellStateStruct())
            .map { fuelCellState ->
                Mappers.getMapper(FuelCellStateMapper::class.java).transform(fuelCellState)
            }
    }
    /**
     * Set water pressure configuration on device
     */
    override fun setWaterPressureConfiguration(waterPressureConfiguration: WaterPressureConfiguration): Completable {
        return saveAddress(Mappers.getMapper(WaterPressureConfigurationMapper::class.java).transform(waterPressureConfiguration))
    }
    /**
     * Set exhaust pipe length on device
     */
    override fun setExhaustPipeLength(exhaustPipeLength: ExhaustPipe): Completable {
        return saveAddress(Mappers.getMapper(ExhaustPipeLengthMapper::class.java).transform(exhaustPipeLength))
    }
    /**
     * Set minimum maximum limit on device
     */
    override fun setMixerCircuitPumpMinMaxLimit(mixerXCircuitPumpMinMaxLimit: PumpSpeed): Completable {
        return saveAddress(Mappers.getMapper(MixerXCircuitPumpMinimumMaximumLimitMapper::class.java)
                .transform(mixerXCircuitPumpMinMaxLimit))
    }
    /**
     * Set enable electrical heater smart grid lock on device
     */
    override fun setElectricalHeaterSmartGridLock(enableElectricalHeaterSmartGridLock: DeviceOffCommand): Completable {
        return saveAddress(Mappers.getMapper(EnableElectricalHeaterSmartGridLockMapper::class.java)
                .map(enableElectricalHeaterSmartGridLock))
    }
    /**
     * Get hydraulic matrix configuration on device
     */
    override fun getHydraulicSchema(): Observable<Optional<ComponentSelection>> {
        return readValue2(HydraulicMatrixConfiguration())
            .map { hydraulicMatrixConfiguration ->
                Wrapper(Mappers.getMapper(HydraulicConfigurationSchemaMapper::class.java).mapSchema(hydraulicMatrixConfiguration))
            }
    }
    /**
     * Get mixer circuit properties on device
     */
    override fun getMixerCircuitProperty(number: Int): Observable<HeatingConfig> {
        // Single-circuit read. getMixerCircuitProperties performs the same read for a list of
        // indices.
        return readValue2(MixerCircuitProperties(number))
            .map { mixerCircuitProperties ->
                Mappers.getMapper(MixerXCircuitPropertyMapper::class.java).transform(mixerCircuitProperties)
            }
    }
    /**
     * Set contact details country on device
     */
    override fun setCountry(country: ContactDetails.Country): Completable {
        // Only country is set on a fresh ContactDetails. Every other field keeps whatever
        // ContactDetails() gives it, and that is what the mapper sends.
        with(Mappers.getMapper(ContactDetailsMapper::class.java)) {
            val value = ContactDetails().apply {
                this.country = country
            }
            return saveAddress(toEntity(value))
        }
    }
    /**
     * Set remote control on device
     */
    override fun setMixerCircuitProperty(mixerXCircuitProperty: HeatingConfig): Completable {
        return saveAddress(Mappers.getMapper(MixerXCircuitPropertyMapper::class.java).transform(mixerXCircuitProperty))
    }
    /**
     * Get scald protection on device
     */
    override fun getScaldProtection(): Observable<PromptPreferences> {
        return readValue2(ScaldProtectionVdd())
            .map { scaldProtection ->
                Mappers.getMapper(ScaldProtectionMapper::class.java).map(scaldProtection)
            }
    }
    /**
     * Set raised return temperature on device
     */
    override fun setIncreasedReturnTemperature(increasedReturnTemperatureSetpoint: RaisedReturnTemperature): Completable {
        return saveAddress(Mappers.getMapper(IncreasedReturnTemperatureSetpointMapper::class.java).transform(increasedReturnTemperatureSetpoint))
    }
    /**
     * Get supported features on device
     */
    override fun getSupportedFeatures2(): Observable<Optional<HeatingFeatureSettings>> {
        // Supported features come from ActivatedFeaturesTypes. getFeatureSettings reads
        // ActivatedFeatureSettings, so both return HeatingFeatureSettings but from different values and with
        // different mappers.
        return readValue2(ActivatedFeaturesTypes())
            .map { featuresType ->
                Wrapper(Mappers.getMapper(SupportedFeaturesMapper::class.java).toEntity(featuresType))
            }
    }
    /**
     * Set filling venting hmu on device
     */
    override fun setFillingVentingHmu(fillingVentingHMU: DeviceStatus): Completable {
        return saveAddress(Mappers.getMapper(FillingVentingHMUMapper::class.java).transform(fillingVentingHMU))
    }
    /**
     * Get smart grid feature selection on device
     */
    override fun getSmartGridFeature(): Observable<SmartGridMode> {
        return readValue2(SmartGridFeatureSelection())
            .map { smartGridFeatureSelection ->
                Mappers.getMapper(SmartGridFeatureMapper::class.java).transform(smartGridFeatureSelection)
            }
    }
    /**
     * Set activated features on device
     */
    override fun setFeatureSettings(features: HeatingFeatureSettings): Completable {
        return saveAddress(Mappers.getMapper(ActivatedFeaturesMapper::class.java).toDto(features))
    }
    /**
     * Set fuel cell completion notification on device
     */
    override fun setFuelCellCompletionNotification(fuelCellCompletionNotification: CompletionState): Completable {
        return saveAddress(Mappers.getMapper(FuelCellCompletionNotificationMapper::class.java).transform(fuelCellCompletionNotification))
    }
    /**
     * Get domestic hot water activation control on device
     */
    override fun getDhwScaldProtection(): Observable<Optional<ScaldProtection2>> {
        return readValue2(DomesticHotWaterActivationControlVdd())
            .map { domesticHotWaterActivationControl ->
                Wrapper(Mappers.getMapper(DomesticHotWaterActivationControlMapper::class.java).transform(domesticHotWaterActivationControl))
            }
    }
    /**
     * Get diverter valve fuel cell hydraulic tower on device
     */
    override fun getDiverterValveFuelCellHydraulicTower(): Observable<DiverterValveFuelCellHydraulicTower> {
        return readValue2(DiverterValveFuelCellHydraulicTowerVdd())
            .map { diverterValveFuelCellHydraulicTower ->
                Mappers.getMapper(DiverterValveFuelCellHydraulicTowerMapper::class.java).transform(diverterValveFuelCellHydraulicTower)
            }
    }
    /**
     * Set universal time coordinated offset on device
     */
    override fun setUniversalTimeCoordinatedOffset(universalTimeCoordinatedOffset: TimeZoneSettings): Completable {
        return saveAddress(Mappers.getMapper(UniversalTimeCoordinatedOffsetMapper::class.java).transform(universalTimeCoordinatedOffset))
    }
    /**
     * Set hmu persistent storage supplier on device
     */
    override fun setPersistentStorageSupplier(persistentStorageSupplier: PersistentStorageSupplier): Completable {
        return saveAddress(Mappers.getMapper(HMUPersistentStorageSupplier75Mapper::class.java).toPersistentStorage(persistentStorageSupplier))
    }
    /**
     * Get electrical power output on device
     */
    override fun getEnergyReading(refreshInterval: Int): Observable<Progress> {
        // Periodic read. The refresh policy wraps the raw read, so each mapped output corresponds
        // to one raw value.
        return readValue2(ElectricalPowerOutputVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { electricalPowerOutput ->
                Mappers.getMapper(ElectricalPowerOutputMapper::class.java).transform(electricalPowerOutput)
            }
    }
    /**
     * Get fuel cell condition on device
     */
    override fun getFuelCellCondition(refreshInterval: Int): Observable<FuelCellStatus> {
        // Periodic read of the fuel cell condition. Mapping comes after the refresh policy so
        // every repetition is converted.
        return readValue2(FuelCellStatus())
            .compose(repeatPeriodically(refreshInterval))
            .map { fuelCellCondition ->
                Mappers.getMapper(FuelCellConditionMapper::class.java).transform(fuelCellCondition)
            }
    }
    /**
     * Set service engineer on device
     */
    override fun setServiceEngineer(serviceEngineer: Contractor): Completable {
        // Uses ServiceEngineerMapper; deleteConfiguration writes the same Contractor type through
        // the 0420 mapper.
        return saveAddress(Mappers.getMapper(ServiceEngineerMapper::class.java).transform(serviceEngineer))
    }
    /**
     * Set legionella protection weekday on device
     */
    override fun setWeekday(weekday: Weekday): Completable {
        return saveAddress(Mappers.getMapper(LegionellaProtectionWeekdayMapper::class.java).transform(weekday))
    }
    /**
     * Get water pressure configuration on device
     */
    override fun getWaterPressureConfiguration(): Observable<WaterPressureConfiguration> {
        return readValue2(WaterPressureConfigurationVdd())
            .map { waterPressureConfiguration ->
                Mappers.getMapper(WaterPressureConfigurationMapper::class.java).transform(waterPressureConfiguration)
            }
    }
    /**
     * Get mixer x circuit fixed value flow temperature setpoint on device
     */
    override fun getCircuitValue(number: Int): Observable<ExtendedZoneSettings> {
        return readValue2(MixerXCircuitFixedValueFlowTemperatureSetpointVdd(number))
            .map { mixerXCircuitFixedValueFlowTemperatureSetpoint ->
                Mappers.getMapper(MixerXCircuitFixedValueFlowTemperatureSetpointMapper::class.java).transform(mixerXCircuitFixedValueFlowTemperatureSetpoint)
            }
    }
    /**
     * Get function matrix on device
     */
    override fun getFunctionMatrix(): Observable<ExchangeMeterConfig> {
        return readValue2(FunctionMatrix())
            .map { functionMatrix ->
                Mappers.getMapper(FunctionMatrixMapper::class.java).transform(functionMatrix)
            }
    }
    /**
     * Set legionella protection activation on device
     */
    override fun setLegionellaProtectionActivation(legionellaProtectionActivation: SettingsFlags): Completable {
        return saveAddress(Mappers.getMapper(LegionellaProtectionActivationMapper::class.java).transform(legionellaProtectionActivation))
    }
    /**
     * Get gas air ratio system available on device
     */
    override fun getGasAirRatioSystemWithMassFlowSensor(): Observable<Optional<Boolean>> {
        // No mapper is used. The available field of the raw value is wrapped as is.
        return readValue2(GasAirRatioSystemWithMassFlowSensorVdd())
            .map { gasAirRatioSystemWithMassFlowSensor ->
                Wrapper(gasAirRatioSystemWithMassFlowSensor.available)
            }
    }
    /**
     * Get exhaust pipe type on device
     */
    override fun getExhaustPipeType(): Observable<Optional<ExhaustPipeSystem>> {
        return readValue2(ExhaustPipeTypeStruct())
            .map { exhaustPipeType ->
                Wrapper(Mappers.getMapper(ExhaustPipeTypeMapper::class.java).transform(exhaustPipeType))
            }
    }
    /**
     * Set ultra low nitro oxide status on device
     */
    override fun setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus: OnOffState): Completable {
        return saveAddress(Mappers.getMapper(UltraLowOxideStatusActiveMapper::class.java).transform(ultraLowNitroOxideStatus))
    }
    /**
     * Get mixer x circuit threshold cooling on device
     */
    override fun getSwitchVoltageSettings(number: Int): Observable<LimitThreshold> {
        return readValue2(MixerXCircuitThresholdCoolingVdd(number))
            .map { thresholdCooling ->
                Mappers.getMapper(MixerXCircuitThresholdCoolingMapper::class.java).transform(thresholdCooling)
            }
    }
    /**
     * Get contact details on device
     */
    override fun getCountry(): Observable<ContactDetails.Country> {
        // Maps the whole contact details value but returns only its country, matching what
        // setCountry writes.
        return readValue2(ContactDetailsParameter())
            .map{ contactDetails ->
                Mappers.getMapper(ContactDetailsMapper::class.java).toModel(contactDetails).country
            }
    }
    /**
     * Get building type on device
     */
    override fun getBuildingType(): Observable<BuildingType> {
        return readValue2(BuildingTypeVdd())
            .map { buildingType ->
                Mappers.getMapper(BuildingTypeMapper::class.java).transform(buildingType)
            }
    }
    /**
     * Get mixer x circuit room temperature setpoint on device
     */
    override fun getMixerCircuitStatus(number: Int): Observable<MixerCircuitStatus> {
        return readValue2(RoomTemperatureSettings(number))
            .map { mixerXCircuitRoomTemperatureSetpoint ->
                Mappers.getMapper(MixerXCircuitRoomTemperatureSetPointMapper::class.java).transform(mixerXCircuitRoomTemperatureSetpoint)
            }
    }
    /**
     * Set fuel type on device
     */
    override fun setGasType(gasType: GasType): Completable {
        return saveAddress(Mappers.getMapper(GasTypeMapper::class.java).transform(gasType))
    }
    /**
     * Get domestic hot water temperature setpoint on device
     */
    override fun getDomesticHotWaterTemperatureSetpoint(): Observable<DhwTemperatureSetpoint> {
        // Mapper lookup happens once at assembly through the method reference, not once per value.
        return readValue2(DhwTemperatureSetpoint())
            .map(Mappers.getMapper(DomesticHotWaterTemperatureSetPointMapper::class.java)::transform)
    }
    /**
     * Set smart grid temperature offsets on device
     */
    override fun setSmartGridTemperatureOffsets(smartGridTemperatureOffsets: TemperatureOffsets): Completable {
        return saveAddress(Mappers.getMapper(SmartGridTemperatureOffsetsMapper::class.java).toStruct(smartGridTemperatureOffsets))
    }
    /**
     * Set operating hours till service on device
     */
    override fun setOperatingHoursTillService(operatingHoursTillService: OperatingHours): Completable {
        return saveAddress(Mappers.getMapper(OperatingHoursTillServiceMapper::class.java).transform(operatingHoursTillService))
    }
    /**
     * Get object details on device
     */
    override fun getObjectDetails(): Observable<HmuCommunicationParameter> {
        // Uses ObjectDetailsMapper. Values written by saveConfiguration go through the 0421 mapper
        // instead, so the two paths are not interchangeable.
        return readValue2(ObjectDetailsVdd())
            .map { objectDetails ->
                Mappers.getMapper(ObjectDetailsMapper::class.java).transform(objectDetails)
            }
    }
    /**
     * Set fuel cell run request on device
     */
    override fun setFuelCellRunRequest(fuelCellRunRequest: StartRequest): Completable {
        return saveAddress(Mappers.getMapper(FuelCellRunRequestMapper::class.java).transform(fuelCellRunRequest))
    }
    /**
     * Get flue gas sensor test mode on device
     */
    override fun getFlueGasSensorTestModeStatus(refreshInterval: Int): Observable<FlueGasSensorTestModeStatus> {
        // Periodic read of the flue gas sensor test mode. setFlueGasSensorTestModeStatus writes through
        // the same mapper, so values round-trip in one format.
        return readValue2(FlueGasSensorTestModeVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { flueGasSensorTestMode ->
                Mappers.getMapper(FlueGasSensorTestModeMapper::class.java).transform(flueGasSensorTestMode)
            }
    }
    /**
     * Get fuel cell target operation mode on device
     */
    override fun getFuelCellTargetOperationMode(): Observable<Options> {
        return readValue2(FuelCellTargetOperationModeVdd())
            .map { fuelCellTargetOperationMode ->
                Mappers.getMapper(FuelCellTargetOperationModeMapper::class.java).transform(fuelCellTargetOperationMode)
            }
    }
    /**
     * Set legionella protection target temperature setpoint on device
     */
    override fun setLegionellaProtectionTargetTemperature(legionellaProtectionTargetTemperatureSetpoint: IntWrapper): Completable {
        return saveAddress(Mappers.getMapper(LegionellaProtectionTargetTemperatureSetpointMapper::class.java)
                .transform(legionellaProtectionTargetTemperatureSetpoint))
    }
    /**
     * Get minimum maximum limit on device
     */
    override fun getMixerCircuitFlowTemperatureLimit(number: Int): Observable<ZoneSettings> {
        return readValue2(MixerFlowTemperatureLimits(number))
            .map { mixerXCircuitFlowTemperatureMinimumMaximumLimit ->
                Mappers.getMapper(MixerXCircuitFlowTemperatureMinimumMaximumLimitMapper::class.java).transform(mixerXCircuitFlowTemperatureMinimumMaximumLimit)
            }
    }
    /**
     * Get fuel cell gas type setting on device
     */
    override fun getFuelCellGasTypeSetting(): Observable<FuelCellGasTypeSetting> {
        return readValue2(FuelCellGasTypeSetting())
            .map { fuelCellGasTypeSetting ->
                Mappers.getMapper(FuelCellGasTypeSettingMapper::class.java).transform(fuelCellGasTypeSetting)
            }
    }
    /**
     * Set smart grid feature selection on device
     */
    override fun setSmartGridFeature(smartGridFeature: SmartGridMode): Completable {
        return saveAddress(Mappers.getMapper(SmartGridFeatureMapper::class.java).transform(smartGridFeature))
    }
    /**
     * Get legionella protection weekday on device
     */
    override fun getWeekday(): Observable<Weekday> {
        return readValue2(LegionellaProtectionWeekdayVdd())
            .map { legionellaProtectionWeekday ->
                Mappers.getMapper(LegionellaProtectionWeekdayMapper::class.java).transform(legionellaProtectionWeekday)
            }
    }
    /**
     * Get domestic hot water flow meta data on device
     */
    override fun getDhwProgressStep(): Observable<Optional<ProgressStep>> {
        return readValue2(DomesticHotWaterFlowMetaDataVdd())
            .map { domesticHotWaterFlowMetaData ->
                Wrapper(Mappers.getMapper(DomesticHotWaterFlowMetaDataMapper::class.java).transform(domesticHotWaterFlowMetaData))
            }
    }
    /**
     * Set flue gas sensor test mode on device
     */
    override fun setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus): Completable {
        return saveAddress(Mappers.getMapper(FlueGasSensorTestModeMapper::class.java).transform(flueGasSensorTestModeStatus))
    }
    /**
     * Set actor sensor test on device
     */
    override fun setActorSensorTest(actorSensorTest: HeatingDefaults): Completable {
        return saveAddress(Mappers.getMapper(ActorSensorTestMapper::class.java).transform(actorSensorTest))
    }
    /**
     * Set service next date on device
     */
    override fun setServiceNextDate(serviceNextDate: MaintenanceInterval): Completable {
        return saveAddress(Mappers.getMapper(ServiceNextDateMapper::class.java).toStruct(serviceNextDate))
    }
    /**
     * Get noise reduction settings on device
     */
    override fun getSettings(): Observable<LevelConfig> {
        return readValue2(NoiseReductionSettingsVdd())
            .map { noiseReductionSettings ->
                Mappers.getMapper(NoiseReductionSettingsMapper::class.java).map(noiseReductionSettings)
            }
    }
    /**
     * Set service engineer in the 0420 layout on device
     */
    override fun deleteConfiguration(serviceEngineer: Contractor): Completable {
        // Despite the name, this writes the given contractor through ServiceEngineer0420Mapper. It
        // is the same input type as setServiceEngineer but a different mapper.
        return saveAddress(Mappers.getMapper(ServiceEngineer0420Mapper::class.java).transform(serviceEngineer))
    }
    /**
     * Get mixer x circuit summer saving temperature threshold on device
     */
    override fun getHeatingCircuit(number: Int): Observable<HeatingCircuit> {
        return readValue2(MixerXCircuitSummerSavingTemperatureThresholdVdd(number))
            .map { summerSavingThreshold ->
                Mappers.getMapper(MixerXCircuitSummerSavingTemperatureThresholdMapper::class.java).map(summerSavingThreshold)
            }
    }
    /**
     * Get increased return temperature setpoint on device
     */
    override fun getIncreasedReturnTemperature(): Observable<Optional<RaisedReturnTemperature>> {
        return readValue2(IncreasedReturnTemperatureSetpointVdd())
            .map { increasedReturnTemperatureSetpoint ->
                Wrapper(Mappers.getMapper(IncreasedReturnTemperatureSetpointMapper::class.java).transform(increasedReturnTemperatureSetpoint))
            }
    }
    /**
     * Set object details on device
     */
    override fun setObjectDetails(objectDetails: HmuCommunicationParameter): Completable {
        return saveAddress(Mappers.getMapper(ObjectDetailsMapper::class.java).transform(objectDetails))
    }
    /**
     * Get apartment one property on device
     */
    override fun getApartmentProperty(): Observable<ApartmentOneProperty> {
        return readValue2(ApartmentOnePropertyStruct())
            .map { apartmentOneProperty ->
                Mappers.getMapper(ApartmentOnePropertyMapper::class.java).toEntity(apartmentOneProperty)
            }
    }
    /**
     * Set hmu persistent storage supplier75 on device
     */
    override fun setSizeBounds(persistentStorageSupplier: SizeBounds): Completable {
        return saveAddress(Mappers.getMapper(HMUPersistentStorageSupplierMapper::class.java).mapToStorage(persistentStorageSupplier))
    }
    /**
     * Get digital accessory function on device
     */
    override fun getDigitalAccessoryFunctions(maxIndex: Int): Observable<List<DigitalAccessoryFunction>> {
        // Observable.range(0, maxIndex) covers indices 0 to maxIndex - 1. For example, maxIndex 3
        // reads modules 0, 1 and 2. A maxIndex of 0 yields an empty list, and a negative value
        // makes range throw IllegalArgumentException while the chain is built. flatMap does not
        // keep index order in the result list.
        return Observable.range(0, maxIndex)
            .flatMap { index ->
                readValue2(GenericDigitalAccessoryXModulFunctionVdd(index))
            }
            .map { accessoryFunction ->
                Mappers.getMapper(DigitalAccessoryFunctionMapper::class.java).transform(accessoryFunction)
            }
            .toList()
            .toObservable()
    }
    /**
     * Set diverter valve fuel cell hydraulic tower on device
     */
    override fun setDiverterValveFuelCellHydraulicTower(diverterValveFuelCellHydraulicTower: DiverterValveFuelCellHydraulicTower): Completable {
        return saveAddress(Mappers.getMapper(DiverterValveFuelCellHydraulicTowerMapper::class.java).transform(diverterValveFuelCellHydraulicTower))
    }
    /**
     * Get regulation mode on device
     */
    override fun getRegulationMode(): Observable<Optional<RegulationMode>> {
        return readValue2(CentralHeatingRegulationModeVdd())
            .map { centralHeatingRegulationMode ->
                Wrapper(Mappers.getMapper(RegulationModeMapper::class.java).transform(centralHeatingRegulationMode))
            }
    }
    /**
     * Get actor sensor test on device
     */
    override fun getActorSensorTest(): Observable<HeatingDefaults> {
        return readValue2(ActorSensorTestVdd())
            .map { actorSensorTest ->
                Mappers.getMapper(ActorSensorTestMapper::class.java).transform(actorSensorTest)
            }
    }
    /**
     * Get noise reduction time schedule on device
     */
    override fun getTimeSchedule(): Observable<CirculationSchedule> {
        // concatMap reads one day at a time and starts the next only after the previous read
        // completes. The list therefore always holds days 0 to 6 in index order, unlike the other
        // schedule getters, which use flatMap. The same completion rule applies: an error on any
        // day fails the schedule, and a read that never completes blocks the result.
        return Observable.range(0, 7)
            .concatMap { index ->
                readValue2(NoiseReductionSchedule(index))
            }
            .map { scheduleDay ->
                Mappers.getMapper(NoiseReductionTimeScheduleDayMapper::class.java).transform(scheduleDay)
            }
            .toList()
            .map { daysList -> CirculationSchedule(daysList) }
            .toObservable()
    }
    /**
     * Set central heating part load percent on device
     */
    override fun selectIndex(loadPercentage: Int): Completable {
        // The percentage goes to the mapper without any bounds check here.
        return saveAddress(Mappers.getMapper(CentralHeatingPartLoadPercentMapper::class.java).transform(loadPercentage))
    }
    /**
     * Get electric heater configuration on device
     */
    override fun getElectricHeaterConfiguration(): Observable<ElectricHeaterParams> {
        return readValue2(ElectricalHeaterConfigurationStruct())
            .map { electricHeaterConfiguration ->
                Mappers.getMapper(ElectricHeaterConfigurationMapper::class.java).map(electricHeaterConfiguration)
            }
    }
    /**
     * Set noise reduction settings on device
     */
    override fun setSettings(settings: LevelConfig): Completable {
        return saveAddress(Mappers.getMapper(NoiseReductionSettingsMapper::class.java).map(settings))
    }
    /**
     * Get filling venting on device
     */
    override fun getFillingVenting(): Observable<VentingProgress> {
        return readValue2(FillingVentingVdd())
            .map { fillingVenting ->
                Mappers.getMapper(FillingVentingMapper::class.java).transform(fillingVenting)
            }
    }
    /**
     * Set refrigeration circuit status on device
     */
    override fun setRefrigerationCircuitStatus(refrigerationCircuitStatus: DeviceState): Completable {
        return saveAddress(Mappers.getMapper(RefrigerationCircuitStatusMapper::class.java).transform(refrigerationCircuitStatus))
    }
    /**
     * Set building type on device
     */
    override fun setBuildingType(buildingType: BuildingType): Completable {
        return saveAddress(Mappers.getMapper(BuildingTypeMapper::class.java).transform(buildingType))
    }
    /**
     * Set hydraulic configuration on device
     */
    override fun setHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2): Completable {
        return saveAddress(Mappers.getMapper(HydraulicConfigurationMapper::class.java).toEntity(hydraulicConfiguration))
    }
    /**
     * Get hmu persistent storage supplier on device
     */
    override fun getPersistentStorageSupplier(): Observable<PersistentStorageSupplier> {
        return readValue2(HMUPersistentStorageSupplierEntity())
            .map { hmuPersistentStorageSupplier ->
                Mappers.getMapper(HMUPersistentStorageSupplier75Mapper::class.java).toModel(hmuPersistentStorageSupplier)
            }
    }
    /**
     * Get legionella protection start time on device
     */
    override fun getDeviceTime(): Observable<Time> {
        return readValue2(LegionellaProtectionStartTimeVdd())
            .map { legionellaProtectionStartTime ->
                Mappers.getMapper(LegionellaProtectionStartTimeMapper::class.java).transform(legionellaProtectionStartTime)
            }
    }
    /**
     * Set screed drying profile on device
     */
    override fun setScreedDryingProfile(screedDryingProfile: StepLevel): Completable {
        return saveAddress(Mappers.getMapper(ScreedDryingProfileMapper::class.java).transform(screedDryingProfile))
    }
    /**
     * Get filling venting periodically on device
     */
    override fun getFillingVentingAt(refreshInterval: Int): Observable<VentingProgress> {
        // Same value and mapper as getFillingVenting, but it keeps emitting through the refresh
        // policy instead of mapping a single read.
        return readValue2(FillingVentingVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { fillingVenting ->
                Mappers.getMapper(FillingVentingMapper::class.java).transform(fillingVenting)
            }
    }
    /**
     * Get enable electrical heater smart grid increase max demand on device
     */
    override fun getElectricalHeaterSmartGridIncreaseMaxDemand(): Observable<MeterConfig> {
        return readValue2(ElectricalHeaterSmartGridIncreaseMaxDemand())
            .map { increaseMaxDemand ->
                Mappers.getMapper(EnableElectricalHeaterSmartGridIncreaseMaxDemandMapper::class.java).map(increaseMaxDemand)
            }
    }
    /**
     * Get maximum power electrical heater on device
     */
    override fun getMaximumPowerElectricalHeater(): Observable<HeaterMaxPower> {
        return readValue2(MaximumPowerElectricalHeaterVdd())
            .map { maximumPowerElectricalHeater ->
                Mappers.getMapper(MaximumPowerElectricalHeaterMapper::class.java).map(maximumPowerElectricalHeater)
            }
    }
    /**
     * Get generic digital input configuration on device
     */
    override fun getGenericDigitalInputConfiguration(number: Int): Observable<DigitalInput> {
        return readValue2(GenericDigitalInputConfigurationVdd(number))
            .map { digitalInputConfiguration ->
                Mappers.getMapper(GenericDigitalInputConfigurationMapper::class.java).map(digitalInputConfiguration)
            }
    }
    /**
     * Get value range on device
     */
    override fun getMixerCircuitCentralHeatingCurve(number: Int): Observable<ValueRange> {
        return readValue2(HeatingCurve(number))
            .map { mixerXCircuitCentralHeatingCurve ->
                Mappers.getMapper(MixerXCircuitCentralHeatingCurveMapper::class.java).transform(mixerXCircuitCentralHeatingCurve)
            }
    }
    /**
     * Set electric heater configuration on device
     */
    override fun setElectricHeaterConfiguration(electricHeaterConfiguration: ElectricHeaterParams): Completable {
        return saveAddress(Mappers.getMapper(ElectricHeaterConfigurationMapper::class.java).map(electricHeaterConfiguration))
    }
    /**
     * Get screed drying profile on device
     */
    override fun getScreedDryingProfile(): Observable<StepLevel> {
        // Reads the activation value, and setScreedDryingProfile writes through the same mapper,
        // so both directions share one format.
        return readValue2(ScreedDryingProfileActivationVdd())
            .map { screedDryingProfileActivation ->
                Mappers.getMapper(ScreedDryingProfileMapper::class.java).transform(screedDryingProfileActivation)
            }
    }
    /**
     * Set exhaust pipe type on device
     */
    override fun setExhaustPipeType(exhaustPipeType: ExhaustPipeSystem): Completable {
        return saveAddress(Mappers.getMapper(ExhaustPipeTypeMapper::class.java).transform(exhaustPipeType))
    }
    /**
     * Set availability value on device
     */
    fun setAvailability(availability: Boolean): Completable {
        // Written directly without a mapper; AvailabilityValue is itself the value passed to
        // saveAddress.
        val value = AvailabilityValue().apply {
            this.available = availability
        }
        return saveAddress(value)
    }
    /**
     * Get comfort mode activation on device
     */
    override fun getComfortModeActivation(): Observable<ComfortModeActivation> {
        return readValue2(DomesticHotWaterComfortModeActivationVdd())
            .map { comfortModeActivation ->
                Mappers.getMapper(DomesticHotWaterComfortModeActivationMapper::class.java).transform(comfortModeActivation)
            }
    }
    /**
     * Set configuration file item on device
     */
    override fun setItemByte(itemByte: ItemByte): Completable {
        // Configuration file items use saveConfigurationFileAddress instead of saveAddress.
        return saveValueOrError(Mappers.getMapper(ConfigurationFileItemMapper::class.java).transform(itemByte))
    }
    /**
     * Set filling venting on device
     */
    override fun setFillingVenting(fillingVenting: VentingProgress): Completable {
        return saveAddress(Mappers.getMapper(FillingVentingMapper::class.java).transform(fillingVenting))
    }
    /**
     * Set fuel cell primary pump on device
     */
    override fun setFuelCellPrimaryPump(fuelCellPrimaryPump: ActuatorState): Completable {
        return saveAddress(Mappers.getMapper(FuelCellPrimaryPumpMapper::class.java).transform(fuelCellPrimaryPump))
    }
    /**
     * Get operating hours till service value on device
     */
    override fun getIntegerStatus(): Observable<Int> {
        // Mapping goes in two steps: raw value to OperatingHours, then to its value. For that
        // reason this getter returns Int, not the object setOperatingHoursTillService accepts.
        return readValue2(OperatingHoursTillServiceVdd())
            .map { operatingHoursTillService ->
                Mappers.getMapper(OperatingHoursTillServiceMapper::class.java).transform(operatingHoursTillService)
            }
            .map { operatingHours -> operatingHours.value }
    }
    /**
     * Get hmu persistent storage supplier75 on device
     */
    override fun getSizeBounds(): Observable<SizeBounds> {
        return readValue2(PersistentStorageEntity())
            .map { persistentStorageSupplier ->
                Mappers.getMapper(HMUPersistentStorageSupplierMapper::class.java).mapToModel(persistentStorageSupplier)
            }
    }
    /**
     * Get fuel cell country on device
     */
    override fun getFuelCellCountry(): Observable<Country> {
        return readValue2(FuelCellCountrySetting())
            .map { fuelCellCountry ->
                Mappers.getMapper(FuelCellCountryMapper::class.java).transform(fuelCellCountry)
            }
    }
    /**
     * Get central heating part load percent value on device
     */
    override fun getCentralHeatingLoadPercent(): Observable<Optional<Int>> {
        // Only loadPercentage of the mapped result is kept and wrapped. The setter takes a bare
        // Int, which reaches the mapper with no range check here.
        return readValue2(LoadPercentageStruct())
            .map { partLoadPercent ->
                Wrapper(Mappers.getMapper(CentralHeatingPartLoadPercentMapper::class.java).transform(partLoadPercent).loadPercentage.toInt())
            }
    }
    /**
     * Get persistent storage status on device
     */
    override fun getTaskState(): Observable<TaskState> {
        // Only the raw status field is mapped; other fields of the raw value are not used.
        return readValue2(PersistentStorageStatusVdd())
            .map { persistentStorage ->
                Mappers.getMapper(PersistentStorageStatusMapper::class.java).map(persistentStorage.status)
            }
    }
    /**
     * Set room one property on device
     */
    override fun setRoomOneProperty(roomOneProperty: RoomProperty): Completable {
        // Property values use savePropertyAddress, like setApartmentProperty.
        return saveAddressOrError(Mappers.getMapper(RoomOnePropertyMapper::class.java).map(roomOneProperty))
    }
    /**
     * Get fuel cell state two on device
     */
    override fun getFuelCellValue(refreshInterval: Int): Observable<FuelCellStateTwoVdd> {
        // Periodic read; each repetition is mapped separately into FuelCellStateTwoVdd.
        return readValue2(FuelCellStateTwoVdd())
            .compose(repeatPeriodically(refreshInterval))
            .map { fuelCellStateTwo ->
                Mappers.getMapper(FuelCellStateTwoMapper::class.java).transform(fuelCellStateTwo)
            }
    }
    /**
     * Get fuel type on device
     */
    override fun getGasType(): Observable<Optional<GasType>> {
        return readValue2(GasTypeVdd())
            .map { fuelType ->
                Wrapper(Mappers.getMapper(GasTypeMapper::class.java).transform(fuelType))
            }
    }
    /**
     * Set scald protection on device
     */
    override fun setScaldProtection(scaldProtection: PromptPreferences): Completable {
        return saveAddress(Mappers.getMapper(ScaldProtectionMapper::class.java).map(scaldProtection))
    }
    /**
     * Get mixer x circuit time schedule on device
     */
    override fun getTimeScheduleAt(number: Int): Observable<CirculationSchedule> {
        // number selects the mixer circuit and index the day from 0 to 6, so all seven reads
        // target the same circuit. Ordering and completion rules are those of the other
        // flatMap-based schedule getters.
        return Observable.range(0, 7)
            .flatMap { index ->
                readValue2(MixerXCircuitTimeScheduleDayVdd(number, index))
            }
            .map { scheduleDay ->
                Mappers.getMapper(TimeScheduleDayMapper::class.java).transform(scheduleDay)
            }
            .toList()
            .map { daysList -> CirculationSchedule(daysList) }
            .toObservable()
    }
    /**
     * Get fuel cell primary pump on device
     */
    override fun getFuelCellPrimaryPump(): Observable<ActuatorState> {
        return readValue2(FuelCellPrimaryPumpVdd())
            .map { fuelCellPrimaryPump ->
                Mappers.getMapper(FuelCellPrimaryPumpMapper::class.java).transform(fuelCellPrimaryPump)
            }
    }
    /**
     * Get smart grid temperature offsets on device
     */
    override fun getSmartGridTemperatureOffsets(): Observable<TemperatureOffsets> {
        return readValue2(SmartGridTemperatureOffsets())
            .map { smartGridTemperatureOffsets ->
                Mappers.getMapper(SmartGridTemperatureOffsetsMapper::class.java).toEntity(smartGridTemperatureOffsets)
            }
    }

    /**
     * Get the device of this repository
     */
    override fun getStatus(): DeviceRelease {
        // Returns the device via requireDevice(), not a status value read from it.
        return  requireDevice()
    }

}
