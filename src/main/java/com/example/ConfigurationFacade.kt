/*
 * Exposes CommunicationRepository over one in-memory HemsSettingsView. Getters mostly wrap a view
 * value in an Observable through readObservable, and setters write back into the same view.
 * Setters come in two kinds. Those built with Completable.fromAction or fromCallable write only
 * when the Completable is subscribed. Those that set a list slot by the value's own index write
 * when the method runs and return an already-completed Completable. Fuel cell and venting reads
 * add stream logic on top: a take(1) branch on the interval, and a counter that labels venting
 * steps. Companion helpers map process steps to operating phases.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.toObservable
import timber.log.Timber

/**
 * Serves every repository read and write from the fields of one HemsSettingsView. Plain values are
 * read through readObservable and written through the view's setters; per-index values are written
 * straight into their lists as soon as the setter runs.
 */
class ConfigurationFacade(override val configuration: HemsSettingsView) :
    BaseConfigurationFacade(), CommunicationRepository {
    // fetching

    override fun getCountry(): Observable<ContactDetails.Country> = readObservable(configuration.getCountry()!!)

    override fun getBuildingType(): Observable<BuildingType> = readObservable(configuration.getBuildingType())

    /**
     * The !! runs when this method is called, before readObservable. An unset hydraulic
     * configuration therefore throws NullPointerException to the caller instead of reaching a
     * subscriber as onError. The same holds for every getter here that uses !!.
     */
    override fun getHydraulicConfiguration(): Observable<HydraulicSystemConfig2> =
        readObservable(configuration.getHydraulicSystemConfig()!!)

    override fun getFunctionMatrix(): Observable<ExchangeMeterConfig> = readObservable(configuration.getMeterConfiguration())

    override fun getApartmentProperty(): Observable<ApartmentProperty> = readObservable(configuration.getApartmentProperty())

    override fun getRoomOneProperty(): Observable<RoomProperty> = readObservable(configuration.getRoomProperty()!!)

    override fun getHydraulicSchema(): Observable<Optional<ComponentSelection>> = readObservable(configuration.getConfigRulesOptional())

    override fun getSupportedFeatures2(): Observable<Optional<HeatingFeatureSettings>> =
        readObservable(configuration.getHeatingFeatureSettingsOptional())

    override fun getFeatureSettings(): Observable<HeatingFeatureSettings> = readObservable(configuration.getHeatingFeatureSettings()!!)

    override fun getWaterPressureConfiguration(): Observable<WaterPressureConfiguration> =
        readObservable(configuration.getThresholds())

    override fun getIncreasedReturnTemperature(): Observable<Optional<RaisedReturnTemperature>> =
        readObservable(configuration.getTemperatureOptional())

    override fun getDomesticHotWaterTemperatureSetpoint(): Observable<DomesticHotWaterTemperatureSetpoint> =
        readObservable(configuration.getDomesticHotWaterTemperatureSetpoint())

    override fun getTimeScheduleAt(index: Int): Observable<TimeSchedule> {
        // Observable.just captures the list element when this method runs. Every subscriber gets
        // that same element, even after a later write to the list. The list is the one
        // replaceTimeScheduleDay updates for HEATING_CIRCUIT days.
        return Observable.just(configuration.getCirculationSchedules()[index])
    }

    override fun getScaldProtection(): Observable<PromptPreferences> = readObservable(configuration.getPromptPreferences()!!)

    /**
     * This schedule is the one replaceTimeScheduleDay updates for DHW days. The CIRCULATION target
     * is read by getActiveTimeSchedule, and the NOISE_REDUCTION target is read by getTimeSchedule.
     */
    override fun getStoredTimeSchedule(): Observable<TimeSchedule> = readObservable(configuration.getTimeSchedule())

    override fun getActiveTimeSchedule(): Observable<TimeSchedule> = readObservable(configuration.getCirculationSchedule()!!)

    override fun getMixerCircuitProperty(index: Int): Observable<HeatingConfig> {
        // This reads the slot setMixerCircuitProperty writes, keyed there by the value's
        // programIndex.
        return readObservable(configuration.isRemoteControls()[index])
    }

    override fun getMixerCircuitProperties(availableIndexes: List<Int>): Observable<List<HeatingConfig>> {
        // Each index is looked up through findMixerXCircuitProperty as it passes through map.
        // toList then collects the results into one emission. For example, indexes [0, 2] emit a
        // single list holding the entries at 0 and 2, in that order. An empty index list emits one
        // empty list.
        return availableIndexes.toObservable()
            .map { findMixerXCircuitProperty(this, it) }
            .toList()
            .toObservable()
    }

    override fun getCircuitValue(index: Int): Observable<ExtendedZoneSettings> {
        // setTemperatureSetpoint fills these slots with ExtendedZoneSettings, using each value's
        // identifier as the index.
        return readObservable(configuration.getExtendedZoneSettings()[index])
    }

    override fun getUltraLowNitroOxideStatus(): Observable<Optional<OnOffState>> = readObservable(configuration.getRangeStateOptional())

    override fun getFillingVentingHmu(): Observable<DeviceStatus> = readObservable(configuration.getCircuitDeviceStatus())

    override fun getUniversalTimeCoordinatedOffset(): Observable<TimeZoneSettings> =
        readObservable(configuration.getTimeZoneSettings()!!)

    /**
     * The stored supplier is cast to HMUPersistentStorageSupplier75 on every read, so a value stored
     * through setSizeBounds makes this getter throw ClassCastException.
     */
    override fun getPersistentStorageSupplier(): Observable<PersistentStorageSupplier> =
        readObservable(configuration.getPersistentStorageSupplier() as PersistentStorageSupplier)

    override fun getMaximumPowerElectricalHeater(): Observable<HeaterMaxPower> = readObservable(configuration.getHeaterMaxPower())

    override fun getElectricHeaterConfiguration(): Observable<ElectricHeaterParams> =
        readObservable(configuration.getElectricHeaterParams())

    override fun getElectricalHeaterSmartGridLock(): Observable<OffOnStatusModel> = readObservable(configuration.getOffOnStatusModel())

    override fun getElectricalHeaterSmartGridIncreaseMaxDemand(): Observable<MeterConfig> = readObservable(configuration.getMeterConfig())

    override fun getSmartGridTemperatureOffsets(): Observable<TemperatureOffsets> = readObservable(configuration.getTemperatureOffsets())

    override fun getDhwScaldProtection(): Observable<Optional<ScaldProtection2>> = readObservable(configuration.getScaldProtectionOptional())

    override fun getTimeSchedule(): Observable<TimeSchedule> = readObservable(configuration.getTimeSchedule2())

    override fun getServiceNextDate(): Observable<MaintenanceInterval> = readObservable(configuration.getScheduleDate()!!)

    override fun getIntegerStatus(): Observable<Int> = readObservable(configuration.getIntValue())

    override fun getSmartGridFeature(): Observable<SmartGridMode> = readObservable(configuration.getSmartGridMode())

    override fun getFuelCellOperationStatus(): Observable<FuelCellOperationStatus> =
        readObservable(configuration.getFuelCellOperationStatus())

    override fun getObjectDetails(): Observable<HmuCommunicationParameter> = readObservable(configuration.getInstallationAltitude())

    override fun getZigbeeDevices(): Observable<ZigbeeDeviceHolder> = readObservable(configuration.getZigbeeDeviceHolder())

    override fun getExhaustPipeLength(): Observable<Optional<ExhaustPipe>> = readObservable(configuration.getExhaustPipeOptional())

    override fun getExhaustPipeType(): Observable<Optional<ExhaustPipeSystem>> =
        readObservable(configuration.getExhaustPipeSystemOptional())

    /**
     * Only the Int value of the stored setpoint is exposed, while
     * setLegionellaProtectionTargetTemperature writes the whole object.
     */
    override fun getIntegerSetting(): Observable<Int> = readObservable(configuration.getIntWrapper().value)

    override fun getMixerCircuitCentralHeatingCurve(index: Int): Observable<ZoneLimits> {
        // This is the slot setMixerCircuitCentralHeatingCurve writes, at the index carried inside
        // the ZoneLimits.
        return readObservable(configuration.getValueRanges()[index])
    }

    override fun getLegionellaProtectionActivation(): Observable<SettingsFlags> = readObservable(configuration.getSettingsFlags())

    override fun getGasType(): Observable<Optional<GasType>> = readObservable(configuration.getGasTypeOptional())

    override fun getWeekday(): Observable<Weekday> = readObservable(configuration.getWeekday())

    /**
     * The slot is read through readObservable and composed with repeatPeriodically(index).
     */
    override fun getSensorSettings(index: Int): Observable<SensorSettings> {
        return readObservable(configuration.getSensorSettings()).compose(
            repeatPeriodically(
                index
            )
        )
    }

    /**
     * Read through readObservable and composed with repeatPeriodically(refreshInterval), like
     * getSensorSettings.
     */
    override fun getZigBeePairingStatus(refreshInterval: Int): Observable<List<ZigBeePairingStatus>> {
        return readObservable(configuration.getZigBeePairingStatuses()).compose(repeatPeriodically(refreshInterval))
    }

    override fun getMixerCircuitFlowTemperatureLimit(index: Int): Observable<ZoneSettings> {
        // This is the slot setMixerCircuitFlowTemperatureLimit writes, at the ZoneSettings' own
        // index.
        return readObservable(configuration.getZoneSettings()[index])
    }

    override fun getMixerCircuitPumpMinMaxLimit(index: Int): Observable<IndexedConfig> {
        // This is the slot setMixerCircuitPumpMinMaxLimit writes, at the IndexedConfig's own
        // index.
        return readObservable(configuration.getPumpSpeeds()[index])
    }

    override fun getMixerCircuitStatus(index: Int): Observable<MixerCircuitStatus> {
        return readObservable(configuration.getExtendedSchedules()[index])
    }

    override fun getSwitchVoltageSettings(index: Int): Observable<SwitchVoltageSettings> {
        // A null list gives an error Observable carrying UnsupportedOperationException. Otherwise
        // the element is fetched when the method runs, so a failing lookup throws from this method
        // rather than arriving as onError.
        return configuration.getSwitchVoltageSettings()?.let {
            Observable.just(it[index])
        } ?: Observable.error(UnsupportedOperationException())
    }

    /**
     * Same contract as getSwitchVoltageSettings: an absent list gives an error Observable, and the
     * element is read when this method is called.
     */
    override fun getHeatingCircuit(index: Int): Observable<HeatingCircuit> {
        return configuration.getHeatingCircuits()?.let {
            Observable.just(it[index])
        } ?: Observable.error(UnsupportedOperationException())
    }

    override fun getGenericDigitalInputConfiguration(index: Int): Observable<DigitalInput> {
        // This is the slot setGenericDigitalInputConfiguration writes, at the DigitalInput's own
        // index.
        return readObservable(configuration.getDigitalInputs()[index])
    }

    override fun observeConfigurations(): Observable<HmuCommunicationParameter> =
        readObservable(configuration.getInstallationAltitude())

    override fun getCircuitName(index: Int): Observable<String> {
        // These names are written by setCentralHeatingCircuitName, at the index carried in the
        // CentralHeatingCircuitName.
        return readObservable(configuration.getNames()[index])
    }

    override fun getThermostatTerminalFunction(index: Int): Observable<Optional<HeatingCircuitSetting>> {
        // The element is always wrapped in Some, so this Optional is never empty. It is captured
        // when the method runs, like getTimeScheduleAt.
        return Observable.just(
            Some(configuration.getHeatingCircuitSettings()[index])
        )
    }

    override fun getDigitalAccessoryFunctions(index: Int): Observable<List<DigitalAccessoryFunction>> {
        return readObservable(configuration.getDigitalAccessoryFunctions())
    }

    /**
     * Unlike the other getters, this returns a value directly. createController builds it from the
     * view's settings on every call.
     */
    override fun getStatus(): DeviceRelease = createController(configuration.settings)

    override fun getFillingVenting(): Observable<VentingProgress> = readObservable(configuration.getVentingProgress())

    override fun getFillingVentingAt(index: Int): Observable<VentingProgress> {
        // counts the reported venting steps; each emission is labelled with the step it belongs to
        var counter = 0
        // The counter is a local captured by the lambdas below. Every subscription to the returned
        // Observable shares it and keeps advancing it. Each item first gets its subPhase from the
        // current counter, then passes takeWhile, and only then may advance the counter. For
        // example, with the counter at 0, an item is labelled VENTING_STEP_ONE. If its
        // currentPhase is not STANDBY, any later item is labelled VENTING_STEP_TWO.
        return readObservable(configuration.getVentingProgress())
            .map { setVentingStatus(counter, it) }
            .takeWhile { isVentingStepReached(counter, it) }
            .doOnNext {
                // Items in STANDBY leave the counter unchanged, so repeated standby readings keep
                // the same step label.
                if (it.currentPhase != VentingProgress.VentingPhase.STANDBY) {
                    counter++
                }
            }
            .compose(repeatPeriodically(index))
    }

    override fun getFuelCellValue(index: Int): Observable<FuelCellStateTwoVdd> {
        // The fuel cell value is read like the plain getters, and repeatPeriodically(index) is
        // then applied to that stream.
        return readObservable(configuration.getFuelCellValue()).compose(repeatPeriodically(index))
    }

    override fun getFuelCellStatus(): Observable<FuelCellStatus> = readObservable(configuration.getFuelCellStatus())

    override fun getFuelCellCondition(refreshInterval: Int): Observable<FuelCellStatus> =
        readObservable(configuration.getFuelCellStatus()).compose(repeatPeriodically(refreshInterval))

    override fun getFuelCellStateTwo(refreshInterval: Int): Observable<OperatingPhase2> {
        // Each process number is mapped through toFuelCellState, so several process steps collapse
        // into the same OperatingPhase2.
        val processNumbers = configuration.getProcessStepObservable()
        // without a positive interval only the first process number is used
        return (if (refreshInterval <= 0) processNumbers.take(1) else processNumbers)
            .map { fuelCellProcessNumber ->
                toFuelCellState(
                    fuelCellProcessNumber
                )
            }
    }

    override fun getFuelCellReading(): Observable<RunRequestResultStruct> = readObservable(configuration.getFuelCellReading())

    override fun getActorSensorTest(): Observable<HeatingDefaults> = readObservable(configuration.getHeatingDefaults())

    override fun setFuelCellCompletionNotification(fuelCellCompletionNotification: CompletionState): Completable {
        // apply runs onNext when this method is called, not on subscription. The push therefore
        // happens even if the returned Completable is never subscribed. Subscribing again does not
        // push a second time.
        return Completable.complete().apply {
            configuration.getCompletionStateSubject().onNext(
                fuelCellCompletionNotification
            )
        }
    }

    override fun getProcessStep(index: Int): Observable<ProcessStep> {
        // getFuelCellProcessNumber returns this same stream. Each number is logged through
        // logProcessNumber as it passes.
        val processNumbers = configuration.getProcessStepObservable()
        // without a positive interval only the first process number is used
        return (if (index <= 0) processNumbers.take(1) else processNumbers)
            .doOnNext { logProcessNumber(it) }
    }

    override fun getFuelCellProcessNumber(refreshInterval: Int): Observable<ProcessStep> = getProcessStep(refreshInterval)

    override fun getFuelCellPrimaryPump(): Observable<ActuatorState> = readObservable(configuration.getActuatorState())

    override fun getFuelCellTargetOperationMode(): Observable<Options> = readObservable(configuration.getOptions())

    override fun getFuelCellCountry(): Observable<Country> = readObservable(configuration.getFuelCellCountry())

    override fun getFuelCellGasTypeSetting(): Observable<FuelCellGasTypeSetting> =
        readObservable(configuration.getFuelCellGasTypeSetting())

    override fun getDiverterValveFuelCellHydraulicTower(): Observable<DiverterValveFuelCellHydraulicTower> =
        readObservable(configuration.getValveState())

    override fun getScreedDryingProfile(): Observable<StepLevel> = readObservable(configuration.getStepLevel())

    override fun getElectricalPowerOutput(refreshInterval: Int): Observable<Progress> = getEnergyReading(refreshInterval)

    override fun getEnergyReading(index: Int): Observable<Progress> {
        // Every Progress passing through is logged through logPowerOutput.
        // getElectricalPowerOutput returns this same stream.
        return configuration.getProgressObservable().doOnNext { logPowerOutput(it) }
    }

    override fun getFlueGasSensorTestModeStatus(index: Int): Observable<FlueGasSensorTestModeStatus> {
        return readObservable(configuration.getFlueGasSensorTestModeStatus())
    }

    override fun getRegulationMode(): Observable<Optional<RegulationMode>> = readObservable(configuration.getRegulationModeOptional())

    /**
     * Cast on every read; this fails with ClassCastException if the stored supplier is not a
     * SizeBounds.
     */
    override fun getSizeBounds(): Observable<SizeBounds> =
        readObservable(configuration.getPersistentStorageSupplier() as SizeBounds)

    /**
     * The Observable emits TaskState.COMPLETE once, whatever the view holds.
     */
    override fun getTaskState(): Observable<TaskState> = Observable.just(TaskState.COMPLETE)

    override fun getDeviceTime(): Observable<Time> = readObservable(configuration.getDeviceDateTime())

    /**
     * This Optional is the field selectIndex writes, so a selected index shows up here after that
     * write runs.
     */
    override fun getCentralHeatingLoadPercent(): Observable<Optional<Int>> = readObservable(configuration.getIntegerOptional())

    override fun getDhwProgressStep(): Observable<Optional<ProgressStep>> = readObservable(configuration.getBoilerCommandOptional())

    override fun getGasAirRatioSystemWithMassFlowSensor(): Observable<Optional<Boolean>> =
        readObservable(configuration.getBooleanOptional())

    override fun getComfortModeActivation(): Observable<ComfortModeActivation> = readObservable(configuration.getComfortModeActivation())

    override fun getSettings(): Observable<LevelConfig> = readObservable(configuration.getLevelConfig()!!)

    // setting/sync / async

    override fun saveConfiguration(configuration: HmuCommunicationParameter): Completable {
        // The parameter shadows the configuration property, so this.configuration is needed to
        // reach the view.
        return Completable.fromAction { this.configuration.setHmuCommunicationParameter(configuration) }
    }

    override fun setMixerCircuitProperty(
        mixerXCircuitProperty: HeatingConfig
    ): Completable {
        // The Completable is created already complete, and the slot is written on the next lines
        // while the method runs. An index failure therefore throws to the caller. Subscribing to
        // the result does not write a second time.
        val result = Completable.complete()
        val index: Int = mixerXCircuitProperty.programIndex
        configuration.isRemoteControls()[index] = mixerXCircuitProperty
        return result
    }

    override fun setFlueGasSensorTestModeStatus(
        flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus
    ): Completable {
        // fromAction defers the write until subscription. Each subscription writes again, and an
        // exception from the setter reaches the subscriber as onError. An unsubscribed result
        // changes nothing. Every fromAction setter below behaves the same way.
        return Completable.fromAction { configuration.setFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus) }
    }

    override fun setInstallationConfirmationDate(
        installationConfirmationDate: InstallationConfirmationDate
    ): Completable {
        return Completable.fromAction { configuration.setInstallationConfirmationDate(installationConfirmationDate) }
    }

    override fun setWaterPressureConfiguration(
        waterPressureConfiguration: WaterPressureConfiguration
    ): Completable {
        return Completable.fromAction { configuration.setWaterPressureConfiguration(waterPressureConfiguration) }
    }

    override fun setMixerCircuitCentralHeatingCurve(
        mixerXCircuitCentralHeatingCurve: ZoneLimits
    ): Completable {
        val completable = Completable.complete()
        val index: Int = mixerXCircuitCentralHeatingCurve.index
        // The index comes from inside the value itself, so the caller chooses the slot by filling
        // ZoneLimits.index.
        configuration.getValueRanges()[index] = mixerXCircuitCentralHeatingCurve
        return completable
    }

    /**
     * Routes by runtime type: an ExtendedZoneSettings goes into the fixed flow temperature
     * setpoints and a TemperatureValues into the cooling thresholds, each at its identifier. Any
     * other BaseSetting subtype changes nothing and still completes.
     */
    override fun setTemperatureSetpoint(temperatureSetpoint: BaseSetting): Completable {
        val result = Completable.complete()

        if (temperatureSetpoint is ExtendedZoneSettings) {
            val heatingCurve = temperatureSetpoint
            val index: Int = heatingCurve.identifier
            // The write happens when the method runs, before the returned Completable is
            // subscribed. getCircuitValue reads from this same list.
            configuration.getExtendedZoneSettings().set(index, heatingCurve)
        } else if (temperatureSetpoint is TemperatureValues) {
            val temperatureValues = temperatureSetpoint
            val index: Int = temperatureValues.identifier
            configuration.getTemperatureValuesList()[index] = temperatureValues
        }
        return result
    }

    override fun setElectricHeaterConfiguration(
        electricHeaterConfiguration: ElectricHeaterParams
    ): Completable {
        return Completable.fromAction { configuration.setElectricHeaterParams(electricHeaterConfiguration) }
    }

    override fun configureDevices(
        zigBeeConfigurationList: List<ZigBeeConfigureDevice>
    ): Completable {
        return Completable.fromAction { configuration.setZigBeeConfigureDevices(zigBeeConfigurationList) }
    }

    override fun setMixerCircuitFlowTemperatureLimit(
        mixerXCircuitFlowTemperatureMinimumMaximumLimit: ZoneSettings
    ): Completable {
        val result = Completable.complete()
        val index: Int = mixerXCircuitFlowTemperatureMinimumMaximumLimit.index
        // This slot is what getMixerCircuitFlowTemperatureLimit reads, written at call time.
        configuration.getZoneSettings()[index] =
            mixerXCircuitFlowTemperatureMinimumMaximumLimit
        return result
    }

    override fun setSwitchVoltageSettings(
        mixerXCircuitProperty: SwitchVoltageSettings
    ): Completable {
        val result = Completable.complete()
        // When the view has no switch voltage list, the safe call skips the write and the result
        // still completes. getSwitchVoltageSettings reports the same absent list as an
        // UnsupportedOperationException error.
        configuration.getSwitchVoltageSettings()
            ?.set(mixerXCircuitProperty.index, mixerXCircuitProperty)
        return result
    }

    override fun setMixerCircuitPumpMinMaxLimit(
        mixerXCircuitPumpMinMaxLimit: IndexedConfig
    ): Completable {
        val result = Completable.complete()
        val index: Int = mixerXCircuitPumpMinMaxLimit.index
        // This slot is what getMixerCircuitPumpMinMaxLimit reads, written at call time.
        configuration.getPumpSpeeds()[index] = mixerXCircuitPumpMinMaxLimit
        return result
    }

    override fun setHeatingCircuit(
        mixerXCircuitProperty: HeatingCircuit
    ): Completable {
        val result = Completable.complete()
        // The behaviour matches setSwitchVoltageSettings: a null list means no write and a normal
        // completion.
        configuration.getHeatingCircuits()
            ?.set(mixerXCircuitProperty.index, mixerXCircuitProperty)
        return result
    }

    override fun setGenericDigitalInputConfiguration(
        genericDigitalInputConfiguration: DigitalInput
    ): Completable {
        val result = Completable.complete()
        // This slot is what getGenericDigitalInputConfiguration reads, written at call time.
        configuration.getDigitalInputs().set(
            genericDigitalInputConfiguration.index,
            genericDigitalInputConfiguration
        )
        return result
    }

    /**
     * Wrapped in Some so the Optional read through getExhaustPipeLength is present after a write.
     */
    override fun setExhaustPipeLength(exhaustPipeLength: ExhaustPipe): Completable {
        return Completable.fromAction { configuration.setExhaustPipeOptional(Some(exhaustPipeLength)) }
    }

    override fun setServiceNextDate(serviceNextDate: MaintenanceInterval): Completable {
        return Completable.fromAction { configuration.setScheduleDate(serviceNextDate) }
    }

    override fun setScaldProtection(scaldProtection: PromptPreferences): Completable {
        return Completable.fromAction { configuration.setPromptPreferences(scaldProtection) }
    }

    /**
     * Stored as Some so getIncreasedReturnTemperature reports a present value after this write.
     */
    override fun setIncreasedReturnTemperature(
        increasedReturnTemperatureSetpoint: RaisedReturnTemperature
    ): Completable {
        return Completable.fromAction {
            configuration.setTemperatureOptional(Some(increasedReturnTemperatureSetpoint))
        }
    }

    override fun setSmartGridFeature(smartGridFeature: SmartGridMode): Completable {
        return Completable.fromAction { configuration.setSmartGridMode(smartGridFeature) }
    }

    override fun setRoomOneProperty(roomOneProperty: RoomProperty): Completable {
        return Completable.fromAction { configuration.setRoomProperty(roomOneProperty) }
    }

    override fun setApartmentProperty(apartmentOneProperty: ApartmentProperty): Completable {
        return Completable.fromAction { configuration.setApartmentProperty(apartmentOneProperty) }
    }

    override fun setFunctionMatrix(functionMatrix: ExchangeMeterConfig): Completable {
        return Completable.fromAction { configuration.setMeterConfiguration(functionMatrix) }
    }

    override fun setCountry(country: ContactDetails.Country): Completable {
        return Completable.fromAction { configuration.setCountry(country) }
    }

    override fun setBuildingType(buildingType: BuildingType): Completable {
        return Completable.fromAction { configuration.setBuildingType(buildingType) }
    }

    override fun setHydraulicConfiguration(
        hydraulicConfiguration: HydraulicSystemConfig2
    ): Completable {
        return Completable.fromAction { configuration.setHydraulicSystemConfig(hydraulicConfiguration) }
    }

    override fun setSmartGridTemperatureOffsets(
        smartGridTemperatureOffsets: TemperatureOffsets
    ): Completable {
        return Completable.fromAction { configuration.setTemperatureOffsets(smartGridTemperatureOffsets) }
    }

    override fun setScreedDryingProfile(screedDryingProfile: StepLevel): Completable {
        return Completable.fromAction { configuration.setStepLevel(screedDryingProfile) }
    }

    override fun setDigitalAccessoryFunction(
        digitalAccessoryFunction: DigitalAccessoryFunction
    ): Completable {
        val result = Completable.complete()
        // Only one slot changes here. getDigitalAccessoryFunctions emits the whole list, including
        // this slot.
        configuration.getDigitalAccessoryFunctions().set(
            digitalAccessoryFunction.index,
            digitalAccessoryFunction
        )
        return result
    }

    override fun setPersistentStorageSupplier(
        persistentStorageSupplier: PersistentStorageSupplier
    ): Completable {
        return Completable.fromAction { configuration.setPersistentStorageSupplier(persistentStorageSupplier) }
    }

    override fun setMaximumPowerElectricalHeater(
        maximumPowerElectricalHeater: HeaterMaxPower
    ): Completable {
        return Completable.fromAction { configuration.setHeaterMaxPower(maximumPowerElectricalHeater) }
    }

    override fun setElectricalHeaterSmartGridLock(
        enableElectricalHeaterSmartGridLock: OffOnStatusModel
    ): Completable {
        return Completable.fromAction { configuration.setOffOnStatusModel(enableElectricalHeaterSmartGridLock) }
    }

    override fun setElectricalHeaterSmartGridIncreaseMaxDemand(
        enableElectricalHeaterSmartGridIncreaseMaxDemand: MeterConfig
    ): Completable {
        return Completable.fromAction { configuration.setMeterConfig(enableElectricalHeaterSmartGridIncreaseMaxDemand) }
    }

    override fun setTimeSettingSource(timeSettingSource: ConnectionModeHolder): Completable {
        return Completable.complete()
    }

    override fun setLegionellaProtectionTargetTemperature(
        legionellaProtectionTargetTemperatureSetpoint: IntWrapper
    ): Completable {
        return Completable.fromAction { configuration.setIntWrapper(legionellaProtectionTargetTemperatureSetpoint) }
    }

    override fun setLegionellaProtectionActivation(
        legionellaProtectionActivation: SettingsFlags
    ): Completable {
        return Completable.fromAction { configuration.setSettingsFlags(legionellaProtectionActivation) }
    }

    override fun setGasType(gasType: GasType): Completable {
        // Wrapping in Some makes getGasType emit a present Optional once this write has run.
        return Completable.fromAction { configuration.setGasTypeOptional(Some(gasType)) }
    }

    override fun setThermostatTerminalFunction(
        thermostatTerminalXFunction: HeatingCircuitSetting
    ): Completable {
        val result = Completable.complete()
        // This slot is what getThermostatTerminalFunction reads, written at call time.
        configuration.getHeatingCircuitSettings().set(
            thermostatTerminalXFunction.index,
            thermostatTerminalXFunction
        )
        return result
    }

    override fun setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus: OnOffState): Completable {
        return Completable.fromAction { configuration.setRangeStateOptional(Some(ultraLowNitroOxideStatus)) }
    }

    override fun setFeatureSettings(features: HeatingFeatureSettings): Completable {
        return Completable.fromAction { configuration.setHeatingFeatureSettings(features) }
    }

    override fun setExhaustPipeType(exhaustPipeType: ExhaustPipeSystem): Completable {
        return Completable.fromAction { configuration.setExhaustPipeSystemOptional(Some(exhaustPipeType)) }
    }

    override fun setTimeScheduleDay(timeScheduleDay: TimeScheduleDay): Completable {
        // fromCallable runs replaceTimeScheduleDay on subscription. Any exception from it, such as
        // a missing circulation schedule, reaches the subscriber as onError.
        return Completable.fromCallable { replaceTimeScheduleDay(timeScheduleDay) }
    }

    override fun setServiceEngineer(serviceEngineer: Contractor): Completable {
        return Completable.fromAction { configuration.setContractor(serviceEngineer) }
    }

    override fun deleteConfiguration(device: Contractor): Completable {
        return Completable.fromAction { configuration.setContractor(device) }
    }

    override fun setFillingVentingHmu(fillingVentingHMU: DeviceStatus): Completable {
        return Completable.fromAction { configuration.setDeviceStatus(fillingVentingHMU) }
    }

    override fun setDomesticHotWaterTemperatureSetpoint(
        domesticHotWaterTemperatureSetpoint: DomesticHotWaterTemperatureSetpoint
    ): Completable {
        return Completable.fromAction {
            configuration.setDomesticHotWaterTemperatureSetpoint(domesticHotWaterTemperatureSetpoint)
        }
    }

    override fun setWeekday(weekday: Weekday): Completable {
        return Completable.fromAction { configuration.setWeekday(weekday) }
    }

    override fun setUniversalTimeCoordinatedOffset(
        universalTimeCoordinatedOffset: TimeZoneSettings
    ): Completable {
        return Completable.fromAction { configuration.setTimeZoneSettings(universalTimeCoordinatedOffset) }
    }

    /**
     * Only logs the address and value; nothing is written to the configuration.
     */
    override fun setItemByte(itemByte: ItemByte): Completable {
        Timber.d("Saving demo address " + itemByte.address + " saving value " + itemByte.value)
        return Completable.complete()
    }

    override fun setFillingVenting(fillingVenting: VentingProgress): Completable {
        return Completable.fromAction { configuration.setVentingProgress(fillingVenting) }
    }

    override fun setFuelCellCountry(fuelCellCountry: Country): Completable {
        return Completable.fromAction { configuration.setFuelCellCountry(fuelCellCountry) }
    }

    override fun setFuelCellGasTypeSetting(fuelCellGasTypeSetting: FuelCellGasTypeSetting): Completable {
        return Completable.fromAction { configuration.setFuelCellGasTypeSetting(fuelCellGasTypeSetting) }
    }

    override fun setFuelCellPrimaryPump(fuelCellPrimaryPump: ActuatorState): Completable {
        return Completable.fromAction { configuration.setActuatorState(fuelCellPrimaryPump) }
    }

    override fun setDiverterValveFuelCellHydraulicTower(
        diverterValveFuelCellHydraulicTower: DiverterValveFuelCellHydraulicTower
    ): Completable {
        return Completable.fromAction { configuration.setValveState(diverterValveFuelCellHydraulicTower) }
    }

    override fun setFuelCellTargetOperationMode(
        fuelCellTargetOperationMode: Options
    ): Completable {
        // The target mode is written only while the stored run request is accepted; otherwise
        // nothing is written and the Completable still completes, so callers cannot tell the write
        // was skipped.
        return if (configuration.getFuelCellReading().result == RunRequestResultStruct.RunRequestResult.ACCEPTED) {
            // The ACCEPTED check above runs when this method is called, while this write runs only
            // on subscription. The stored reading may therefore change in between.
            Completable.fromAction { configuration.setOptions(fuelCellTargetOperationMode) }
        } else {
            Completable.complete()
        }
    }

    override fun setFuelCellRunRequest(fuelCellRunRequest: StartRequest): Completable {
        val result = Completable.complete()
        // The request is pushed to the subject immediately when this method is called, not when
        // the returned Completable is subscribed, and only while the run request is accepted.
        if (configuration.getFuelCellReading().result == RunRequestResultStruct.RunRequestResult.ACCEPTED) {
            Timber.i("save: fuelCellRunRequestSubject: $fuelCellRunRequest")
            configuration.getStartRequestSubject().onNext(fuelCellRunRequest)
        }
        return result
    }

    override fun selectIndex(index: Int): Completable {
        // The index is stored through Optional.toOptional into the same field
        // getCentralHeatingLoadPercent reads.
        return Completable.fromAction { configuration.setIntegerOptional(Optional.toOptional(index)) }
    }

    /**
     * Only the Int inside OperatingHours is stored, which matches the Observable<Int> read through
     * getIntegerStatus.
     */
    override fun setOperatingHoursTillService(operatingHoursTillService: OperatingHours): Completable {
        return Completable.fromAction {
            configuration.setIntValue(
                operatingHoursTillService
                    .value
            )
        }
    }

    override fun setCentralHeatingCircuitName(
        centralHeatingXCircuitName: CentralHeatingCircuitName
    ): Completable {
        val result = Completable.complete()
        // Only the name string is stored, at the index carried in the value. getCircuitName reads
        // that slot back.
        configuration.getNames().set(
            centralHeatingXCircuitName.index,
            centralHeatingXCircuitName.centralHeatingXCircuitName
        )
        return result
    }

    override fun setObjectDetails(objectDetails: HmuCommunicationParameter): Completable {
        return Completable.fromAction { configuration.setHmuCommunicationParameter(objectDetails) }
    }

    override fun setSizeBounds(persistentStorageSupplier: SizeBounds): Completable {
        // This writes the same supplier slot as setPersistentStorageSupplier. Whichever of the two
        // ran last decides whether getSizeBounds or getPersistentStorageSupplier can cast the
        // stored value.
        return Completable.fromAction { configuration.setPersistentStorageSupplier(persistentStorageSupplier) }
    }

    override fun setRegulationMode(regulationMode: RegulationMode): Completable {
        return Completable.fromAction { configuration.setRegulationModeOptional(Some(regulationMode)) }
    }

    override fun setActorSensorTest(actorSensorTest: HeatingDefaults): Completable {
        return Completable.fromAction { configuration.setHeatingDefaults(actorSensorTest) }
    }

    override fun setRefrigerationCircuitStatus(
        refrigerationCircuitStatus: DeviceState
    ): Completable {
        return Completable.fromAction { configuration.setDeviceState(refrigerationCircuitStatus) }
    }

    override fun setDeviceTime(time: Time): Completable = Completable.fromAction { configuration.setDeviceDateTime(time) }

    override fun setSettings(settings: LevelConfig): Completable = Completable.fromAction { configuration.setLevelConfig(settings) }

    /**
     * Noise-reduction days get their own slot preparation before being stored.
     */
    private fun replaceTimeScheduleDay(timeScheduleDay: TimeScheduleDay) {
        // Slots are prepared before the target schedule is looked up, so updateDay receives a day
        // whose slots are already set. Preparation happens even when the lookup below throws.
        if (timeScheduleDay.scheduleType != TimeScheduleDay.ScheduleType.NOISE_REDUCTION) {
            timeScheduleDay.prepareTimeSlots()
        } else {
            timeScheduleDay.prepareNoiseReductionTimeSlots()
        }
        // This when has no else branch, so as an expression it must cover every ScheduleType.
        // Adding a schedule type requires a new branch here.
        val timeSchedule: TimeSchedule = when (timeScheduleDay.scheduleType) {
            // heatingCircuitIndex picks the entry in the same list getTimeScheduleAt reads.
            TimeScheduleDay.ScheduleType.HEATING_CIRCUIT ->
                configuration.getCirculationSchedules()[timeScheduleDay.heatingCircuitIndex]

            TimeScheduleDay.ScheduleType.DHW -> configuration.getTimeSchedule()
            // If no circulation schedule is stored, the !! throws here. Because this runs inside
            // fromCallable, the subscriber gets that as onError.
            TimeScheduleDay.ScheduleType.CIRCULATION -> configuration.getCirculationSchedule()!!
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION ->
                configuration.getTimeSchedule2()
        }
        // No view setter is called afterwards. The update reaches later reads only through the
        // schedule object the view returned above.
        timeSchedule.updateDay(timeScheduleDay)
    }

    companion object {
        /**
         * This helper is public so getProcessStep can log each number it passes on.
         */
        fun logProcessNumber(processNumber: ProcessStep) {
            Timber.i("process number: %s", processNumber)
        }

        private fun toFuelCellState(fuelCellProcessNumber: ProcessStep): OperatingPhase2 {
            // The standby set is checked before the ranges below. A step in this set therefore
            // maps to STANDBY even if it also falls inside one of those ranges.
            val standByValues =
                setOf(
                    ProcessStep.STANDBY,
                    ProcessStep.DEMINERALIZATION,
                    ProcessStep.INACTIVE
                )
            if (fuelCellProcessNumber in standByValues) {
                return OperatingPhase2.STANDBY
            }
            // These ranges compare through ProcessStep's ordering. Reordering its constants
            // changes which steps count as STARTUP, so the range endpoints must stay in order.
            if (fuelCellProcessNumber in ProcessStep.PREPARATION..ProcessStep.DEAIRING_2 ||
                fuelCellProcessNumber in ProcessStep.STARTUP_1..ProcessStep.STARTUP_5
            ) {
                return OperatingPhase2.STARTUP
            }
            when (fuelCellProcessNumber) {
                in ProcessStep.GENERATION_1..ProcessStep.GENERATION_2 -> {
                    return OperatingPhase2.GENERATION
                }

                // BURNER_OPERATION is the only single step mapped to STOP_WITH_FORCED_COOLING. Any
                // step not matched by the set, the ranges or these branches falls through to
                // STANDBY.
                ProcessStep.BURNER_OPERATION -> {
                    return OperatingPhase2.STOP_WITH_FORCED_COOLING
                }

                else -> return OperatingPhase2.STANDBY
            }
        }

        private fun logPowerOutput(percent: Progress) {
            // The log line formats the progress value with %d.
            Timber.i("electrical power output: %d", percent.value)
        }

        private fun setVentingStatus(
            ventingStepCounter: Int,
            outgoingVentingProgress: VentingProgress
        ): VentingProgress {
            val ventingPhase: VentingProgress.VentingPhase
            // Counters 0 to 13 map to VENTING_STEP_ONE through VENTING_STEP_FOURTEEN, and 14 maps
            // to VENTING_FINISHED_COMMA. A negative counter or one above 14 gives STANDBY. For
            // example, a counter of 3 gives VENTING_STEP_FOUR.
            when (ventingStepCounter) {
                0 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_ONE
                1 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_TWO
                2 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_THREE
                3 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_FOUR
                4 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_FIVE
                5 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_SIX
                6 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_SEVEN
                7 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_EIGHT
                8 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_NINE
                9 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_TEN
                10 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_ELEVEN
                11 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_TWELVE
                12 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_THIRTEEN
                13 -> ventingPhase = VentingProgress.VentingPhase.VENTING_STEP_FOURTEEN
                14 -> ventingPhase = VentingProgress.VentingPhase.VENTING_FINISHED_COMMA
                else -> ventingPhase = VentingProgress.VentingPhase.STANDBY
            }
            // The subPhase is written onto the passed object itself, and that same object is
            // returned. map in getFillingVentingAt therefore forwards the instance it received,
            // now labelled.
            outgoingVentingProgress.subPhase = ventingPhase
            return outgoingVentingProgress
        }

        fun isVentingStepReached(
            ventingStepCounter: Int,
            ventingProgress: VentingProgress
        ): Boolean {
            // A counter of 2 against a base progress of 2 passes. A counter of 3 against the same
            // base progress fails, which ends the stream in getFillingVentingAt.
            return ventingStepCounter <= ventingProgress.getBaseProgress()
        }

        fun findMixerXCircuitProperty(
            configurationFacade: ConfigurationFacade,
            index: Int
        ): HeatingConfig {
            // Companion code has no instance, so the facade is passed in.
            // getMixerCircuitProperties passes this, so the lookup reads the same list as
            // getMixerCircuitProperty.
            return configurationFacade.configuration.isRemoteControls()[index]
        }
    }
}
