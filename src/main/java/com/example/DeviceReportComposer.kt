package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

/**
 * Fills one section of a shared DeviceReport.Builder per report item type. Every branch emits that same
 * builder instance after setting its section, so sections can be chained onto one report.
 */
class DeviceReportComposer(
        private val getHeatingZoneConfiguration: HeatingZoneConfiguration,
        private val getThermostatTerminalConfiguration:
        ThermostatTerminalConfiguration,
        private val getVitodens200NABasicConfiguration:
        Vitodens200NABasicConfiguration,
        private val getSmartGridConfiguration: SmartGridConfiguration,
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        private val getAvailableHeatingZones: AvailableHeatingZones,
        private val commissioningSessionRepository: CommissioningSessionRepository,
        private val getElectricalHeaterConfiguration:
        ElectricalHeaterConfiguration
) {

    /**
     * Only the types listed here are handled. Any other ReportItemType throws
     * IllegalArgumentException with no message. Most parameters are used by only some branches,
     * and device is read only for the energy management section.
     */
    fun reportFor(
            device: DeviceRelease,
            reportable: ReportItemType,
            deviceReport: DeviceReport.Builder,
            regulationMode: RegulationMode?,
            unitsAndFormats: DisplaySettings,
            hydraulicConfiguration: HydraulicConfiguration,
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

    private fun DeviceReport.Builder.addDevice(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getDevice()
                    .map {
                        // The result of withStoredDevice is ignored, and the map returns this.
                        // This keeps the emitted value the same builder instance.
                        this.withStoredDevice(DeviceMapper2.toDto(it))
                        this
                    }

    private fun DeviceReport.Builder.addSerialNumber(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getSerialNumber()
                    .map { this.withSerialNumber(it.orNull()) }

    private fun DeviceReport.Builder.addSmartGrid(): Observable<DeviceReport.Builder> =
            getSmartGridConfiguration.execute()
                    .map { this.withSmartGridConfiguration(it) }

    /**
     * Only the sensor at index 0 is read into the report.
     */
    private fun DeviceReport.Builder.addWaterPressure(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getWaterPressureSensor(0)
                    .map(Function<OptionalValue<Float?>, DeviceReport.Builder> { it ->
                        this.withWaterPressureSensor(it.orNull())
                    })

    /**
     * A new DhwSettingsProvider is built on every call, so no DHW settings are kept between
     * reports.
     */
    private fun DeviceReport.Builder.addDhwConfiguration(): Observable<DeviceReport.Builder> =
            DhwSettingsProvider(
                    hmuCommunicationRepository,
                    commissioningSessionRepository
            ).read()
                    .map(Function<DhwSettingsHandler, DeviceReport.Builder> { it ->
                        this.withDhwConfiguration(
                                it.getDhwConfig()
                        )
                    })

    /**
     * A missing checklist still yields a DeviceChecklist, built with a null value.
     */
    private fun DeviceReport.Builder.addDeviceChecklist(): Observable<DeviceReport.Builder> =
            commissioningSessionRepository.getDeviceChecklist()
                    .map(Function<OptionalValue<String?>, DeviceReport.Builder> { it ->
                        this.withDeviceChecklist(
                                DeviceChecklist(
                                        it.orNull()
                                )
                        )
                    })

    private fun DeviceReport.Builder.addElectricHeater(): Observable<DeviceReport.Builder> =
            getElectricalHeaterConfiguration.execute()
                    .map { this.withElectricalHeaterConfiguration(it) }

    /**
     * zip pairs the four reads by position and emits only once every source has emitted. Combiner4
     * puts the options under date, the fuel type under scheduleDin and the meter configuration
     * under scheduleTime.
     */
    private fun DeviceReport.Builder.addFuelCell(): Observable<DeviceReport.Builder> =
            Observable.zip(
                    hmuCommunicationRepository.getCountry(),
                    hmuCommunicationRepository.getOptions(),
                    hmuCommunicationRepository.getFuelType(),
                    hmuCommunicationRepository.getMeterConfiguration(),
                    DeviceReportComposer.Combiner4()
            )

                    .map {
                        // The schedules configuration receives the fuel type, which Combiner4
                        // stored as scheduleDin.
                        this.withSchedulesConfiguration(SchedulesConfiguration(it.scheduleDin))
                        this.withFuelCellConfiguration(
                                FuelCellConfiguration(
                                        it.country,
                                        it.scheduleTime,
                                        it.date
                                )
                        )
                    }

    /**
     * Reads one configuration per heating circuit of this device type. toList collects every
     * emitted configuration and emits one list only after the upstream completes.
     */
    private fun DeviceReport.Builder.addHeatingCircuits(
            deviceType: DeviceType2,
            hydraulicConfiguration: HydraulicConfiguration,
            regulationMode: RegulationMode?,
            unitsAndFormats: DisplaySettings
    ): Observable<DeviceReport.Builder> =
            Observable.r0(hydraulicConfiguration.getHeatingCircuits(deviceType))
                    .h0 { heatingCircuitIndex ->
                        HeatingCircuitConfigurationReader.read(
                                hmuCommunicationRepository,
                                commissioningSessionRepository,
                                heatingCircuitIndex,
                                regulationMode,
                                unitsAndFormats
                        )
                    }
                    .toList()
                    .toObservable()
                    .map { list ->
                        this.withHeatingCircuitsConfiguration(
                                HeatingCircuitsConfiguration(list)
                        )
                        // The builder returned by withHeatingCircuitsConfiguration is ignored;
                        // this is emitted instead.
                        this
                    }

    /**
     * Zones without a configuration are dropped. If none remain, null is stored instead of an
     * empty list.
     */
    private fun DeviceReport.Builder.addHeatingZones(
            deviceType: DeviceType2
    ): Observable<DeviceReport.Builder> =
            getAvailableHeatingZones.execute(deviceType)
                    // One optional heating zone index per available zone, or a single empty one
                    .h0 { (list) ->
                        list?.toObservable()?.map { it.toOptional() }
                                ?: Observable.just(NoneOption)
                    }
                    .x { (it) ->
                        if (it == null) {
                            // A missing zone index still emits one empty entry, so the zone is
                            // never read and later mapNotNull drops it.
                            Observable.just(NoneOption)
                        } else {
                            // Reads the configuration for one zone index.
                            getHeatingZoneConfiguration.execute(deviceType, it)
                        }
                    }
                    .toList()
                    .toObservable()
                    .map { optionals ->
                        this.withHeatingZoneConfigurations(
                                optionals.mapNotNull { it.orNull() }
                                        .takeIf { it.isNotEmpty() }
                        )
                        // Returning this keeps the emitted builder the same instance that was
                        // filled.
                        this
                    }

    private fun DeviceReport.Builder.addScreedDrying(): Observable<DeviceReport.Builder> =
            hmuCommunicationRepository.getScreedDrying()
                    .map { this.withScreedDryingProfile(it) }

    private fun DeviceReport.Builder.addThermostatTerminal(): Observable<DeviceReport.Builder> =
            getThermostatTerminalConfiguration.execute()
                    .map { this.withThermostatTerminalConfiguration(it) }

    /**
     * Picks the reader by device type. All three Vitocrossal 200 variants share one reader. Any
     * type not listed falls back to DefaultBasicConfigurationReader, the only reader that also
     * gets commissioningSessionRepository.
     */
    private fun DeviceReport.Builder.addBasicConfiguration(
            deviceType: DeviceType2,
            regulationMode: RegulationMode?,
            unitsAndFormats: DisplaySettings
    ): Observable<DeviceReport.Builder> =
            when (deviceType) {
                // This reader is not given unitsAndFormats.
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
     * PerCircuitCombiner writes the boiler section into this builder and emits it. The zip
     * argument order must match its casts.
     */
    private fun DeviceReport.Builder.addBoilerConfiguration(): Observable<DeviceReport.Builder> {
        return Observable.zip(
                hmuCommunicationRepository.getScheduleDate(),
                hmuCommunicationRepository.getBoilerSetting(),
                hmuCommunicationRepository.getOperatingHours(),
                DeviceReportComposer.PerCircuitCombiner(this)
        )
    }

    /**
     * The hydraulic configuration passed in is stored as is. Only the system scheme is read from
     * the device.
     */
    private fun DeviceReport.Builder.addHydraulicConfiguration(hydraulicConfiguration: HydraulicConfiguration): Observable<DeviceReport.Builder> {
        return hmuCommunicationRepository.getHydraulicSystemScheme().map { (hydraulicSystemScheme) ->
            this.withHydraulicConfiguration(hydraulicConfiguration)
            this.withHydraulicSystemSchema(hydraulicSystemScheme)
            // The results of both with calls are ignored; this is emitted.
            this
        }
    }

    /**
     * Only digital input 0 is read. It is stored as a one-element set.
     */
    private fun DeviceReport.Builder.addDigitalInput(): Observable<DeviceReport.Builder> {
        return hmuCommunicationRepository.getDigitalInput(0).map {
            this.withGenericDigitalInputConfigurations(setOf(it))
            this
        }
    }

    private fun DeviceReport.Builder.addMixerCircuitProperties(
            deviceType: DeviceType2,
            hydraulicConfiguration: HydraulicConfiguration
    ): Observable<DeviceReport.Builder> {
        // The circuit list sent to the device is the same one the heating circuits section uses
        // for this device type. Empty entries are kept in the stored list.
        return hmuCommunicationRepository.getMixerCircuitProperties(hydraulicConfiguration.getHeatingCircuits(deviceType))
                .map(Function<List<OptionalValue<DigitalResaleConfiguration?>>, DeviceReport.Builder> {
                    withDigitalResaleConfigurations(it)
                })
    }

    private fun DeviceReport.Builder.addDigitalAccessory(): Observable<DeviceReport.Builder> {
        // The accessory functions are read at the index that findFreeIndex returns from the bus
        // topology.
        return hmuCommunicationRepository.getBusTopology().h0 { busTopology ->
            hmuCommunicationRepository.getDigitalAccessoryFunctions(busTopology.findFreeIndex())
        }
                .map { this.withDigitalAccessoryFunctions(it.orNull()) }
    }

    /**
     * Empty entries are dropped. When no errors remain, null is stored instead of an empty list.
     */
    private fun DeviceReport.Builder.addDtcErrors(): Observable<DeviceReport.Builder> {
        return hmuCommunicationRepository.getDtcErrors().map(
                Function<List<OptionalValue<DTCError?>>, DeviceReport.Builder> { dtcErrors ->
                    this.withDtcErrors(
                            dtcErrors.mapNotNull { it.orNull() }.takeIf { it.isNotEmpty() }
                    )
                }
        )
    }

    private fun DeviceReport.Builder.addFlueGasSensor(): Observable<DeviceReport.Builder> {
        // Only the flue gas sensor at index 0 is read.
        return hmuCommunicationRepository.getFlueGasSensor(0).map(
                Function<FlueGasSensorConfig, DeviceReport.Builder> { flueGasSensorConfig ->
                    this.withFlueGasSensorTestModeStatus(flueGasSensorConfig)
                }
        )
    }

    private fun DeviceReport.Builder.addEmsConfiguration(
            device: DeviceRelease
    ): Observable<DeviceReport.Builder> {
        // Without the EMS feature, the builder is emitted unchanged, so the report still gets a
        // value for this item.
        return if (device.hasFeature(DeviceFeature2.EMS)) {
            HemsConfigurationReader.read(hmuCommunicationRepository).map { hemsConfiguration ->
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
            Observable.just(this)
        }
    }

    /**
     * Expects the zip order schedule date, optional boiler setting, numeric operating hours. Any
     * other order fails its casts with ClassCastException. Operating hours are cut to Int toward
     * zero, so 1234.9 becomes 1234. An empty boiler setting becomes null.
     */
    class PerCircuitCombiner<T1, T2, T3, R>(private val reportBuilder: DeviceReport.Builder) :
            Function3<T1, T2, T3, R> {
        override fun apply(t1: T1, t2: T2, t3: T3): R {
            reportBuilder.withBoilerConfiguration(
                    BoilerConfiguration(t1 as ScheduleDate, (t2 as OptionalValue<*>).orNull() as Int?, OperatingHours((t3 as Number).toInt()))
            )

            // The emitted value is the builder given to the constructor, after it has been
            // changed.
            @Suppress("UNCHECKED_CAST")
            return reportBuilder as R
        }
    }

    /**
     * Expects the zip order country, options, fuel type, meter configuration. Any other order
     * fails its casts.
     */
    class Combiner4<T1, T2, T3, T4, R> : Function4<T1, T2, T3, T4, R> {
        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
            @Suppress("UNCHECKED_CAST")
            return CommissioningParams(
                    country = t1 as Country,
                    date = t2 as Options,
                    scheduleDin = t3 as FuelType,
                    scheduleTime = t4 as MeterConfiguration
            ) as R
        }
    }

    /**
     * Expects the zip order level config, time schedule, heating circuit program type. It writes
     * the noise reduction section into the given builder.
     */
    class ReportCombiner<T1, T2, T3, R>(
            private val reportBuilder: DeviceReport.Builder
    ) : Function3<T1, T2, T3, R> {
        override fun apply(t1: T1, t2: T2, t3: T3): R {
            reportBuilder.withNoiseReductionConfiguration(
                    NoiseReduction().apply {
                        this.setSettings(t1 as LevelConfig)
                        this.setSchedule(t2 as TimeSchedule)
                        this.setGroupingType(t3 as TimeSchedule.HeatingCircuitProgramType)
                    }
            )

            @Suppress("UNCHECKED_CAST")
            return reportBuilder as R
        }
    }

    private fun DeviceReport.Builder.addNoiseReduction(): Observable<DeviceReport.Builder> {
        // The argument order must match ReportCombiner's casts. The program type is read with the
        // fixed argument 70.
        return Observable.zip(
                hmuCommunicationRepository.getNoiseReductionSettings(),
                hmuCommunicationRepository.getNoiseReductionSchedule(),
                commissioningSessionRepository.getHeatingCircuitProgramType(70),
                DeviceReportComposer.ReportCombiner(this)
        )
    }
}
