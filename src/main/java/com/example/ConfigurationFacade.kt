package com.example

/**
 * Serves every repository read and write from the fields of one HemsSettingsView. Plain values are
 * read through readObservable and written through writeAsync with a property reference; per-index
 * values are written straight into their lists as soon as the setter runs.
 */
class ConfigurationFacade(override val configuration: HemsSettingsView) :
    BaseConfigurationFacade(), CommunicationRepository {
    // fetching

    override val country: Observable<ContactDetails.Country>
        get() = readObservable(configuration.country)

    override val buildingType: Observable<BuildingType>
        get() = readObservable(configuration.buildingType)

    override val hydraulicConfiguration: Observable<HydraulicConfiguration>
        get() = readObservable(configuration.hydraulicConfiguration)

    override val functionMatrix: Observable<FunctionMatrix>
        get() = readObservable(configuration.functionMatrix)

    override val apartmentOneProperty: Observable<ApartmentOneProperty>
        get() = readObservable(configuration.apartmentOneProperty)

    override val roomOneProperty: Observable<RoomOneProperty>
        get() = readObservable(configuration.roomOneProperty)

    override val optionalSetting: Observable<Optional<ComponentSelection>>
        get() = readObservable(configuration.optionalSetting)

    override val optionalActivatedFeatures: Observable<Optional<SupportedFeatures>>
        get() = readObservable(configuration.optionalActivatedFeatures)

    override val activatedFeatures: Observable<SupportedFeatures>
        get() = readObservable(configuration.activatedFeatures)

    override val waterPressureConfiguration: Observable<WaterPressureConfiguration>
        get() = readObservable(configuration.waterPressureConfiguration)

    override val optionalIncreasedReturnTemperatureSetpoint: Observable<Optional<Temperature>>
        get() = readObservable(configuration.increasedReturnTemperatureSetpoint)

    override val domesticHotWaterTemperatureSetpoint: Observable<DomesticHotWaterTemperatureSetpoint>
        get() = readObservable(configuration.domesticHotWaterTemperatureSetpoint)

    override fun getHeatingCircuitTimeSchedule(circuitId: Int): Observable<TimeSchedule> {
        // Observable.just captures the schedule at call time; later changes to the stored entry
        // are not seen by this Observable.
        return Observable.just(configuration.heatingCircuitTimeSchedule[circuitId])
    }

    override val scaldProtection: Observable<ScaldProtection>
        get() = readObservable(configuration.scaldProtection)

    override val dhwTimeSchedule: Observable<TimeSchedule>
        get() = readObservable(configuration.dhwTimeSchedule)

    override val circulationTimeSchedule: Observable<TimeSchedule>
        get() = readObservable(configuration.circulationTimeSchedule)

    override fun getMixerXCircuitProperty(index: Int): Observable<HeatingConfig> {
        return readObservable(configuration.mixerXCircuitProperties[index])
    }

    /**
     * Looks up each index in the order given and emits them as a single list; an empty index list
     * emits one empty list.
     */
    override fun getMixerXCircuitProperties(availableIndexes: List<Int>): Observable<List<HeatingConfig>> {
        return availableIndexes.toObservable()
            .map { findMixerXCircuitProperty(this, it) }
            .toList()
            .toObservable()
    }

    override fun getHeatingCurve(index: Int): Observable<ProgressStep> {
        return readObservable(configuration.heatingCurves[index])
    }

    override val ultraLowNitroOxideStatus: Observable<Optional<OnOffState>>
        get() = readObservable(configuration.ultraLowNitroOxideStatus)

    override val fillingVentingHMU: Observable<FillingVentingHMU>
        get() = readObservable(configuration.fillingVentingHMU)

    override val universalTimeCoordinatedOffset: Observable<UniversalTimeCoordinatedOffset>
        get() = readObservable(configuration.universalTimeCoordinatedOffset)

    /**
     * The stored supplier is cast to HMUPersistentStorageSupplier on every read, so a value stored
     * through setPersistentStorageSupplierAsync with another type makes this getter throw
     * ClassCastException.
     */
    override val persistentStorageSupplier: Observable<HMUPersistentStorageSupplier>
        get() = readObservable(configuration.persistentStorageSupplier as HMUPersistentStorageSupplier)

    override val maximumPowerElectricalHeater: Observable<MaximumPowerElectricalHeater>
        get() = readObservable(configuration.maximumPowerElectricalHeater)

    override val electricHeaterConfiguration: Observable<ElectricHeaterConfiguration>
        get() = readObservable(configuration.electricHeaterConfiguration)

    override val enableElectricalHeaterSmartGridLock: Observable<EnableElectricalHeaterSmartGridLock>
        get() = readObservable(configuration.enableElectricalHeaterSmartGridLock)

    override val enableElectricalHeaterSmartGridIncreaseMaxDemand: Observable<EnableElectricalHeaterSmartGridIncreaseMaxDemand>
        get() = readObservable(configuration.enableElectricalHeaterSmartGridIncreaseMaxDemand)

    override val smartGridTemperatureOffsets: Observable<SmartGridTemperatureOffsets>
        get() = readObservable(configuration.smartGridTemperatureOffsets)

    override val optionalTemperature: Observable<Optional<ScaldProtection2>>
        get() = readObservable(configuration.optionalTemperature)

    override val noiseReductionSchedule: Observable<TimeSchedule>
        get() = readObservable(configuration.noiseReductionSchedule)

    override val serviceNextDate: Observable<ServiceNextDate>
        get() = readObservable(configuration.serviceNextDate)

    override val operatingHoursTillService: Observable<Int>
        get() = readObservable(configuration.operatingHoursTillService)

    override val smartGridFeature: Observable<SmartGridFeature>
        get() = readObservable(configuration.smartGridFeature)

    override val fuelCellMode: Observable<FuelCellMode>
        get() = readObservable(configuration.fuelCellMode)

    override val objectDetails: Observable<ObjectDetails>
        get() = readObservable(configuration.objectDetails)

    override val temperatureSensor: Observable<ZigbeeDeviceHolder>
        get() = readObservable(configuration.temperatureSensor)

    override val exhaustPipeLength: Observable<Optional<ExhaustPipe>>
        get() = readObservable(configuration.exhaustPipeLength)

    override val exhaustPipeType: Observable<Optional<HmuRequest>>
        get() = readObservable(configuration.exhaustPipeType)

    /**
     * Only the Int value of the stored setpoint is exposed, while
     * setLegionellaProtectionTargetTemperatureSetpoint writes the whole object.
     */
    override val legionellaProtectionTargetTemperatureSetpoint: Observable<Int>
        get() = readObservable(configuration.legionellaProtectionTargetTemperatureSetpoint.value)

    override val legionellaProtectionStartTime: Observable<Time>
        get() = readObservable(configuration.legionellaProtectionStartTime)

    override fun getMixerXCircuitHeatingCurve(index: Int): Observable<ValueRange> {
        return readObservable(configuration.mixerXCircuitHeatingCurves[index])
    }

    override val legionellaProtectionActivation: Observable<LegionellaProtectionActivation>
        get() = readObservable(configuration.legionellaProtectionActivation)

    override val gasType: Observable<Optional<GasType>>
        get() = readObservable(configuration.gasType)

    override val weekday: Observable<Weekday>
        get() = readObservable(configuration.weekday)

    /**
     * The slot is read through readObservable and composed with repeatPeriodically(interval).
     */
    override fun getScheduleSlot(interval: Int): Observable<SensorSettings> {
        return readObservable(configuration.scheduleSlot).compose(
            repeatPeriodically(
                interval
            )
        )
    }

    /**
     * Read through readObservable and composed with repeatPeriodically(interval), like
     * getScheduleSlot.
     */
    override fun getZigBeePairingStatus(interval: Int): Observable<List<ZigBeePairingStatus>> {
        return readObservable(configuration.zigBeePairingStatus).compose(repeatPeriodically(interval))
    }

    override fun getMixerXCircuitFlowTemperatureLimit(index: Int): Observable<MinMaxLimit> {
        return readObservable(configuration.mixerXCircuitFlowTemperatures[index])
    }

    override fun getMixerXCircuitPumpMinMaxLimit(index: Int): Observable<IndexedConfig> {
        return readObservable(configuration.mixerXCircuitPumpMinMaxLimits[index])
    }

    override fun getMixerXCircuitCoolingThreshold(index: Int): Observable<TemperatureValues> {
        return readObservable(configuration.mixerXCircuitCoolingThresholds[index])
    }

    /**
     * An absent list yields an UnsupportedOperationException error instead of a value. When the
     * list exists, the element is read at call time, so a bad index throws here rather than
     * through the Observable.
     */
    override fun getMixerXCircuitSetting(index: Int): Observable<SwitchVoltageSettings> {
        return configuration.mixerXCircuitThresholdCoolings?.let {
            Observable.just(it[index])
        } ?: Observable.error(UnsupportedOperationException())
    }

    /**
     * Same contract as getMixerXCircuitSetting: an absent list gives an error Observable, and the
     * element is read when this method is called.
     */
    override fun getMixerXCircuitSummerSavingThreshold(index: Int): Observable<HeatingCircuit> {
        return configuration.mixerXCircuitSummerSavingTemperatureThresholds?.let {
            Observable.just(it[index])
        } ?: Observable.error(UnsupportedOperationException())
    }

    override val noiseReductionSettings: Observable<NoiseReductionSettings>
        get() = readObservable(configuration.noiseReductionSettings)

    override fun getGenericDigitalInputConfiguration(index: Int): Observable<GenericDigitalInputConfiguration> {
        return readObservable(configuration.genericDigitalInputConfigurations[index])
    }

    override val objectDetailsValue: Observable<ObjectDetails>
        get() = readObservable(configuration.objectDetails)

    override fun getCentralHeatingCircuitName(index: Int): Observable<String> {
        return readObservable(configuration.centralHeatingCircuitNames[index])
    }

    /**
     * The value is always wrapped in Some, so callers never see an empty Optional from this
     * facade.
     */
    override fun getThermostatTerminalXFunction(heatingZoneIndex: Int): Observable<Optional<HeatingCircuitSetting>> {
        return Observable.just(
            Some(configuration.thermostatTerminalXFunctions[heatingZoneIndex])
        )
    }

    override fun getDigitalAccessoryFunctions(index: Int): Observable<List<DigitalAccessoryFunction>> {
        return readObservable(configuration.digitalAccessoryFunctions)
    }

    /**
     * Computed on every access through createController; nothing is cached.
     */
    override val status: DeviceRelease
        get() = createController(configuration.controllerModel)

    override val fillingVenting: Observable<FillingVenting>
        get() = readObservable(configuration.fillingVenting)

    /**
     * Polls the filling/venting state and labels each emission with the venting step it belongs
     * to, stopping once the counter passes the device's step count.
     */
    override fun getFillingVentingStatus(interval: Int): Observable<FillingVenting> {
        // counts the reported venting steps; each emission is labelled with the step it belongs to
        var counter = 0
        return readObservable(configuration.fillingVenting)
            .map { setVentingStatus(counter, it) }
            .takeWhile { isVentingStepReached(counter, it) }
            .doOnNext {
                // STANDBY emissions do not advance the step, so a device idling between steps
                // keeps repeating the current label.
                if (it.active != FillingVenting.Status.STANDBY) {
                    counter++
                }
            }
            .compose(repeatPeriodically(interval))
    }

    override fun getFuelCellMeasurement(interval: Int): Observable<FuelCellMeasurement> {
        return readObservable(configuration.fuelCellMeasurement).compose(repeatPeriodically(interval))
    }

    override val fuelCellStatus: Observable<FuelCellState>
        get() = Observable.just(FuelCellState.MAINTENANCE)

    /**
     * Each process number is converted through toFuelCellState. With a positive interval every
     * emitted process number is mapped, not only the first.
     */
    override fun getFuelCellState(interval: Int): Observable<OperatingPhase2> {
        val processNumbers = configuration.fuelCellProcessNumbers
        // without a positive interval only the first process number is used
        return (if (interval <= 0) processNumbers.take(1) else processNumbers)
            .map { fuelCellProcessNumber ->
                toFuelCellState(
                    fuelCellProcessNumber
                )
            }
    }

    override val fuelCellRequestResult: Observable<FuelCellRunRequestResult>
        get() = readObservable(configuration.fuelCellRequestRunResult)

    override val actorSensorTest: Observable<ActorSensorTest>
        get() = readObservable(configuration.actorSensorTest)

    override fun notifyFuelCellCompletion(fuelCellCompletionNotification: CompletionState): Completable {
        // apply runs at call time, so the subject receives the notification even if the returned
        // Completable is never subscribed.
        return Completable.complete().apply {
            configuration.fuelCellCompletionNotificationSubject.onNext(
                fuelCellCompletionNotification
            )
        }
    }

    /**
     * Each emitted process number is logged as it passes.
     */
    override fun getFuelCellProcessNumbers(interval: Int): Observable<ProcessStep> {
        val processNumbers = configuration.fuelCellProcessNumbers
        // without a positive interval only the first process number is used
        return (if (interval <= 0) processNumbers.take(1) else processNumbers)
            .doOnNext { logProcessNumber(it) }
    }

    override val fuelCellPrimaryPump: Observable<FuelCellPrimaryPump>
        get() = readObservable(configuration.fuelCellPrimaryPump)

    override val fuelCellTargetOperationMode: Observable<FuelCellTargetOperationMode>
        get() = readObservable(configuration.fuelCellTargetOperationMode)

    override val fuelCellCountry: Observable<FuelCellCountry>
        get() = readObservable(configuration.fuelCellCountry)

    override val fuelCellGasTypeSetting: Observable<FuelCellGasTypeSetting>
        get() = readObservable(configuration.fuelCellGasTypeSetting)

    override val diverterValveFuelCellHydraulicTower: Observable<DiverterValveFuelCellHydraulicTower>
        get() = readObservable(configuration.diverterValveFuelCellHydraulicTower)

    override val screedDryingProfile: Observable<ScreedDryingProfile>
        get() = readObservable(configuration.screedDryingProfile)

    override fun getPowerOutput(interval: Int): Observable<Progress> {
        return configuration.powerOutput.doOnNext { logPowerOutput(it) }
    }

    override fun getFlueGasSensorTestModeStatus(interval: Int): Observable<FlueGasSensorTestModeStatus> {
        return readObservable(configuration.flueGasSensorModeStatus)
    }

    override val optionalRegulationMode: Observable<Optional<RegulationMode>>
        get() = readObservable(configuration.regulationMode)

    /**
     * Cast on every read; this fails with ClassCastException if the stored supplier is not an
     * HMUPersistentStorageSupplier75.
     */
    override val persistentStorage: Observable<HMUPersistentStorageSupplier75>
        get() = readObservable(configuration.persistentStorageSupplier as HMUPersistentStorageSupplier75)

    override val persistentStorageStatus: Observable<PersistentStorageStatus>
        get() = Observable.just(PersistentStorageStatus.COMPLETE)

    override val deviceInfoTimeSync: Observable<DeviceInfo>
        get() = readObservable(configuration.deviceInfoTimeSync)

    override val centralHeatingPartLoadPercent: Observable<Optional<Int>>
        get() = readObservable(configuration.centralHeatingPartLoadPercent)

    override val optionalFuelCellEvent: Observable<Optional<FuelCellEvent>>
        get() = readObservable(configuration.optionalFuelCellEvent)

    override val optionalFlag: Observable<Optional<Boolean>>
        get() = readObservable(configuration.optionalFlag)

    // setting/sync / async

    override fun saveConfiguration(objectDetails: ObjectDetails): Completable {
        return writeAsync(configuration::objectDetails, objectDetails)
    }

    /**
     * The value is stored at its own index as soon as this method runs; the returned Completable
     * only signals completion. Any exception from the store is thrown from this call, not
     * delivered through the Completable.
     */
    override fun setMixerXCircuitProperty(
        mixerXCircuitProperty: HeatingConfig
    ): Completable {
        val result = Completable.complete()
        val index: Int = mixerXCircuitProperty.index
        configuration.mixerXCircuitProperties[index] = mixerXCircuitProperty
        return result
    }

    override fun setFlueGasSensorTestModeStatus(
        flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus
    ): Completable {
        return writeAsync(
            configuration::flueGasSensorModeStatus,
            flueGasSensorTestModeStatus
        )
    }

    override fun setInstallationConfirmationDate(
        installationConfirmationDate: InstallationConfirmationDate
    ): Completable {
        return writeAsync(
            configuration::installationConfirmationDate,
            installationConfirmationDate
        )
    }

    override fun setWaterPressureConfiguration(
        waterPressureConfiguration: WaterPressureConfiguration
    ): Completable {
        return writeAsync(configuration::waterPressureConfiguration, waterPressureConfiguration)
    }

    /**
     * Stored eagerly at the curve's own index, like the other indexed setters; subscribing to the
     * result does no further work.
     */
    override fun setMixerXCircuitHeatingCurve(
        mixerXCircuitCentralHeatingCurve: ValueRange
    ): Completable {
        val completable = Completable.complete()
        val index: Int = mixerXCircuitCentralHeatingCurve.index
        configuration.mixerXCircuitHeatingCurves[index] = mixerXCircuitCentralHeatingCurve
        return completable
    }

    /**
     * Routes by runtime type: a ProgressStep goes into heatingCurves and a TemperatureValues into
     * the cooling thresholds, each at its identifier. Any other BaseSetting subtype changes
     * nothing and still completes.
     */
    override fun setTemperatureSetpoint(temperatureSetpoint: BaseSetting): Completable {
        val result = Completable.complete()

        if (temperatureSetpoint is ProgressStep) {
            val heatingCurve = temperatureSetpoint
            val index: Int = heatingCurve.identifier
            configuration.heatingCurves.set(index, heatingCurve)
        } else if (temperatureSetpoint is TemperatureValues) {
            val temperatureValues = temperatureSetpoint
            val index: Int = temperatureValues.identifier
            configuration.mixerXCircuitCoolingThresholds[index] = temperatureValues
        }
        return result
    }

    override fun setElectricHeaterConfiguration(
        electricHeaterConfiguration: ElectricHeaterConfiguration
    ): Completable {
        return writeAsync(configuration::electricHeaterConfiguration, electricHeaterConfiguration)
    }

    override fun setZigBeeConfigurationList(
        zigBeeConfigurationList: List<ZigBeeConfigureDevice>
    ): Completable {
        return writeAsync(configuration::zigBeeConfigurationList, zigBeeConfigurationList)
    }

    override fun setMixerXCircuitFlowTemperatureLimit(
        mixerXCircuitFlowTemperatureMinimumMaximumLimit: MinMaxLimit
    ): Completable {
        val result = Completable.complete()
        val index: Int = mixerXCircuitFlowTemperatureMinimumMaximumLimit.index
        configuration.mixerXCircuitFlowTemperatures[index] =
            mixerXCircuitFlowTemperatureMinimumMaximumLimit
        return result
    }

    /**
     * When the threshold-cooling list is absent the value is dropped and the call still completes;
     * the matching getter reports that case as UnsupportedOperationException.
     */
    override fun setMixerXCircuitThresholdCooling(
        mixerXCircuitProperty: SwitchVoltageSettings
    ): Completable {
        val result = Completable.complete()
        configuration.mixerXCircuitThresholdCoolings
            ?.set(mixerXCircuitProperty.index, mixerXCircuitProperty)
        return result
    }

    override fun setMixerXCircuitPumpMinMaxLimit(
        mixerXCircuitPumpMinMaxLimit: IndexedConfig
    ): Completable {
        val result = Completable.complete()
        val index: Int = mixerXCircuitPumpMinMaxLimit.index
        configuration.mixerXCircuitPumpMinMaxLimits[index] = mixerXCircuitPumpMinMaxLimit
        return result
    }

    /**
     * When the summer-saving list is absent the value is dropped and the call still completes; the
     * matching getter reports that case as an error.
     */
    override fun setMixerXCircuitSummerSavingTemperatureThreshold(
        mixerXCircuitProperty: HeatingCircuit
    ): Completable {
        val result = Completable.complete()
        configuration.mixerXCircuitSummerSavingTemperatureThresholds
            ?.set(mixerXCircuitProperty.index, mixerXCircuitProperty)
        return result
    }

    override fun setNoiseReductionSettings(settings: NoiseReductionSettings): Completable {
        return writeAsync(configuration::noiseReductionSettings, settings)
    }

    override fun setGenericDigitalInputConfiguration(
        genericDigitalInputConfiguration: GenericDigitalInputConfiguration
    ): Completable {
        val result = Completable.complete()
        configuration.genericDigitalInputConfigurations.set(
            genericDigitalInputConfiguration.index,
            genericDigitalInputConfiguration
        )
        return result
    }

    /**
     * Wrapped in Some so the Optional read through exhaustPipeLength is present after a write.
     */
    override fun setExhaustPipeLength(exhaustPipeLength: ExhaustPipe): Completable {
        return writeAsync(configuration::exhaustPipeLength, Some(exhaustPipeLength))
    }

    override fun setServiceNextDate(serviceNextDate: ServiceNextDate): Completable {
        return writeAsync(configuration::serviceNextDate, serviceNextDate)
    }

    override fun setScaldProtection(scaldProtection: ScaldProtection): Completable {
        return writeAsync(configuration::scaldProtection, scaldProtection)
    }

    /**
     * Stored as Some so optionalIncreasedReturnTemperatureSetpoint reports a present value after
     * this write.
     */
    override fun setIncreasedReturnTemperatureSetpoint(
        increasedReturnTemperatureSetpoint: Temperature
    ): Completable {
        return writeAsync(
            configuration::increasedReturnTemperatureSetpoint,
            Some(increasedReturnTemperatureSetpoint)
        )
    }

    override fun setSmartGridFeature(smartGridFeature: SmartGridFeature): Completable {
        return writeAsync(configuration::smartGridFeature, smartGridFeature)
    }

    override fun setRoomOneProperty(roomOneProperty: RoomOneProperty): Completable {
        return writeAsync(configuration::roomOneProperty, roomOneProperty)
    }

    override fun setApartmentOneProperty(apartmentOneProperty: ApartmentOneProperty): Completable {
        return writeAsync(configuration::apartmentOneProperty, apartmentOneProperty)
    }

    override fun setFunctionMatrix(functionMatrix: FunctionMatrix): Completable {
        return writeAsync(configuration::functionMatrix, functionMatrix)
    }

    override fun setCountry(country: ContactDetails.Country): Completable {
        return writeAsync(configuration::country, country)
    }

    override fun setBuildingType(buildingType: BuildingType): Completable {
        return writeAsync(configuration::buildingType, buildingType)
    }

    override fun setHydraulicConfiguration(
        hydraulicConfiguration: HydraulicConfiguration
    ): Completable {
        return writeAsync(configuration::hydraulicConfiguration, hydraulicConfiguration)
    }

    override fun setSmartGridTemperatureOffsets(
        smartGridTemperatureOffsets: SmartGridTemperatureOffsets
    ): Completable {
        return writeAsync(
            configuration::smartGridTemperatureOffsets,
            smartGridTemperatureOffsets
        )
    }

    override fun setScreedDryingProfile(screedDryingProfile: ScreedDryingProfile): Completable {
        return writeAsync(configuration::screedDryingProfile, screedDryingProfile)
    }

    override fun setDigitalAccessoryFunction(
        digitalAccessoryFunction: DigitalAccessoryFunction
    ): Completable {
        val result = Completable.complete()
        configuration.digitalAccessoryFunctions.set(
            digitalAccessoryFunction.digitalAccessoryIndex,
            digitalAccessoryFunction
        )
        return result
    }

    override fun setPersistentStorageSupplier(
        persistentStorageSupplier: HMUPersistentStorageSupplier
    ): Completable {
        return writeAsync(configuration::persistentStorageSupplier, persistentStorageSupplier)
    }

    override fun setMaximumPowerElectricalHeater(
        maximumPowerElectricalHeater: MaximumPowerElectricalHeater
    ): Completable {
        return writeAsync(configuration::maximumPowerElectricalHeater, maximumPowerElectricalHeater)
    }

    override fun setElectricalHeaterSmartGridLock(
        enableElectricalHeaterSmartGridLock: EnableElectricalHeaterSmartGridLock
    ): Completable {
        return writeAsync(
            configuration::enableElectricalHeaterSmartGridLock,
            enableElectricalHeaterSmartGridLock
        )
    }

    override fun setElectricalHeaterSmartGridIncreaseMaxDemand(
        enableElectricalHeaterSmartGridIncreaseMaxDemand: EnableElectricalHeaterSmartGridIncreaseMaxDemand
    ): Completable {
        return writeAsync(
            configuration::enableElectricalHeaterSmartGridIncreaseMaxDemand,
            enableElectricalHeaterSmartGridIncreaseMaxDemand
        )
    }

    override fun setRequestFlag(requestFlag: Boolean): Completable {
        return Completable.complete()
    }

    override fun setTimeSettingSource(timeSettingSource: ConnectionModeHolder): Completable {
        return Completable.complete()
    }

    override fun setLegionellaProtectionTargetTemperatureSetpoint(
        legionellaProtectionTargetTemperatureSetpoint: LegionellaProtectionTargetTemperatureSetpoint
    ): Completable {
        return writeAsync(
            configuration::legionellaProtectionTargetTemperatureSetpoint,
            legionellaProtectionTargetTemperatureSetpoint
        )
    }

    override fun setLegionellaProtectionStartTime(time: Time): Completable {
        return writeAsync(configuration::legionellaProtectionStartTime, time)
    }

    override fun setLegionellaProtectionActivation(
        legionellaProtectionActivation: LegionellaProtectionActivation
    ): Completable {
        return writeAsync(
            configuration::legionellaProtectionActivation,
            legionellaProtectionActivation
        )
    }

    override fun setGasType(gasType: GasType): Completable {
        return writeAsync(configuration::gasType, Some(gasType))
    }

    override fun setThermostatTerminalXFunction(
        thermostatTerminalXFunction: HeatingCircuitSetting
    ): Completable {
        val result = Completable.complete()
        configuration.thermostatTerminalXFunctions.set(
            thermostatTerminalXFunction.index,
            thermostatTerminalXFunction
        )
        return result
    }

    override fun setUltraLowNitroOxideStatus(ultraLowNitroOxideStatus: OnOffState): Completable {
        return writeAsync(configuration::ultraLowNitroOxideStatus, Some(ultraLowNitroOxideStatus))
    }

    override fun setActivatedFeatures(features: SupportedFeatures): Completable {
        return writeAsync(configuration::activatedFeatures, features)
    }

    override fun setExhaustPipeType(exhaustPipeType: HmuRequest): Completable {
        return writeAsync(configuration::exhaustPipeType, Some(exhaustPipeType))
    }

    /**
     * Unlike the indexed setters, fromCallable defers the schedule change until the Completable is
     * subscribed, and any exception from it arrives as an error.
     */
    override fun saveTimeScheduleDay(timeScheduleDay: TimeScheduleDay): Completable {
        return Completable.fromCallable { replaceTimeScheduleDay(timeScheduleDay) }
    }

    override fun setServiceEngineer(serviceEngineer: ServiceEngineer): Completable {
        return writeAsync(configuration::serviceEngineer, serviceEngineer)
    }

    override fun saveServiceEngineer(serviceEngineer: ServiceEngineer): Completable {
        return writeAsync(configuration::serviceEngineer, serviceEngineer)
    }

    override fun setFillingVentingHMU(fillingVentingHMU: FillingVentingHMU): Completable {
        return writeAsync(configuration::fillingVentingHMU, fillingVentingHMU)
    }

    override fun setDomesticHotWaterTemperatureSetpoint(
        domesticHotWaterTemperatureSetpoint: DomesticHotWaterTemperatureSetpoint
    ): Completable {
        return writeAsync(
            configuration::domesticHotWaterTemperatureSetpoint,
            domesticHotWaterTemperatureSetpoint
        )
    }

    override fun setWeekday(weekday: Weekday): Completable {
        return writeAsync(configuration::weekday, weekday)
    }

    override fun setUniversalTimeCoordinatedOffset(
        universalTimeCoordinatedOffset: UniversalTimeCoordinatedOffset
    ): Completable {
        return writeAsync(configuration::universalTimeCoordinatedOffset, universalTimeCoordinatedOffset)
    }

    /**
     * Only logs the address and data; nothing is written to the configuration.
     */
    override fun saveDemoAddress(itemByte: DemoAddress): Completable {
        Timber.d("Saving demo address " + itemByte.address + " saving value " + itemByte.data)
        return Completable.complete()
    }

    override fun setFillingVenting(fillingVenting: FillingVenting): Completable {
        return writeAsync(configuration::fillingVenting, fillingVenting)
    }

    override fun setFuelCellCountry(fuelCellCountry: FuelCellCountry): Completable {
        return writeAsync(configuration::fuelCellCountry, fuelCellCountry)
    }

    override fun setFuelCellGasTypeSetting(fuelCellGasTypeSetting: FuelCellGasTypeSetting): Completable {
        return writeAsync(configuration::fuelCellGasTypeSetting, fuelCellGasTypeSetting)
    }

    override fun setFuelCellPrimaryPump(fuelCellPrimaryPump: FuelCellPrimaryPump): Completable {
        return writeAsync(configuration::fuelCellPrimaryPump, fuelCellPrimaryPump)
    }

    override fun setDiverterValveFuelCellHydraulicTower(
        diverterValveFuelCellHydraulicTower: DiverterValveFuelCellHydraulicTower
    ): Completable {
        return writeAsync(
            configuration::diverterValveFuelCellHydraulicTower,
            diverterValveFuelCellHydraulicTower
        )
    }

    override fun setFuelCellTargetOperationMode(
        fuelCellTargetOperationMode: FuelCellTargetOperationMode
    ): Completable {
        // The target mode is written only while the stored run request result is ACCEPTED;
        // otherwise nothing is written and the Completable still completes, so callers cannot tell
        // the write was skipped.
        return if (configuration.fuelCellRequestRunResult == FuelCellRunRequestResult.ACCEPTED) {
            writeAsync(configuration::fuelCellTargetOperationMode, fuelCellTargetOperationMode)
        } else {
            Completable.complete()
        }
    }

    override fun runFuelCell(fuelCellRunRequest: StartRequest): Completable {
        val result = Completable.complete()
        // The request is pushed to the subject immediately when this method is called, not when
        // the returned Completable is subscribed, and only while the run request result is
        // ACCEPTED.
        if (configuration.fuelCellRequestRunResult == FuelCellRunRequestResult.ACCEPTED) {
            Timber.i("save: fuelCellRunRequestSubject: $fuelCellRunRequest")
            configuration.fuelCellRunRequestSubject.onNext(fuelCellRunRequest)
        }
        return result
    }

    /**
     * Goes through Optional.toOptional rather than Some, unlike the other optional setters here.
     */
    override fun setCentralHeatingPartLoadPercent(value: Int): Completable {
        return writeAsync(configuration::centralHeatingPartLoadPercent, Optional.toOptional(value))
    }

    /**
     * Only the Int inside OperatingHours is stored, which matches the Observable<Int> read through
     * operatingHoursTillService.
     */
    override fun setOperatingHoursTillService(operatingHoursTillService: OperatingHours): Completable {
        return writeAsync(
            configuration::operatingHoursTillService,
            operatingHoursTillService
                .value
        )
    }

    override fun setCentralHeatingCircuitName(
        centralHeatingXCircuitName: CentralHeatingCircuitName
    ): Completable {
        val result = Completable.complete()
        configuration.centralHeatingCircuitNames.set(
            centralHeatingXCircuitName.index,
            centralHeatingXCircuitName.centralHeatingXCircuitName
        )
        return result
    }

    override fun setObjectDetailsAsync(objectDetails: ObjectDetails): Completable {
        return writeAsync(configuration::objectDetails, objectDetails)
    }

    override fun setPersistentStorageSupplierAsync(
        persistentStorageSupplier: HMUPersistentStorageSupplier75
    ): Completable {
        return writeAsync(configuration::persistentStorageSupplier, persistentStorageSupplier)
    }

    override fun setRegulationMode(regulationMode: RegulationMode): Completable {
        return writeAsync(configuration::regulationMode, Some(regulationMode))
    }

    override fun setActorSensorTest(actorSensorTest: ActorSensorTest): Completable {
        return writeAsync(configuration::actorSensorTest, actorSensorTest)
    }

    override fun setRefrigerationCircuitStatus(
        refrigerationCircuitStatus: RefrigerationCircuitStatus
    ): Completable {
        return writeAsync(configuration::refrigerationCircuitStatus, refrigerationCircuitStatus)
    }

    /**
     * Noise-reduction days skip prepareForSaving and only have the nothing entries removed before
     * being stored.
     */
    private fun replaceTimeScheduleDay(timeScheduleDay: TimeScheduleDay) {
        if (timeScheduleDay.scheduleType != TimeScheduleDay.ScheduleType.NOISE_REDUCTION) {
            timeScheduleDay.prepareForSaving()
            timeScheduleDay.getFilledEntries()
        } else {
            timeScheduleDay.removeNothingFromSchedules()
        }
        // The when is used as a value, so it has to cover every ScheduleType; a new type fails to
        // compile until it gets a branch here.
        val timeSchedule: TimeSchedule = when (timeScheduleDay.scheduleType) {
            // Heating-circuit days choose their schedule by heatingCircuitIndex; the other types
            // each have a single schedule.
            TimeScheduleDay.ScheduleType.HEATING_CIRCUIT ->
                configuration.heatingCircuitTimeSchedule[timeScheduleDay.heatingCircuitIndex]

            TimeScheduleDay.ScheduleType.DHW -> configuration.dhwTimeSchedule
            TimeScheduleDay.ScheduleType.CIRCULATION -> configuration.circulationTimeSchedule
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION ->
                configuration.noiseReductionSchedule
        }
        // The chosen schedule is changed in place, so readers of the same TimeSchedule instance
        // see the new day.
        timeSchedule.replaceDay(timeScheduleDay)
    }

    companion object {
        fun logProcessNumber(processNumber: ProcessStep) {
            Timber.i("process number: %s", processNumber)
        }

        /**
         * Collapses a process step into an operating phase. The standby set is checked first, so a
         * step in that set maps to STANDBY even if it also falls inside one of the ranges below.
         */
        private fun toFuelCellState(fuelCellProcessNumber: ProcessStep): OperatingPhase2 {
            val standByValues =
                setOf(
                    ProcessStep.STANDBY,
                    ProcessStep.DEMINERALIZATION,
                    ProcessStep.INACTIVE
                )
            if (fuelCellProcessNumber in standByValues) {
                return OperatingPhase2.STANDBY
            }
            // These ranges and the GENERATION range below compare by ProcessStep's ordering, so
            // inserting or reordering ProcessStep constants changes which steps count as startup
            // or generation.
            if (fuelCellProcessNumber in ProcessStep.PREPARATION..ProcessStep.DEAIRING_2 ||
                fuelCellProcessNumber in ProcessStep.STARTUP_1..ProcessStep.STARTUP_5
            ) {
                return OperatingPhase2.STARTUP
            }
            when (fuelCellProcessNumber) {
                in ProcessStep.GENERATION_1..ProcessStep.GENERATION_2 -> {
                    return OperatingPhase2.GENERATION
                }

                ProcessStep.BURNER_OPERATION -> {
                    return OperatingPhase2.STOP_WITH_FORCED_COOLING
                }

                else -> return OperatingPhase2.STANDBY
            }
        }

        private fun logPowerOutput(percent: Progress) {
            Timber.i("electrical power output: %d", percent.value)
        }

        /**
         * Maps a zero-based step counter to a status: 0 gives VENTING_STEP_ONE, 13 gives
         * VENTING_STEP_FOURTEEN, 14 gives VENTING_FINISHED_COMMA, and anything else, including
         * negatives, gives STANDBY.
         */
        private fun setVentingStatus(
            ventingStepCounter: Int,
            outgoingVentingProgress: FillingVenting
        ): FillingVenting {
            val ventingPhase: FillingVenting.Status
            when (ventingStepCounter) {
                0 -> ventingPhase = FillingVenting.Status.VENTING_STEP_ONE
                1 -> ventingPhase = FillingVenting.Status.VENTING_STEP_TWO
                2 -> ventingPhase = FillingVenting.Status.VENTING_STEP_THREE
                3 -> ventingPhase = FillingVenting.Status.VENTING_STEP_FOUR
                4 -> ventingPhase = FillingVenting.Status.VENTING_STEP_FIVE
                5 -> ventingPhase = FillingVenting.Status.VENTING_STEP_SIX
                6 -> ventingPhase = FillingVenting.Status.VENTING_STEP_SEVEN
                7 -> ventingPhase = FillingVenting.Status.VENTING_STEP_EIGHT
                8 -> ventingPhase = FillingVenting.Status.VENTING_STEP_NINE
                9 -> ventingPhase = FillingVenting.Status.VENTING_STEP_TEN
                10 -> ventingPhase = FillingVenting.Status.VENTING_STEP_ELEVEN
                11 -> ventingPhase = FillingVenting.Status.VENTING_STEP_TWELVE
                12 -> ventingPhase = FillingVenting.Status.VENTING_STEP_THIRTEEN
                13 -> ventingPhase = FillingVenting.Status.VENTING_STEP_FOURTEEN
                14 -> ventingPhase = FillingVenting.Status.VENTING_FINISHED_COMMA
                else -> ventingPhase = FillingVenting.Status.STANDBY
            }
            // The emitted instance is modified in place and then returned, not copied.
            outgoingVentingProgress.currentStatus = ventingPhase
            return outgoingVentingProgress
        }

        /**
         * True while the counter has not passed the reported step count; equality still counts as
         * reached.
         */
        fun isVentingStepReached(
            ventingStepCounter: Int,
            ventingProgress: FillingVenting
        ): Boolean {
            return ventingStepCounter <= ventingProgress.getStepCount()
        }

        /**
         * Reads the facade's list at the moment the lookup runs, so getMixerXCircuitProperties
         * sees values current at subscription time.
         */
        fun findMixerXCircuitProperty(
            configurationFacade: ConfigurationFacade,
            index: Int
        ): HeatingConfig {
            return configurationFacade.configuration.mixerXCircuitProperties[index]
        }
    }
}
