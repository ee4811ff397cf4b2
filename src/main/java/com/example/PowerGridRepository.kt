package com.example

/**
 * Device settings are read as Single and written as Completable. Most load/save pairs share one
 * type, for example loadBoilerProfile and saveBoilerProfile.
 */
interface PowerGridRepository : CommonCommunicationRepository {
    fun loadBoilerState(eventId: Int): Single<EnabledStatus>
    fun saveBoilerProfile(profile: SettingInputs): Completable
    fun saveStatusConfig(config: PowerPointSettings): Completable
    fun loadEntriesByIndex(index: Int): Single<List<ThresholdLimits>>
    fun loadPrimaryBoiler(): Single<PowerPointRecord>
    fun loadProfile(): Single<SetpointConfig>
    fun loadEventDetail(enableId: Int): Single<ItemHolder?>
    fun loadErrorDetail(id: Int): Single<ProgressInfo?>
    fun saveUserSettings(userDate: SyncSettings): Completable
    fun loadOutput(index: Int): Single<OperatingStateHolder?>
    fun loadZone(): Single<Schedule?>
    fun saveModes(modes: InverterConfiguration?): Completable
    fun loadFaultList(): Single<NormSelection?>
    fun loadEventEntry(index: Int): Single<ItemHolder?>
    fun saveSensorConfig(parameter: EnergyManagementSystem): Completable
    fun loadErrorDetailList(): Single<ProgressInfo?>
    fun loadStatusList(): Single<ReactivePowerMode?>
    fun saveDeviceInfo(info: ReserveCapacity?): Completable
    fun loadBoilerProfile(): Single<SettingInputs>
    fun loadTemperature(): Single<Double?>
    fun loadWifiConfig(): Single<ReserveChargeSettings?>
    fun saveMode(mode: OperatingMode?): Completable
    fun loadSensorData(): Single<EnergyManagementSystem?>
    /**
     * Returns only the parameters of the given grid standard whose keys are in types.
     */
    fun loadGroupsByType(
        pointType: GridConnectionStandard,
        types: Set<SettingKey<*>?>
    ): Single<List<PowerGridSetting?>?>
    fun isWizardDone(): Single<Boolean>
    fun saveSystemInfo(temperatureSetpoint: BusAddressSetting?): Completable
    fun saveSchedule(boilerSchedule: Schedule): Completable

    /**
     * History is read and written as the same PowerGridParam<Int> type.
     */
    fun saveHistory(history: PowerGridParam<Int>): Completable
    fun loadHistory(): Single<PowerGridParam<Int>>
    fun saveStatus(fanSpeedPercent: ReactivePowerMode): Completable

    /**
     * These declare nullable Completable results, so callers must handle a null return before
     * subscribing.
     */
    fun saveErrorDetail(detail: ProgressInfo?): Completable?
    fun saveNumberedConfig(configuration: NumberedConfig?): Completable?
    fun setPressureTarget(pressure: Double): Completable
    fun loadOperatingModes(): Single<InverterConfiguration>
    fun loadSensor(): Single<EnergyManagementSystem?>
    /**
     * Both the Single and its value may be null here.
     */
    fun loadConnectionState(): Single<ConnectionStateHolder?>?
    fun loadRange(): Single<OperatingMode?>?
    fun loadByteArrayHolder(): Single<ByteArrayHolder?>?
    fun loadSchedules(): Single<GridConnectionStandard?>?
    fun loadUserSettings(): Single<SyncSettings?>
    fun loadSystemInfo(): Single<BusAddressSetting>
    fun saveSensorData(data: EnergyManagementSystem?): Completable
    fun saveWifiConfig(config: ReserveChargeSettings?): Completable
    fun loadDeviceStatus(): Single<PowerPointSettings?>
    fun saveBoilerState(status: EnabledStatus): Completable
    fun savePrimaryBoiler(record: PowerPointRecord): Completable
    fun saveProfile(config: SetpointConfig): Completable
    fun loadDeviceInfo(): Single<ReserveCapacity>
    /**
     * A parameter is saved together with the standard it belongs to.
     */
    fun saveGridConnectionStandard(standard: GridConnectionStandard): Completable
    fun saveGridParameter(standard: GridConnectionStandard, parameter: PowerGridSetting): Completable
    fun loadGridParameter(): Single<PowerGridSetting>
    fun loadLimitEntries(index: Int): Single<List<LimitEntry>>
    fun loadSystemConfiguration(): Single<SystemConfiguration>
    fun saveSystemConfiguration(configuration: SystemConfiguration): Completable
}
