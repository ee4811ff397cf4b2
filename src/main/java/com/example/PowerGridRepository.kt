/*
 * Declares the reads and writes of a power grid device's settings on top of
 * CommonCommunicationRepository. Where method names differ, the shared value type pairs a reader
 * with its writer: loadDeviceStatus with saveStatusConfig, loadZone with saveSchedule,
 * loadSchedules with saveConfigA. Each call returns a fresh Observable or Completable, so nothing
 * runs until it is subscribed.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * Device settings are read as Observable and written as Completable. Most load/save pairs share one
 * type, for example loadBoilerProfile and saveBoilerProfile.
 */
interface PowerGridRepository : CommonCommunicationRepository {
    /**
     * Returns BackupTestResult, the type saveEventConfig writes, so a value read here can be
     * changed and written back there.
     */
    fun loadBoilerState(interval: Int): Observable<BackupTestResult>
    fun saveBoilerProfile(remoteLimitValueDemandSideManagement: SettingInputs): Completable
    fun saveStatusConfig(batteryReactivePowerCosinusPhi: PowerPointSettings): Completable
    fun loadEntriesByIndex(availableIndexes: Int): Observable<List<InverterSelfTest>>
    fun loadPrimaryBoiler(): Observable<PowerPointRecord>
    fun loadProfile(): Observable<SetpointConfig>
    /**
     * Shares ItemHolder with loadEventEntry; no save method here accepts that type.
     */
    fun loadEventDetail(interval: Int): Observable<ItemHolder>
    fun loadErrorDetail(interval: Int): Observable<ProgressInfo>
    fun saveUserSettings(gatewayEthernetConfig: SyncSettings): Completable
    fun loadOutput(interval: Int): Observable<OperatingStateHolder>
    /**
     * GatewayEthernetEnable read here is written back through saveSchedule.
     */
    fun loadZone(): Observable<GatewayEthernetEnable>
    fun saveModes(electricalEnergySystemConfiguration: InverterConfiguration): Completable
    fun loadFaultList(): Observable<NormSelection>
    fun loadEventEntry(interval: Int): Observable<ItemHolder>
    fun saveSensorConfig(partnerInfo: EnergyManagementSystem): Completable
    /**
     * loadErrorDetail with an interval and this method both yield ProgressInfo, the type
     * saveErrorDetail accepts.
     */
    fun loadErrorDetailList(): Observable<ProgressInfo>
    fun loadStatusList(): Observable<ReactivePowerMode>
    fun saveDeviceInfo(rechargePowerConfiguration: ReserveCapacity): Completable
    fun loadBoilerProfile(): Observable<SettingInputs>
    fun loadTemperature(): Observable<Double>
    fun loadWifiConfig(): Observable<ReserveChargeSettings>
    fun storeWifiConfig(backupBoxConfiguration: ReserveChargeSettings): Completable
    fun saveMode(batteryReactivePowerFixCosinusPhi: PowerGridMode): Completable
    /**
     * loadSensor returns the same EnergyManagementSystem type, and both saveSensorConfig and
     * saveSensorData accept it.
     */
    fun loadSensorData(): Observable<EnergyManagementSystem>
    /**
     * Returns only the parameters of the given grid standard whose keys are in settings.
     */
    fun loadGroupsByType(
        gridCode: GridConnectionStandard,
        settings: Set<KClass<*>>
    ): Observable<List<PowerGridSetting>>
    fun isWizardDone(): Observable<Boolean>
    fun saveSystemInfo(pointOfCommonCouplingConfiguredEnergyMeter: EmcuCommunicationParameter): Completable
    fun saveSchedule(gatewayEthernetEnable: GatewayEthernetEnable): Completable

    /**
     * PowerGridParam<Int> pairs this writer with loadHistory on the next line.
     */
    fun saveHistory(fixReactivePowerIn: PowerGridParam<Int>): Completable
    fun loadHistory(): Observable<PowerGridParam<Int>>
    fun saveStatus(batteryReactivePowerMode: ReactivePowerMode): Completable

    fun saveErrorDetail(inverterSelfTestStatus: ProgressInfo): Completable
    fun saveElectricalEnergyMatrix(electricalEnergyMatrix: ElectricalEnergyMatrix): Completable
    fun setPressureTarget(value: Double): Completable
    /**
     * InverterConfiguration read here is what saveModes writes.
     */
    fun loadOperatingModes(): Observable<InverterConfiguration>
    fun loadSensor(): Observable<EnergyManagementSystem>
    fun loadConnectionStatus(): Observable<ConnectionStateHolder>
    /**
     * PowerGridMode from loadRange is the type saveMode writes.
     */
    fun loadRange(): Observable<PowerGridMode>
    fun loadMacAddress(): Observable<ByteArrayHolder>
    /**
     * GridConnectionStandard returned here is the type saveConfigA writes and the standard that
     * loadGroupsByType and saveConfigPair take.
     */
    fun loadSchedules(): Observable<GridConnectionStandard>
    fun loadUserSettings(): Observable<SyncSettings>
    fun loadSystemInfo(): Observable<EmcuCommunicationParameter>
    fun saveSensorData(partnerInfo: EnergyManagementSystem): Completable
    /**
     * PowerPointSettings read here is what saveStatusConfig writes.
     */
    fun loadDeviceStatus(): Observable<PowerPointSettings>
    fun saveEventConfig(backupBoxTest: BackupTestResult): Completable
    fun savePrimaryBoiler(batteryReactivePower: PowerPointRecord): Completable
    fun saveProfile(photovoltaicsActivePowerLimitation: SetpointConfig): Completable
    fun loadDeviceInfo(): Observable<ReserveCapacity>
    fun loadScheduleGroups(interval: Int): Observable<List<BatteryPack>>
    fun loadTimeSettings(): Observable<FeedInLimitationPoint>
    fun saveTimeSettings(electricalEnergySystemPhotovoltaicLimitation: FeedInLimitationPoint): Completable
    fun saveConfigA(powerGridCodeConfiguration: GridConnectionStandard): Completable
    /**
     * Takes a standard together with one PowerGridSetting, the same type that loadGroupsByType
     * lists and loadErrorCodes reads singly.
     */
    fun saveConfigPair(gridCode: GridConnectionStandard, powerGridCode: PowerGridSetting): Completable
    fun loadErrorCodes(): Observable<PowerGridSetting>
}
