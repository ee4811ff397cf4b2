/*
 * Fills a DeviceReport.Builder one section at a time: each ReportItemType picks a read from the
 * PowerGridRepository, made directly or through a provider or use case built on it, and maps the
 * result into the builder. getReportItem answers most types itself, using the device,
 * configuration, bus topology and meter the caller has already read, and hands the rest to
 * loadReport. loadReport reads even the device from the repository. Every branch writes into the
 * builder it was handed and emits that same instance, so sections loaded one after another into
 * one builder add up into a single report.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/** The name the storage's (EMCU) report use cases ([DeviceReportUseCase3], [GenerateDeviceReportUseCase]) give the loader. */
typealias GenerateVitochargeReportItem = DeviceReportLoader

class DeviceReportLoader(
    private val emcuCommunicationRepository: PowerGridRepository,
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {
    /**
     * Returns the builder it was given, after the self-test list is set, so it can be used
     * directly as a map function.
     */
    fun withList(deviceReport: DeviceReport.Builder, list: List<InverterSelfTest>) = deviceReport.also { addList(it, list) }

    fun addList(deviceReport: DeviceReport.Builder, list: List<InverterSelfTest>): DeviceReport.Builder {
        // The list is copied into a new mutable list typed as nullable InverterSelfTest, the
        // element type the ListPayload here holds; later changes to the caller's list do not reach
        // the report.
        deviceReport.withInverterSelfTestConfiguration(ListPayload(list.toMutableList<InverterSelfTest?>()))
        return deviceReport
    }

    /**
     * Covers only DEVICE, SELF_TEST and SERIAL_NUMBER; every other type throws an
     * IllegalArgumentException with no message. Unlike getReportItem, DEVICE here reads the device
     * from the repository.
     */
    fun loadReport(reportable: ReportItemType, deviceReport: DeviceReport.Builder): Observable<DeviceReport.Builder> =
        when (reportable) {
            ReportItemType.DEVICE -> loadDevice(deviceReport)
            ReportItemType.SELF_TEST -> loadSelfTest(deviceReport)
            ReportItemType.SERIAL_NUMBER -> loadSerialNumber(deviceReport)
            else -> throw IllegalArgumentException()
        }

    private fun loadDevice(deviceReport: DeviceReport.Builder) =
        emcuCommunicationRepository.getDevice().map { withInfo(deviceReport, it) }

    /**
     * The DeviceRelease is stored in the report in its toStoredDevice form, and the same builder
     * is returned.
     */
    fun withInfo(deviceReport: DeviceReport.Builder, device: DeviceRelease) = deviceReport.also { addInfo(it, device) }

    fun addInfo(deviceReport: DeviceReport.Builder, it: DeviceRelease): DeviceReport.Builder {
        deviceReport.withStoredDevice(it.toStoredDevice())
        return deviceReport
    }

    private fun loadSelfTest(deviceReport: DeviceReport.Builder) =
        emcuCommunicationRepository.loadEntriesByIndex(1)
            .map { withList(deviceReport, it) }

    private fun loadSerialNumber(deviceReport: DeviceReport.Builder) =
        emcuCommunicationRepository.getSerialNumber().map(SerialNumberApplier(deviceReport))

    /**
     * One section of the storage's commissioning report, read from the device as its screens read
     * it, written into [deviceReport], which is emitted. The device, its configuration, bus topology
     * and meter at the grid connection are read once for the whole report. DEVICE takes [device];
     * SERIAL_NUMBER and SELF_TEST as [loadReport]; any other type throws.
     */
    fun getReportItem(
        device: DeviceRelease,
        reportable: ReportItemType,
        deviceReport: DeviceReport.Builder,
        busTopology: BusAddressList,
        systemConfiguration: InverterConfiguration,
        energyMeter: EmcuCommunicationParameter
    ): Observable<DeviceReport.Builder> = when (reportable) {
        // No read is made: the builder is changed as soon as getReportItem is called, not when the
        // Observable is subscribed, and the emission is immediate.
        ReportItemType.DEVICE -> Observable.just(withInfo(deviceReport, device))
        ReportItemType.BASIC_CONFIGURATION -> loadBasicConfiguration(deviceReport)
        ReportItemType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION -> loadEnergyManagement(deviceReport, device, energyMeter)
        // Each of these sections creates a new provider, loader or use case around the repository
        // for this call alone.
        ReportItemType.ACTIVE_POWER_SETTINGS -> PowerGridSettingsProvider(emcuCommunicationRepository).powerGridSettings
            .map { deviceReport.withActivePowerSettings(it) }
        ReportItemType.REACTIVE_POWER_SETTINGS -> PowerSettingsProvider(emcuCommunicationRepository).observeSettings()
            .map { deviceReport.withReactivePowerSettings(it.toReactivePowerSettings()) }
        ReportItemType.GRID_GUARD -> PowerGridSettingsLoader(emcuCommunicationRepository).execute()
            .map { deviceReport.withGridGuardSettings(it) }
        ReportItemType.GRID_CONNECTION -> PowerGridSettingsUseCase(emcuCommunicationRepository).execute()
            .map { deviceReport.withGridConnectionSettings(it) }
        // The value loadSchedules emits is used as the grid code; the rest of the section comes
        // from the arguments the caller passed.
        ReportItemType.SYSTEM_CONFIGURATION -> emcuCommunicationRepository.loadSchedules()
            .map { gridCode -> deviceReport.withSystemConfiguration(systemConfiguration(gridCode, systemConfiguration, busTopology, energyMeter)) }
        // The use cases here get their Observable through buildUseCaseObservable with Unit, and
        // the executors are passed only to their constructors.
        ReportItemType.CONNECTIVITY_SETTINGS -> EmcuStatusUseCase(emcuCommunicationRepository, threadExecutor, postExecutionThread)
            .buildUseCaseObservable(Unit).map { deviceReport.withConnectivitySettings(it) }
        ReportItemType.PHOTOVOLTAICS -> GetPhotovoltaicsAndBatteryUseCase(emcuCommunicationRepository, threadExecutor, postExecutionThread)
            .buildUseCaseObservable(Unit).map { deviceReport.withPhotovoltaicsAndBattery(it) }
        // The groups read with argument 0 are stored as the report's battery packs.
        ReportItemType.BATTERY -> emcuCommunicationRepository.loadScheduleGroups(0).map { deviceReport.withBatteryPacks(it) }
        ReportItemType.BACKUP_POWER_SUPPLY -> GetBackupPowerSupplyUseCase(emcuCommunicationRepository, threadExecutor, postExecutionThread)
            .buildUseCaseObservable(Unit).map { deviceReport.withBackupPowerSupply(it) }
        // Without errors the report keeps none (no empty list).
        ReportItemType.DTC_ERRORS -> emcuCommunicationRepository.getDtcErrors()
            .map { dtcErrors -> deviceReport.withDtcErrors(dtcErrors.takeIf { it.isNotEmpty() }) }
        else -> loadReport(reportable, deviceReport)
    }

    /** The settings every device keeps: language, date, time, daylight saving time, units and formats. */
    private fun loadBasicConfiguration(deviceReport: DeviceReport.Builder) = Observables.zip(
        emcuCommunicationRepository.getLanguage(),
        emcuCommunicationRepository.getDate(),
        emcuCommunicationRepository.getTime(),
        emcuCommunicationRepository.getDaylightSavingTimeActive(),
        emcuCommunicationRepository.getUnitsAndFormats(),
    ) { language, date, time, daylightSavingTime, unitsAndFormats ->
        deviceReport.withBasicConfiguration(BasicConfiguration().also {
            // zip emits once all five reads have delivered a value; if any read fails, the whole
            // section fails. The date goes into module, the time into circuit, and the daylight
            // saving flag into accessory as its orNull value.
            it.language = language
            it.module = date
            it.circuit = time
            it.accessory = daylightSavingTime.orNull
            it.settings = unitsAndFormats
        })
    }

    /**
     * As the energy management screen reads it ([getEnergyManagementConfiguration]), kept as the report's
     * section; unchanged without the EMS feature.
     */
    private fun loadEnergyManagement(deviceReport: DeviceReport.Builder, device: DeviceRelease, energyMeter: EmcuCommunicationParameter) =
        if (device.hasFeature(DeviceFeature2.EMS)) {
            // The meter in the EMS section is the energyMeter the caller passed, not one read from
            // the EMS configuration.
            getEnergyManagementConfiguration(emcuCommunicationRepository).map {
                deviceReport.withEnergyManagementSystemConfiguration(EnergyControlSettings(
                    it.supportedFeatures, it.activatedFeatures, it.applicationType, it.isEnabled, energyMeter,
                    it.partner, it.selectedEmsFeature, it.selectedWiringScheme
                ))
            }
        } else {
            // Without the EMS feature nothing is read, and the builder is emitted as it is.
            Observable.just(deviceReport)
        }

    /** The grid code, the application and the meter at the grid connection where the bus holds it (option 0: none). */
    private fun systemConfiguration(
        gridCode: GridConnectionStandard,
        systemConfiguration: InverterConfiguration,
        busTopology: BusAddressList,
        energyMeter: EmcuCommunicationParameter
    ): SystemConfiguration {
        // A null address list counts as empty. The isConfigured check runs inside the predicate,
        // so an unconfigured meter matches no entry. A match needs both the bus address and the
        // bus type to agree. Example: if the meter is at address 5 on bus type A and the topology
        // lists (5, A), the result is option 1 with address 5. If no entry matches, the result is
        // option 0 with a null address.
        val meter = busTopology.addresses.orEmpty()
            .firstOrNull { energyMeter.isConfigured() && it.busAddress == energyMeter.busAddress && it.busType == energyMeter.busType }
        // EnergyMeter gets 1 when the bus holds the meter and 0 when it does not; the bus address
        // is passed only with option 1.
        return SystemConfiguration(gridCode, systemConfiguration, SystemConfiguration.EnergyMeter(if (meter == null) 0 else 1), meter?.busAddress)
    }

    /** The reactive power screen's values ([PowerSettingsProvider]); a parameter group is shown where the grid code has it. */
    private fun ReactivePowerSettingsModel.toReactivePowerSettings() = ReactivePowerSettings(
        mode = mode,
        fix = ReactivePowerSettings.FixValue(fixReactivePowerIn.value.toDouble()),
        fixCosPhi = ReactivePowerSettings.FixCosPhi(fixCosinusPhi.cosinPhi, fixCosinusPhi.typeOfExita),
        positions = with(reactivePower) {
            // The argument order matters: the four voltage ratio points, then the four reactive
            // power points, then the capacitive point.
            ReactivePowerSettings.Positions(
                getVoltageRatioPointOne(), getVoltageRatioPointTwo(), getVoltageRatioPointThree(), getVoltageRatioPointFour(),
                getReactivePowerPointOne(), getReactivePowerPointTwo(), getReactivePowerPointThree(), getReactivePowerPointFour(),
                getCapacitivePoint()
            )
        },
        cosPhiSettings = with(cosinusPhi) {
            // Three power ratios, then three cos phi values, then three energy types, each set in
            // point order one to three.
            ReactivePowerSettings.CosPhiSettings(
                powerRatioOne, powerRatioTwo, powerRatioThree, cosPhiOne, cosPhiTwo, cosPhiThree, energyTypeOne, energyTypeTwo, energyTypeThree
            )
        },
        parameters = parameters,
        timeFactor = parameters.any { it is PowerGridSetting.TimeFactorTargetReactivePower },
        voltageThreshold = parameters.any { it is PowerGridSetting.VoltageThresholdReactivePowerIn || it is PowerGridSetting.VoltageThresholdReactivePowerOut },
        activation = parameters.any {
            // Each flag is true when any parameter of the grid code has one of the listed setting
            // types. Example: if the only parameter is an ActivationDelay, activation is true and
            // timeFactor, voltageThreshold, powerThreshold and cosPhiLimit are false.
            it is PowerGridSetting.ActivationDelay || it is PowerGridSetting.ReactivePowerLockIn || it is PowerGridSetting.ReactivePowerLockOut
        },
        powerThreshold = parameters.any { it is PowerGridSetting.PowerThresholdReactivePowerIn || it is PowerGridSetting.PowerThresholdReactivePowerOut },
        cosPhiLimit = parameters.any { it is PowerGridSetting.CosPhiMaximumLimit },
    )
}
