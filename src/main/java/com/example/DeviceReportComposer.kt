/*
 * Builds a device report one section at a time. reportFor maps each ReportItemType to one private
 * extension on DeviceReport.Builder. Each extension reads its data from the HMU communication
 * repository, the commissioning session repository or an injected use case, writes that data to
 * the builder and emits a builder. Sections with several sources join them with Observable.zip and
 * one of the nested combiner classes. Per-circuit and per-zone sections fan out over the available
 * ids and collect the results with toList before writing. Nothing here subscribes; a section is
 * written only when the caller subscribes and the source emits.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4

/** The name the report use cases ([DeviceReportUseCase2]) give the composer. */
typealias GenerateHmuReportItem = DeviceReportComposer

/**
 * Fills one section of a shared DeviceReport.Builder per report item type. Every branch emits that same
 * builder instance after setting its section, so sections can be chained onto one report.
 */
class DeviceReportComposer(
        private val getHeatingZoneConfiguration: GetHeatingZoneConfigurationUseCase,
        private val getThermostatTerminalConfiguration:
        GetThermostatTerminalFunctionsUseCase,
        private val getVitodens200NABasicConfiguration:
        GetVitodens200NABasicConfigurationUseCase,
        private val getSmartGridConfiguration: GetSmartGridConfiguration,
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        private val getAvailableHeatingZones: ThermostatZoneProvider,
        private val commissioningSessionRepository: CommissioningSessionRepository,
        private val getElectricalHeaterConfiguration:
        GetElectricalHeaterConfiguration,
        private val getDhwConfiguration: GetDhwConfigurationUseCase,
        private val getHeatingCircuitConfiguration: HmuMeasurementsUseCase
) {

    /**
     * Unmatched report types reach else and throw IllegalArgumentException when reportFor is
     * called, not through onError. The extra arguments are read only by some branches: device only
     * by the EMS branch; hydraulicConfiguration by the hydraulic, heating circuit and mixer
     * branches; regulationMode and unitsAndFormats by the basic configuration and heating circuit
     * branches. deviceType is read by those four and the heating zone branch.
     */
    fun reportFor(
            device: DeviceRelease,
            reportable: ReportItemType,
            deviceReport: DeviceReport.Builder,
            regulationMode: RegulationMode?,
            unitsAndFormats: DisplaySettings,
            hydraulicConfiguration: HydraulicSystemConfig2,
            deviceType: DeviceType2
    ): Observable<DeviceReport.Builder> = when (reportable) {
        ReportItemType.DEVICE
        -> deviceReport.addDevice()
        ReportItemType.SERIAL_NUMBER
        -> deviceReport.addSerialNumber()
        ReportItemType.BASIC_CONFIGURATION
        -> deviceReport.addBasicConfiguration(deviceType, regulationMode, unitsAndFormats)
        ReportItemType.BOILER_CONFIGURATION
        -> deviceReport.addBoilerConfiguration()
        ReportItemType.HYDRAULIC_CONFIGURATION
        -> deviceReport.addHydraulicConfiguration(hydraulicConfiguration)
        ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION
        -> deviceReport.addDigitalInput()
        ReportItemType.HEATING_CIRCUITS_CONFIGURATION
        -> deviceReport.addHeatingCircuits(
                deviceType,
                hydraulicConfiguration,
                regulationMode,
                unitsAndFormats
        )
        ReportItemType.DHW_CONFIGURATION
        -> deviceReport.addDhwConfiguration()
        ReportItemType.SMART_GRID
        -> deviceReport.addSmartGrid()
        ReportItemType.SCREED_DRYING
        -> deviceReport.addScreedDrying()
        ReportItemType.WATER_PRESSURE_SENSOR
        -> deviceReport.addWaterPressure()
        ReportItemType.MIXER_X_CIRCUIT_PROPERTIES
        -> deviceReport.addMixerCircuitProperties(
                deviceType,
                hydraulicConfiguration
        )
        ReportItemType.DIGITAL_ACCESSORY_FUNCTIONS
        -> deviceReport.addDigitalAccessory()
        ReportItemType.FLUE_GAS_SENSOR
        -> deviceReport.addFlueGasSensor()
        ReportItemType.DTC_ERRORS
        -> deviceReport.addDtcErrors()
        ReportItemType.NOISE_REDUCTION_CONFIGURATION
        -> deviceReport.addNoiseReduction()
        ReportItemType.FUEL_CELL_CONFIGURATION
        -> deviceReport.addFuelCell()
        ReportItemType.HEATING_ZONE_CONFIGURATION
        -> deviceReport.addHeatingZones(deviceType)
        ReportItemType.THERMOSTAT_TERMINAL_CONFIGURATION
        -> deviceReport.addThermostatTerminal()
        ReportItemType.DEVICE_CHECKLIST
        -> deviceReport.addDeviceChecklist()
        ReportItemType.ELECTRIC_HEATER -> deviceReport.addElectricHeater()
        ReportItemType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION
        -> deviceReport.addEmsConfiguration(device)

        else -> throw IllegalArgumentException()
    }

    /**
     * The repository's device is converted with toStoredDevice. The lambda then returns this
     * explicitly, so whatever withStoredDevice returns is discarded.
     */
    private fun DeviceReport.Builder.addDevice(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getDevice()
                    .map {
                        this.withStoredDevice(it.toStoredDevice())
                        this
                    }

    private fun DeviceReport.Builder.addSerialNumber(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getSerialNumber()
                    .map { this.withSerialNumber(it) }

    private fun DeviceReport.Builder.addSmartGrid(): Observable<DeviceReport.Builder> =
            getSmartGridConfiguration.execute()
                    .map { this.withSmartGridConfiguration(it) }

    /**
     * Only the sensor settings at index 0 are read.
     */
    private fun DeviceReport.Builder.addWaterPressure(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getSensorSettings(0)
                    .map(Function<SensorSettings, DeviceReport.Builder> { it ->
                        this.withWaterPressureSensor(it)
                    })

    /**
     * The hot water settings as the DHW setup screen reads them (the device's release beside them
     * is not kept).
     */
    private fun DeviceReport.Builder.addDhwConfiguration(): Observable<DeviceReport.Builder> =
            getDhwConfiguration.buildUseCaseObservable(Unit)
                    .map(Function<Pair<DhwConfiguration, DeviceRelease>, DeviceReport.Builder> { it ->
                        this.withDhwConfiguration(
                                it.first
                        )
                    })

    /**
     * toObservable converts the checklist source to the Observable type that every branch returns.
     */
    private fun DeviceReport.Builder.addDeviceChecklist(): Observable<DeviceReport.Builder> =
            commissioningSessionRepository.getChecklist().toObservable()
                    .map(Function<DeviceChecklist, DeviceReport.Builder> { it ->
                        this.withDeviceChecklist(
                                it
                        )
                    })

    private fun DeviceReport.Builder.addElectricHeater(): Observable<DeviceReport.Builder> =
            getElectricalHeaterConfiguration.execute()
                    .map { this.withElectricalHeaterConfiguration(it) }

    /**
     * zip pairs the four reads by position and emits only once every source has emitted. Combiner4
     * builds the fuel cell section from the country, the options, the fuel cell's gas type and the
     * meter configuration.
     */
    private fun DeviceReport.Builder.addFuelCell(): Observable<DeviceReport.Builder> =
            Observable.zip(
                    hmuCommunicationRepository.getFuelCellCountry(),
                    hmuCommunicationRepository.getFuelCellTargetOperationMode(),
                    hmuCommunicationRepository.getFuelCellGasTypeSetting().map { FuelType.valueOf(it.fuelCellGasType.name) },
                    hmuCommunicationRepository.getFunctionMatrix(),
                    DeviceReportComposer.Combiner4<Country, Options, FuelType, ExchangeMeterConfig, CommissioningParams>()
            )

                    .map { this.withFuelCellConfiguration(it) }

    /**
     * flatMap starts one measurement read per circuit id and merges them, so the list holds
     * measurements in the order the reads emit, not in id order. toList emits only after every
     * per-circuit read completes, and a read that never completes blocks the section. With no
     * available ids, an empty ConfigurationBundle is written. Example: ids [1, 2] give a
     * two-element list whose order depends on which read emits first.
     */
    private fun DeviceReport.Builder.addHeatingCircuits(
            deviceType: DeviceType2,
            hydraulicConfiguration: HydraulicSystemConfig2,
            regulationMode: RegulationMode?,
            unitsAndFormats: DisplaySettings
    ): Observable<DeviceReport.Builder> =
            Observable.fromIterable(hydraulicConfiguration.getAvailableCircuitIds(deviceType))
                    .flatMap { heatingCircuitIndex ->
                        getHeatingCircuitConfiguration.measurements(heatingCircuitIndex).map {
                            // apply changes each measurement object in place, attaching the shared
                            // regulation mode (possibly null) and display settings before it is
                            // collected.
                            it.apply {
                                this.regulationMode = regulationMode
                                unitFeatures = unitsAndFormats
                            }
                        }
                    }
                    .toList()
                    .toObservable()
                    .map { list ->
                        this.withHeatingCircuitsConfiguration(
                                ConfigurationBundle(list)
                        )
                        // The builder itself is emitted, not what withHeatingCircuitsConfiguration
                        // returns.
                        this
                    }

    /**
     * concatMap keeps zone order because each configuration read starts only after the previous
     * one completes. After mapNotNull drops the NoneOption entries, an empty result is written as
     * null through takeIf. A null zone list and an empty zone list therefore both store null.
     * Example: zones [0, 2] give two reads in that order and a two-element list.
     */
    private fun DeviceReport.Builder.addHeatingZones(
            deviceType: DeviceType2
    ): Observable<DeviceReport.Builder> =
            getAvailableHeatingZones.execute(deviceType)
                    // One optional heating zone index per available zone, or a single empty one
                    .flatMap { (list) ->
                        list?.let { Observable.fromIterable(it) }?.map { it.toOptional() }
                                ?: Observable.just(NoneOption)
                    }
                    .concatMap { (it) ->
                        if (it == null) {
                            // A missing zone index passes through as NoneOption, so mapNotNull
                            // drops it later.
                            Observable.just(NoneOption)
                        } else {
                            // The configuration is requested for the pair of device type and zone
                            // index.
                            getHeatingZoneConfiguration.buildUseCaseObservable(deviceType to it)
                        }
                    }
                    .toList()
                    .toObservable()
                    .map { optionals ->
                        this.withHeatingZoneConfigurations(
                                optionals.mapNotNull { it.orNull() }
                                        .takeIf { it.isNotEmpty() }
                        )
                        this
                    }

    private fun DeviceReport.Builder.addScreedDrying(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getScreedDryingProfile()
                    .map { this.withScreedDryingProfile(it) }

    /**
     * THERMOSTAT_TERMINALS settings are requested. Each returned setting is numbered by its
     * position, starting at 0, so a circuit's index follows the use case's list order.
     */
    private fun DeviceReport.Builder.addThermostatTerminal(): Observable<DeviceReport.Builder> =
            getThermostatTerminalConfiguration.buildUseCaseObservable(THERMOSTAT_TERMINALS)
                    .map { settings ->
                        this.withThermostatTerminalConfiguration(ThermostatTerminalConfiguration(
                                settings.mapIndexed { index, setting -> ThermostatTerminalConfiguration.Circuit(index, setting) }
                        ))
                    }

    /**
     * The reader is chosen by device type, and the three Vitocrossal 200 variants share one
     * reader. Every unlisted type falls to DefaultBasicConfigurationReader, the only reader that
     * also receives the commissioning session repository.
     */
    private fun DeviceReport.Builder.addBasicConfiguration(
            deviceType: DeviceType2,
            regulationMode: RegulationMode?,
            unitsAndFormats: DisplaySettings
    ): Observable<DeviceReport.Builder> =
            when (deviceType) {
                // This reader takes no display settings, unlike the others.
                DeviceType2.VITODENS_050
                -> Vitodens050BasicConfigurationReader.read(hmuCommunicationRepository, regulationMode)
                        .map(Function<BasicConfiguration, DeviceReport.Builder> {
                            this.withBasicConfiguration(
                                    it
                            )
                        })

                DeviceType2.VITODENS_100
                -> Vitodens100BasicConfigurationReader.read(
                        hmuCommunicationRepository,
                        regulationMode,
                        unitsAndFormats
                )
                        .map { this.withBasicConfiguration(it) }

                DeviceType2.VITODENS_100_NORTH_AMERICA
                -> Vitodens100NABasicConfigurationReader.read(
                        hmuCommunicationRepository,
                        regulationMode,
                        unitsAndFormats
                )
                        .map { this.withBasicConfiguration(it) }

                // Only this type is read through an injected use case rather than a named reader.
                DeviceType2.VITODENS_200_NORTH_AMERICA
                -> getVitodens200NABasicConfiguration.execute(regulationMode, unitsAndFormats)
                        .map { this.withBasicConfiguration(it) }

                DeviceType2.VITOCROSSAL_200_SINGLE, DeviceType2.VITOCROSSAL_200_DOUBLE, DeviceType2.VITOCROSSAL_200_TRIPLE
                -> Vitocrossal200BasicConfigurationReader.read(
                        hmuCommunicationRepository,
                        regulationMode,
                        unitsAndFormats
                )
                        .map { this.withBasicConfiguration(it) }

                else
                -> DefaultBasicConfigurationReader.read(
                        hmuCommunicationRepository,
                        commissioningSessionRepository,
                        regulationMode,
                        unitsAndFormats
                )
                        .map { this.withBasicConfiguration(it) }
            }

    /**
     * zip waits for the next service date, the central heating load percent and the integer
     * status. PerCircuitCombiner then writes the boiler section on this builder. zip pairs
     * emissions by position, so the section is rewritten once for each matched triple if the
     * sources emit more than once.
     */
    private fun DeviceReport.Builder.addBoilerConfiguration(): Observable<DeviceReport.Builder> {
        return Observable.zip(
                hmuCommunicationRepository.getServiceNextDate(),
                hmuCommunicationRepository.getCentralHeatingLoadPercent(),
                hmuCommunicationRepository.getIntegerStatus(),
                DeviceReportComposer.PerCircuitCombiner<MaintenanceInterval, OptionalValue<Int>, Int, DeviceReport.Builder>(this)
        )
    }

    /**
     * The first destructured component of the schema read from the device is stored next to the
     * hydraulic configuration the caller passed in.
     */
    private fun DeviceReport.Builder.addHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2): Observable<DeviceReport.Builder> {
        return hmuCommunicationRepository.getHydraulicSchema().map { (hydraulicSystemScheme) ->
            this.withHydraulicConfiguration(hydraulicConfiguration)
            this.withHydraulicSystemSchema(hydraulicSystemScheme)
            this
        }
    }

    /**
     * Only the generic digital input at index 0 is read, and it is stored as a one-element list.
     */
    private fun DeviceReport.Builder.addDigitalInput(): Observable<DeviceReport.Builder> {
        return hmuCommunicationRepository.getGenericDigitalInputConfiguration(0).map {
            this.withGenericDigitalInputConfigurations(listOf(it))
            this
        }
    }

    private fun DeviceReport.Builder.addMixerCircuitProperties(
            deviceType: DeviceType2,
            hydraulicConfiguration: HydraulicSystemConfig2
    ): Observable<DeviceReport.Builder> {
        // All available circuit ids go to the repository in a single call, whereas
        // addHeatingCircuits reads each circuit separately.
        return hmuCommunicationRepository.getMixerCircuitProperties(hydraulicConfiguration.getAvailableCircuitIds(deviceType))
                .map(Function<List<HeatingConfig>, DeviceReport.Builder> {
                    withMixerXCircuitProperties(it)
                })
    }

    private fun DeviceReport.Builder.addDigitalAccessory(): Observable<DeviceReport.Builder> {
        // The bus topology at index 0 is read first, then the accessory functions are requested at
        // the index findFreeIndex returns. flatMap starts one accessory read per topology
        // emission.
        return hmuCommunicationRepository.getBusTopology(0).flatMap { busTopology ->
            hmuCommunicationRepository.getDigitalAccessoryFunctions(busTopology.findFreeIndex())
        }
                .map { this.withDigitalAccessoryFunctions(it) }
    }

    /**
     * An empty error list is written as null rather than as an empty list.
     */
    private fun DeviceReport.Builder.addDtcErrors(): Observable<DeviceReport.Builder> {
        return hmuCommunicationRepository.getDtcErrors().map(
                Function<List<DtcError>, DeviceReport.Builder> { dtcErrors ->
                    this.withDtcErrors(
                            dtcErrors.takeIf { it.isNotEmpty() }
                    )
                }
        )
    }

    private fun DeviceReport.Builder.addFlueGasSensor(): Observable<DeviceReport.Builder> {
        // Only the flue gas sensor status at index 0 is read.
        return hmuCommunicationRepository.getFlueGasSensorTestModeStatus(0).map(
                Function<FlueGasSensorTestModeStatus, DeviceReport.Builder> { flueGasSensorConfig ->
                    this.withFlueGasSensorTestModeStatus(flueGasSensorConfig)
                }
        )
    }

    private fun DeviceReport.Builder.addEmsConfiguration(
            device: DeviceRelease
    ): Observable<DeviceReport.Builder> {
        // A device without the EMS feature gets no HEMS section, and the builder is emitted
        // unchanged.
        return if (device.hasFeature(DeviceFeature2.EMS)) {
            // The configuration read from the HMU is changed in place and passed on as the same
            // object.
            getHmuState(hmuCommunicationRepository).map { hemsConfiguration ->
                // The meter settings stored in the commissioning session take precedence
                with(commissioningSessionRepository.getHemsConfiguration()) {
                    hemsConfiguration.energyMeter = energyMeter
                    hemsConfiguration.wiringMode = wiringMode
                    hemsConfiguration.meterSource = meterSource
                }
                hemsConfiguration
            }.map(
                    Function<HemsConfiguration, DeviceReport.Builder> {
                        this.withHemsConfiguration(
                                it
                        )
                    }
            )
        } else {
            // Emitting the builder keeps this branch's result type the same as the EMS branch, so
            // callers need no special case.
            Observable.just(this)
        }
    }

    /**
     * Holds the builder passed in at construction and writes the boiler section to it on each
     * apply call.
     */
    class PerCircuitCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any>(private val reportBuilder: DeviceReport.Builder) :
            Function3<T1, T2, T3, R> {
        /**
         * t1 is cast to a maintenance interval. t2's optional value becomes a nullable Int. t3 may
         * be any Number and is truncated by toInt, so a Double 3.9 would become IntValueHolder(3).
         * The casts ignore the type parameters, so an argument of the wrong type fails with
         * ClassCastException inside apply.
         */
        override fun apply(t1: T1, t2: T2, t3: T3): R {
            reportBuilder.withBoilerConfiguration(
                    BoilerConfiguration(t1 as MaintenanceInterval, (t2 as OptionalValue<*>).orNull() as Int?, IntValueHolder((t3 as Number).toInt()))
            )

            // The builder is cast to R. With R = DeviceReport.Builder, as addBoilerConfiguration
            // uses it, the cast holds.
            @Suppress("UNCHECKED_CAST")
            return reportBuilder as R
        }
    }

    /**
     * Unlike the other two combiners, this one holds no builder and writes nothing. It only builds
     * CommissioningParams, which addFuelCell then writes.
     */
    class Combiner4<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> : Function4<T1, T2, T3, T4, R> {
        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
            @Suppress("UNCHECKED_CAST")
            return CommissioningParams(
                    fuelCellCountry = t1 as Country,
                    options = t2 as Options,
                    gasType = t3 as FuelType,
                    meterConfiguration = t4 as ExchangeMeterConfig
            ) as R
        }
    }

    /**
     * Writes the noise reduction section to the builder held since construction and returns that
     * builder.
     */
    class ReportCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any>(
            private val reportBuilder: DeviceReport.Builder
    ) : Function3<T1, T2, T3, R> {
        override fun apply(t1: T1, t2: T2, t3: T3): R {
            reportBuilder.withNoiseReductionConfiguration(
                    ScheduleSettings().apply {
                        this.settings = t1 as LevelConfig
                        this.schedule = t2 as TimeSchedule
                        this.groupingType = t3 as TimeSchedule.GroupingType
                    }
            )

            @Suppress("UNCHECKED_CAST")
            return reportBuilder as R
        }
    }

    /**
     * The grouping type is read from the commissioning session with the argument 70, while the
     * level settings and the schedule come from the HMU. zip emits once all three sources have
     * emitted.
     */
    private fun DeviceReport.Builder.addNoiseReduction(): Observable<DeviceReport.Builder> {
        return Observable.zip(
                hmuCommunicationRepository.getSettings(),
                hmuCommunicationRepository.getTimeSchedule(),
                commissioningSessionRepository.getGroupingType(70),
                DeviceReportComposer.ReportCombiner<LevelConfig, TimeSchedule, TimeSchedule.GroupingType, DeviceReport.Builder>(this)
        )
    }
}

/** The thermostat terminals the report lists: one per heating zone of the HMU's four. */
private const val THERMOSTAT_TERMINALS = 4
