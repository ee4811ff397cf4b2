/*
 * Stores device reports in the Room-backed ReportDatabase through its report DAO and reads them
 * back as Rx streams. Saving turns a DeviceReport into one DeviceConfig row with toRecord, and
 * reading turns rows back with toReport. The history list is built from lighter summary rows as
 * DeviceInfo. Every read takes only the first emission, so callers get one snapshot instead of a
 * live feed.
 */
package com.example

import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import java.util.Date

/**
 * Keeps the reports in the report database: a DeviceReport is stored as one DR row (DeviceConfig).
 */
class ReportDataRepository(private val database: ReportDatabase) : DataStoreRepository {

    /**
     * The DAO is fetched from the database on every access and is not cached in this class.
     */
    private val dao: RecordDao
        get() = database.getReportDao()

    /**
     * fromCallable defers the insert until subscription and runs it on the subscriber's scheduler;
     * an exception from insert reaches the subscriber as onError instead of true.
     */
    override fun save(report: DeviceReport): Observable<Boolean> =
        Observable.fromCallable {
            dao.insert(report.toRecord())
            true
        }

    /**
     * Completes after the latest report's first emission, so later database changes are not
     * delivered.
     */
    override fun loadDeviceReport(): Observable<DeviceReport> = getDeviceReports().take(1)

    override fun getDeviceReports(): Observable<DeviceReport> =
        dao.observeLatest().map { it.toReport() }.toObservable()

    /**
     * One snapshot of the summaries; each row becomes a DeviceInfo, and an empty table gives an
     * empty list.
     */
    override fun getReportList(): Observable<List<DeviceInfo>> =
        dao.observeSummaries().take(1).toObservable().map { records ->
            records.map { record ->
                DeviceInfo.Builder().apply {
                    setBusAddress(record.code)
                    /**
                     * A row with no status falls back to DeviceType2.NOTHING.
                     */
                    setDeviceType(record.status ?: DeviceType2.NOTHING)
                    /**
                     * updatedAt is read as milliseconds since the epoch, the unit Date(Long)
                     * expects.
                     */
                    setStartDate(Date(record.updatedAt))
                    setSerialNumber(record.serialNumber)
                    setLabel(record.model)
                }.build()
            }
        }

    override fun getReport(id: Int): Observable<DeviceReport> =
        dao.observeById(id).take(1).map { it.toReport() }.toObservable()

    /**
     * The delete runs at subscription and then emits true; a thrown exception becomes onError.
     */
    override fun deleteReport(id: Int): Observable<Boolean> =
        Observable.fromCallable {
            dao.delete(id)
            true
        }

    /**
     * Copies each report field into one DeviceConfig column, with the dates stored as epoch
     * milliseconds.
     */
    private fun DeviceReport.toRecord() = DeviceConfig().also {
        it.status = id
        it.startTime = startDate.time
        it.endTime = endDate.time
        it.appIdentifier = additionalInfo
        it.label = serialNumber
        it.errors = genericDigitalInputConfigurations
        it.items = digitalAccessoryFunctions
        it.records = mixerXCircuitProperties
        it.logs = dtcErrors
        it.meta = flueGasSensorTestModeStatus
        it.settings = hydraulicConfiguration
        it.options = heatingCircuitsConfiguration
        it.profile = dhwConfiguration
        it.mode = boilerConfiguration
        it.regulator = fuelCellConfiguration
        it.schedule = screedDryingProfile
        it.timer = systemConfiguration
        it.unit = energyManagementSystem
        it.wire = energyManagementSystemConfiguration
        it.weather = hemsConfiguration
        it.extras = connectivitySettings
        it.entity = photovoltaicsAndBattery
        it.groups = batteryPacks
        it.sessionInfo = backupPowerSupply
        it.pendingSteps = gridGuardSettings
        it.completedSteps = gridConnectionSettings
        it.steps = activePowerSettings
        it.tariff = reactivePowerSettings
        it.heating = hydraulicSystemSchema
        it.schedules = heatingZoneConfigurations
        it.outdoorSensor = thermostatTerminalConfiguration
        it.controller = deviceChecklist
        it.sensorConfig = smartGridFeature
        it.pump = electricalHeaterConfiguration
        it.valveSettings = noiseReductionConfiguration
        it.boiler = smartGridConfiguration
        it.burner = installationRegistrationConfiguration
        it.ventilation = srcLiteConfiguration
        it.circuit = inverterSelfTestConfiguration
        it.config = basicConfiguration
        it.state = storedDevice
        it.deviceInfo = waterPressureSensor
    }

    /**
     * Rebuilds the report from positional constructor arguments, so this order must match
     * DeviceReport's parameters and the columns toRecord writes; changing one side alone puts
     * values in the wrong fields.
     */
    private fun DeviceConfig.toReport() = DeviceReport(
        status,
        Date(startTime),
        Date(endTime),
        config,
        state,
        logs,
        label,
        errors,
        items,
        records,
        settings,
        deviceInfo,
        meta,
        mode,
        options,
        profile,
        schedule,
        regulator,
        appIdentifier,
        timer,
        steps,
        pendingSteps,
        completedSteps,
        unit,
        wire,
        weather,
        extras,
        entity,
        groups,
        sessionInfo,
        tariff,
        heating,
        schedules,
        outdoorSensor,
        controller,
        sensorConfig,
        pump,
        valveSettings,
        boiler,
        burner,
        ventilation,
        circuit
    )
}
