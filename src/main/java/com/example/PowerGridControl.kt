/*
 * Serves as a repository over one HbmuModel, mapping each PowerGridRepository operation to one
 * property of that model. Loads hand the property's current value to readObservable; saves hand a
 * property reference and the new value to writeAsync, so the read and write paths meet only in the
 * shared configuration object. Some loads are composed with repeatPeriodically(interval).
 * Self-test progress is advanced step by step through applyStatusStep, and per-setting grid-code
 * values live in a map keyed by each setting's class.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * Every read passes the value the property holds at call time, not the property itself, so an
 * Observable built earlier cannot follow a later reassignment that writeAsync makes through the
 * property reference.
 */
class PowerGridControl(override val configuration: HbmuModel): BaseConfigurationFacade(), PowerGridRepository {

    override fun storeWifiConfig(backupBoxConfiguration: ReserveChargeSettings): Completable {
        return writeAsync(configuration::backupBoxConfiguration, backupBoxConfiguration)
    }

    override fun loadWifiConfig(): Observable<ReserveChargeSettings> {
        return readObservable(configuration.backupBoxConfiguration)
    }

    override fun loadSystemInfo(): Observable<EmcuCommunicationParameter> = readObservable(configuration.pointOfCommonCouplingConfiguredEnergyMeter)
    override fun loadScheduleGroups(deviceId: Int): Observable<List<BatteryPack>> = readObservable(configuration.batteryPacks)
    override fun saveSchedule(gatewayEthernetEnable: GatewayEthernetEnable): Completable = writeAsync(configuration::gatewayEthernetEnable, gatewayEthernetEnable)
    override fun loadTimeSettings(): Observable<FeedInLimitationPoint> = readObservable(configuration.electricalEnergySystemPhotovoltaicLimitation)
    override fun loadEventEntry(interval: Int): Observable<ItemHolder> {
        return readObservable(configuration.eebusDeviceList).compose(repeatPeriodically(interval))
    }
    override fun loadPrimaryBoiler(): Observable<PowerPointRecord> = readObservable(configuration.batteryReactivePower)
    override fun loadBoilerState(interval: Int): Observable<BackupTestResult> {
        return readObservable(configuration.backupBoxTest).compose(repeatPeriodically(interval))
    }
    override fun loadFaultList(): Observable<NormSelection> = readObservable(configuration.normSelection)
    override fun saveTimeSettings(electricalEnergySystemPhotovoltaicLimitation: FeedInLimitationPoint): Completable = writeAsync(configuration::electricalEnergySystemPhotovoltaicLimitation, electricalEnergySystemPhotovoltaicLimitation)
    override fun saveConfigA(powerGridCodeConfiguration: GridConnectionStandard): Completable = writeAsync(configuration::gridCode, powerGridCodeConfiguration)
    override fun loadHistory(): Observable<PowerGridParam<Int>> = readObservable(configuration.fixReactivePowerIn)
    override fun loadErrorCodes(): Observable<PowerGridSetting> {
        // The lookup runs when the method is called, not on subscribe, so a missing
        // UpperLimitAverageVoltage entry throws IllegalStateException to the caller instead of
        // arriving as an onError.
        val first = configuration.powerGridCodeSettings[PowerGridSetting.UpperLimitAverageVoltage::class] ?: error("Required value was null.")
        return readObservable(first)
    }

    /**
     * The map is updated at once on the call, before anyone subscribes, and the returned
     * Completable is already complete. The entry is keyed by the value's runtime class, so it
     * replaces any earlier setting of the same class. The gridCode argument takes no part.
     */
    override fun saveConfigPair(gridCode: GridConnectionStandard, powerGridCode: PowerGridSetting): Completable {
        val action: Completable = Completable.complete()
        configuration.powerGridCodeSettings[powerGridCode::class] = powerGridCode
        return action
    }

    override fun saveProfile(photovoltaicsActivePowerLimitation: SetpointConfig): Completable = writeAsync(configuration::photovoltaicsActivePowerLimitation, photovoltaicsActivePowerLimitation)
    override fun loadErrorDetail(interval: Int): Observable<ProgressInfo> {
        // The counter is captured by the lambdas of this one chain, so every subscription to the
        // returned Observable shares it and it is never reset.
        var counter = 0
        return readObservable(configuration.inverterSelfTestStatus)
            .map { applyStatusStep(counter, it) }
            .doOnEach { counter++ }
            .compose(repeatPeriodically(interval))
    }
    /**
     * The return type is inferred from readObservable, so changing the type of
     * maxRechargePowerConfiguration also changes this method's signature.
     */
    override fun loadDeviceInfo() = readObservable(configuration.maxRechargePowerConfiguration)
    override fun saveDeviceInfo(rechargePowerConfiguration: ReserveCapacity): Completable = writeAsync(configuration::maxRechargePowerConfiguration, rechargePowerConfiguration)
    override fun loadEventDetail(interval: Int): Observable<ItemHolder> {
        return readObservable(configuration.eebusDeviceList).compose(repeatPeriodically(interval))
    }
    override fun loadGroupsByType(gridCode: GridConnectionStandard, settings: Set<KClass<*>>): Observable<List<PowerGridSetting>> {
        // The result keeps the iteration order of the given Set. A class with no entry throws
        // inside map, which ends the stream with onError. An empty set yields an empty list.
        return readObservable(configuration.powerGridCodeSettings).map {
            settings.asSequence().map { configClass ->
                it[configClass] ?: throw RuntimeException("No configuration for key")
            }.toList()
        }
    }
    override fun loadOperatingModes(): Observable<InverterConfiguration> = readObservable(configuration.electricalEnergySystemConfiguration)
    override fun saveHistory(fixReactivePowerIn: PowerGridParam<Int>): Completable = writeAsync(configuration::fixReactivePowerIn, fixReactivePowerIn)
    override fun loadEntriesByIndex(availableIndexes: Int): Observable<List<InverterSelfTest>> {
        // Lists are flattened into one stream of items, cut after availableIndexes items and
        // gathered back into one list. For example, a source list of 5 results with
        // availableIndexes = 3 yields the first 3. A value of 0 yields an empty list, and a
        // negative value makes take throw IllegalArgumentException. When the limit is not reached,
        // the list is emitted only after the source completes.
        return readObservable(configuration.inverterSelfTestResult).concatMapIterable{ it }.take(availableIndexes.toLong()).toList().toObservable()
    }
    override fun savePrimaryBoiler(batteryReactivePower: PowerPointRecord): Completable = writeAsync(configuration::batteryReactivePower, batteryReactivePower)
    /**
     * This Double is written to the same property that loadTemperature reads back.
     */
    override fun setPressureTarget(otemp: Double): Completable = writeAsync(configuration::electricalEnergySystemPhotovoltaicConfiguration, otemp)
    override fun loadZone(): Observable<GatewayEthernetEnable> = readObservable(configuration.gatewayEthernetEnable)
    override fun saveErrorDetail(inverterSelfTestStatus: ProgressInfo): Completable = writeAsync(configuration::inverterSelfTestStatus, inverterSelfTestStatus)
    override fun loadTemperature(): Observable<Double> = readObservable(configuration.electricalEnergySystemPhotovoltaicConfiguration)
    override fun loadErrorDetailList(): Observable<ProgressInfo> = readObservable(configuration.inverterSelfTestStatus)
    override fun saveMode(batteryReactivePowerFixCosinusPhi: PowerGridMode): Completable = writeAsync(configuration::batteryReactivePowerFixCosinusPhi, batteryReactivePowerFixCosinusPhi)
    override fun saveBoilerProfile(remoteLimitValueDemandSideManagement: SettingInputs): Completable = writeAsync(configuration::remoteLimitValueDemandSideManagement, remoteLimitValueDemandSideManagement)
    /**
     * saveSensorConfig writes the same eebusPartnerInfo property, and loadSensorData, loadSensor
     * and this method's readers all see it.
     */
    override fun saveSensorData(partnerInfo: EnergyManagementSystem): Completable = writeAsync(configuration::eebusPartnerInfo, partnerInfo)
    override fun loadSensorData(): Observable<EnergyManagementSystem> = readObservable(configuration.eebusPartnerInfo)
    override fun saveSystemInfo(pointOfCommonCouplingConfiguredEnergyMeter: EmcuCommunicationParameter): Completable = writeAsync(configuration::pointOfCommonCouplingConfiguredEnergyMeter, pointOfCommonCouplingConfiguredEnergyMeter)
    override fun loadProfile(): Observable<SetpointConfig> = readObservable(configuration.photovoltaicsActivePowerLimitation)
    override fun saveStatusConfig(batteryReactivePowerCosinusPhi: PowerPointSettings): Completable = writeAsync(configuration::batteryReactivePowerCosinusPhi, batteryReactivePowerCosinusPhi)
    override fun loadStatusList(): Observable<ReactivePowerMode> = readObservable(configuration.batteryReactivePowerMode)
    override fun saveUserSettings(gatewayEthernetConfig: SyncSettings): Completable = writeAsync(configuration::gatewayEthernetConfig, gatewayEthernetConfig)
    override fun loadDeviceStatus(): Observable<PowerPointSettings> = readObservable(configuration.batteryReactivePowerCosinusPhi)
    override fun loadSchedules(): Observable<GridConnectionStandard> = readObservable(configuration.gridCode)
    override fun loadRange(): Observable<PowerGridMode> = readObservable(configuration.batteryReactivePowerFixCosinusPhi)
    override fun saveEventConfig(backupBoxTest: BackupTestResult): Completable = writeAsync(configuration::backupBoxTest, backupBoxTest)
    override fun loadOutput(interval: Int): Observable<OperatingStateHolder> {
        return readObservable(configuration.electricalEnergySystemOperationState).compose(repeatPeriodically(interval))
    }
    override fun loadBoilerProfile(): Observable<SettingInputs> = readObservable(configuration.remoteLimitValueDemandSideManagement)
    override fun loadUserSettings(): Observable<SyncSettings> = readObservable(configuration.gatewayEthernetConfig)
    override fun saveModes(electricalEnergySystemConfiguration: InverterConfiguration): Completable = writeAsync(configuration::electricalEnergySystemConfiguration, electricalEnergySystemConfiguration)
    override fun saveSensorConfig(partnerInfo: EnergyManagementSystem): Completable = writeAsync(configuration::eebusPartnerInfo, partnerInfo)
    override fun loadMacAddress(): Observable<ByteArrayHolder> = readObservable(configuration.byteArrays)
    override fun saveElectricalEnergyMatrix(electricalEnergyMatrix: ElectricalEnergyMatrix): Completable = writeAsync(configuration::electricalEnergyMatrix, electricalEnergyMatrix)
    override fun isWizardDone(): Observable<Boolean> = readObservable(configuration.wizardDone)
    override fun saveStatus(batteryReactivePowerMode: ReactivePowerMode): Completable = writeAsync(configuration::batteryReactivePowerMode, batteryReactivePowerMode)
    override fun loadSensor(): Observable<EnergyManagementSystem> = readObservable(configuration.eebusPartnerInfo)
    override fun loadConnectionStatus(): Observable<ConnectionStateHolder> = readObservable(configuration.connectionState)

    companion object {

        // The first two emissions pass unchanged; afterwards each emission advances one step until done.
        fun applyStatusStep(counter: Int, info: ProgressInfo): ProgressInfo {
            // For totalSteps = 3 and completedSteps = 0, counters 0 and 1 return the object as is.
            // Counters 2, 3 and 4 raise completedSteps to 1, 2 and 3 with STATUS_RUNNING. Counter
            // 5 sets STATUS_SUCCESS.
            if(counter in 0..1) {
                return info
            }

            // The object passed in is changed in place and the same instance is returned. Any
            // holder of that ProgressInfo, such as the one read from inverterSelfTestStatus, sees
            // the new status and step count.
            if (info.completedSteps < info.totalSteps) {
                info.status = RunStatus.STATUS_RUNNING
                info.completedSteps = info.completedSteps + 1
            } else {
                // Once completedSteps reaches totalSteps, the count stays put and each later call
                // only sets STATUS_SUCCESS again.
                info.status = RunStatus.STATUS_SUCCESS
            }
            return info
        }
    }


}
