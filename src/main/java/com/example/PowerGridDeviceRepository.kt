/*
 * Exposes device values as RxJava streams: each load reads a value object through the inherited
 * readValue2 and maps it to a domain object with a MapStruct mapper, and each save maps a domain
 * object back and hands it to saveAddress. Values stored in pages, such as the device lists and
 * the self-test results, are read by index and gathered with toList. Grid code settings link two
 * values: the configured grid code picks the settings slot at its ordinal minus one, and
 * loadGroupsByType writes each setting and then reads that slot back, one setting at a time. Loads
 * that take an interval pass their stream through repeatPeriodically. The class declares no fields
 * of its own, and all device access goes through the base class.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences
import com.zenbetor.vizard.data.entity.mapper.BackupBoxConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.BackupBoxTestMapper
import com.zenbetor.vizard.data.entity.mapper.BatteryReactivePowerCosinusPhiMapper
import com.zenbetor.vizard.data.entity.mapper.BatteryReactivePowerFixCosinusPhiMapper
import com.zenbetor.vizard.data.entity.mapper.BatteryReactivePowerMapper
import com.zenbetor.vizard.data.entity.mapper.BatteryReactivePowerModeMapper
import com.zenbetor.vizard.data.entity.mapper.EebusConnectionStatusMapper
import com.zenbetor.vizard.data.entity.mapper.EebusDeviceListHemsMapper
import com.zenbetor.vizard.data.entity.mapper.EebusDeviceListMapper
import com.zenbetor.vizard.data.entity.mapper.EebusPartnerInfoHemsMapper
import com.zenbetor.vizard.data.entity.mapper.EebusPartnerInfoMapper
import com.zenbetor.vizard.data.entity.mapper.ElectricalEnergyMatrixMapper
import com.zenbetor.vizard.data.entity.mapper.ElectricalEnergySystemConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.ElectricalEnergySystemOperationStateMapper
import com.zenbetor.vizard.data.entity.mapper.ElectricalEnergySystemPhotovoltaicLimitationMapper
import com.zenbetor.vizard.data.entity.mapper.FixReactivePowerInMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayEthernetConfigMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayEthernetEnableMapper
import com.zenbetor.vizard.data.entity.mapper.InverterSelfTestResultMapper
import com.zenbetor.vizard.data.entity.mapper.InverterSelfTestStatusMapper
import com.zenbetor.vizard.data.entity.mapper.MacAddressLanMapper
import com.zenbetor.vizard.data.entity.mapper.MaximumRechargePowerMapper
import com.zenbetor.vizard.data.entity.mapper.PhotovoltaicsActivePowerLimitationMapper
import com.zenbetor.vizard.data.entity.mapper.PointOfCommonCouplingConfiguredEnergyMeterMapper
import com.zenbetor.vizard.data.entity.mapper.PowerGridCodeConfigurationMapper
import com.zenbetor.vizard.data.entity.mapper.PowerGridCodeSettingsMapper
import com.zenbetor.vizard.data.entity.mapper.RemoteLimitValueDemandSideManagementMapper
import com.zenbetor.vizard.data.entity.mapper.SupportedCountryNormsMapper
import com.zenbetor.vizard.data.entity.mapper.ZenbetorIdentificationNumberListInternalMapper
import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.reflect.KClass
import org.mapstruct.factory.Mappers

/**
 * The constructor arguments are only passed on to DeviceDataRepository, and this class keeps none
 * of them itself.
 */
class PowerGridDeviceRepository(
    connection: DeviceConnection,
    encryptedPrefs: SharedPreferences,
    keyApi: AuthRepository,
    context: Context
) : DeviceDataRepository(connection, encryptedPrefs, keyApi, context), PowerGridRepository {

    /**
     * The bound reference Mappers.getMapper(...)::transform fetches the mapper once, when this
     * method builds the chain, and that one instance then maps every value the read emits; the
     * other loads below work the same way.
     */
    override fun loadWifiConfig(): Observable<ReserveChargeSettings> {
        return readValue2(BackupBoxConfigurationVdd())
            .map(Mappers.getMapper(BackupBoxConfigurationMapper::class.java)::transform)
    }

    /**
     * This is the reverse of loadWifiConfig: the same mapper turns the domain settings into the
     * value object that saveAddress writes.
     */
    override fun storeWifiConfig(backupBoxConfiguration: ReserveChargeSettings): Completable =
        saveAddress(
            Mappers.getMapper(BackupBoxConfigurationMapper::class.java)
                .transform(backupBoxConfiguration)
        )

    override fun loadSystemInfo(): Observable<EmcuCommunicationParameter> =
        readValue2(PointOfCommonCouplingConfiguredEnergyMeterVdd())
            .map(Mappers.getMapper(PointOfCommonCouplingConfiguredEnergyMeterMapper::class.java)::transform)

    /**
     * This writes the value that loadSystemInfo reads, through the same energy meter mapper.
     */
    override fun saveSystemInfo(
        pointOfCommonCouplingConfiguredEnergyMeter: EmcuCommunicationParameter
    ): Completable =
        saveAddress(
            Mappers.getMapper(PointOfCommonCouplingConfiguredEnergyMeterMapper::class.java)
                .transform(pointOfCommonCouplingConfiguredEnergyMeter)
        )

    /**
     * repeatPeriodically comes before map, so mapIdentificationNumbers maps each value it passes
     * on separately into a list of battery packs.
     */
    override fun loadScheduleGroups(interval: Int): Observable<List<BatteryPack>> {
        return readValue2(IdentificationNumberListInternalVdd())
            .compose(repeatPeriodically(interval))
            .map { mapIdentificationNumbers(it) }
    }

    /**
     * This makes two dependent reads. loadSchedules yields the configured grid code, then flatMap
     * reads the settings slot for that code, so a code with ordinal 3 reads slot 2.
     * decodeCurrentGridCode then turns the slot into a PowerGridSetting. Each grid code the first
     * read emits starts its own settings read.
     */
    override fun loadErrorCodes(): Observable<PowerGridSetting> {
        return loadSchedules()
            .flatMap { readPowerGridSettingsFor(it) }
            .map(Mappers.getMapper(PowerGridCodeSettingsMapper::class.java)::decodeCurrentGridCode)
    }

    /**
     * This writes the gateway Ethernet enable value, and loadZone reads the same value type
     * through the same mapper.
     */
    override fun saveSchedule(gatewayEthernetEnable: GatewayEthernetEnable) =
        saveAddress(
            Mappers.getMapper(GatewayEthernetEnableMapper::class.java)
                .transform(gatewayEthernetEnable)
        )

    /**
     * saveTimeSettings writes this value through the same photovoltaic limitation mapper.
     */
    override fun loadTimeSettings(): Observable<FeedInLimitationPoint> =
        readValue2(ElectricalEnergySystemPhotovoltaicLimitationVdd())
            .map(Mappers.getMapper(ElectricalEnergySystemPhotovoltaicLimitationMapper::class.java)::transform)

    // Reads the five HEMS device list pages and merges them into one list
    override fun loadEventDetail(interval: Int): Observable<ItemHolder> =
        Observable.range(0, 5)
            .flatMap { readEebusDeviceListHems(it) }
            .map(Mappers.getMapper(EebusDeviceListHemsMapper::class.java)::transform)
            .toList()
            .map { mergeEebusDeviceListHems(it) }
            .toObservable()
            .compose(repeatPeriodically(interval))

    /**
     * This mapper is called through toEntity, not transform, and the supported norms come back as
     * a NormSelection.
     */
    override fun loadFaultList(): Observable<NormSelection> {
        return readValue2(SupportedCountryNorms())
            .map(Mappers.getMapper(SupportedCountryNormsMapper::class.java)::toEntity)
    }

    override fun saveTimeSettings(
        electricalEnergySystemPhotovoltaicLimitation: FeedInLimitationPoint
    ): Completable {
        return saveAddress(
            Mappers.getMapper(ElectricalEnergySystemPhotovoltaicLimitationMapper::class.java)
                .transform(electricalEnergySystemPhotovoltaicLimitation)
        )
    }

    /**
     * For each KClass in settings, in the set's iteration order, this writes the record that
     * mapper.toSettings builds for it and reads the gridCode slot back. Each read-back is decoded
     * with decodeCurrentGridCode, and the list keeps the decoded results in that order. An empty
     * set writes nothing and emits an empty list.
     */
    override fun loadGroupsByType(
        gridCode: GridConnectionStandard,
        settings: Set<KClass<*>>
    ): Observable<List<PowerGridSetting>> {

        val mapper = Mappers.getMapper(PowerGridCodeSettingsMapper::class.java)

        // concatMap waits for one save-and-read to finish before it writes the next setting, so
        // writes and read-backs of different settings never interleave, as they could under
        // flatMap.
        return Observable.fromIterable(settings)
            .concatMap { saveAndReadPowerGridSettings(mapper, gridCode, it) }
            .map(Mappers.getMapper(PowerGridCodeSettingsMapper::class.java)::decodeCurrentGridCode)
            .toList()
            .toObservable()
    }

    /**
     * saveDeviceInfo writes this recharge power value through the same mapper.
     */
    override fun loadDeviceInfo(): Observable<ReserveCapacity> {
        return readValue2(MaximumRechargePowerVdd())
            .map(Mappers.getMapper(MaximumRechargePowerMapper::class.java)::transform)
    }

    override fun saveDeviceInfo(rechargePowerConfiguration: ReserveCapacity): Completable {
        return saveAddress(
            Mappers.getMapper(MaximumRechargePowerMapper::class.java)
                .transform(rechargePowerConfiguration)
        )
    }

    /**
     * saveBoilerProfile writes this demand side management limit through the same mapper.
     */
    override fun loadBoilerProfile(): Observable<SettingInputs> =
        readValue2(RemoteLimitValueDemandSideManagementVdd())
            .map(Mappers.getMapper(RemoteLimitValueDemandSideManagementMapper::class.java)::transform)

    override fun saveBoilerProfile(remoteLimitValueDemandSideManagement: SettingInputs): Completable =
        saveAddress(
            Mappers.getMapper(RemoteLimitValueDemandSideManagementMapper::class.java)
                .transform(remoteLimitValueDemandSideManagement)
        )

    /**
     * saveModes writes this system configuration value through the same mapper.
     */
    override fun loadOperatingModes(): Observable<InverterConfiguration> {
        return readValue2(ElectricalEnergySystemConfigurationVdd())
            .map(Mappers.getMapper(ElectricalEnergySystemConfigurationMapper::class.java)::transform)
    }

    override fun saveModes(electricalEnergySystemConfiguration: InverterConfiguration): Completable {
        return saveAddress(
            Mappers.getMapper(ElectricalEnergySystemConfigurationMapper::class.java)
                .transform(electricalEnergySystemConfiguration)
        )
    }

    /**
     * saveHistory writes this fixed reactive power value, typed as PowerGridParam<Int>, through
     * the same mapper.
     */
    override fun loadHistory(): Observable<PowerGridParam<Int>> {
        return readValue2(FixReactivePowerInVdd())
            .map(Mappers.getMapper(FixReactivePowerInMapper::class.java)::transform)
    }

    override fun saveHistory(fixReactivePowerIn: PowerGridParam<Int>): Completable =
        saveAddress(
            Mappers.getMapper(FixReactivePowerInMapper::class.java)
                .transform(fixReactivePowerIn)
        )

    // Reads the five device list pages and merges them into one list
    override fun loadEventEntry(interval: Int): Observable<ItemHolder> =
        Observable.range(0, 5)
            .flatMap { readEebusDeviceList(it) }
            .map(Mappers.getMapper(EebusDeviceListMapper::class.java)::transform)
            .toList()
            .map { mergeEebusDeviceList(it) }
            .toObservable()
            .compose(repeatPeriodically(interval))

    /**
     * This emits the locked flag of each grid operator configuration lock value it reads, with no
     * mapper involved.
     */
    override fun isWizardDone(): Observable<Boolean> {
        return readValue2(GridOperatorConfigurationLockVdd())
            .map { it.locked }
    }

    /**
     * savePrimaryBoiler writes this battery reactive power value through the same mapper.
     */
    override fun loadPrimaryBoiler(): Observable<PowerPointRecord> {
        return readValue2(BatteryReactivePowerVdd())
            .map(Mappers.getMapper(BatteryReactivePowerMapper::class.java)::transform)
    }

    override fun savePrimaryBoiler(batteryReactivePower: PowerPointRecord): Completable =
        saveAddress(
            Mappers.getMapper(BatteryReactivePowerMapper::class.java)
                .transform(batteryReactivePower)
        )

    /**
     * This emits the raw numeric value of the photovoltaic configuration, and setPressureTarget
     * writes that same value type.
     */
    override fun loadTemperature(): Observable<Double> {
        return readValue2(ElectricalEnergySystemPhotovoltaicConfigurationVdd())
            .map { it.value }
    }

    /**
     * toGridCode converts powerGridCode together with gridCode into the record that saveAddress
     * writes.
     */
    override fun saveConfigPair(
        gridCode: GridConnectionStandard,
        powerGridCode: PowerGridSetting
    ): Completable {
        return saveAddress(
            Mappers.getMapper(PowerGridCodeSettingsMapper::class.java)
                .toGridCode(powerGridCode, gridCode)
        )
    }

    /**
     * This is a single read of the self-test status. loadErrorDetail reads the same value at an
     * interval, and both map it with InverterSelfTestStatusMapper.
     */
    override fun loadErrorDetailList(): Observable<ProgressInfo> {
        return readValue2(InverterSelfTestStatusVdd())
            .map { mapInverterSelfTestStatus(it) }
    }

    /**
     * repeatPeriodically comes before map, so each status it passes on is mapped on its own.
     */
    override fun loadErrorDetail(interval: Int): Observable<ProgressInfo> =
        readValue2(InverterSelfTestStatusVdd())
            .compose(repeatPeriodically(interval))
            .map { mapSelfTestStatusValue(it) }

    /**
     * This save goes through saveAddressOrError, unlike the others, after
     * InverterSelfTestStatusMapper.map has converted the status.
     */
    override fun saveErrorDetail(inverterSelfTestStatus: ProgressInfo): Completable {
        return saveAddressOrError(
            Mappers.getMapper(InverterSelfTestStatusMapper::class.java)
                .map(inverterSelfTestStatus)
        )
    }

    /**
     * loadGroupsByType calls this once per setting class, passing the mapper it fetched once.
     */
    private fun saveAndReadPowerGridSettings(
        mapper: PowerGridCodeSettingsMapper,
        gridCode: GridConnectionStandard,
        kclass: KClass<*>
    ): Observable<PowerGridCodeSettingsVdd> {

        // Observable.defer delays the call to readPowerGridSettingsAt, and so to readValue2, until
        // the write has completed. Without it, readValue2 would be called while the chain is
        // assembled, before saveAddress runs.
        return saveAddress(mapper.toSettings(kclass))
            .andThen(Observable.defer { readPowerGridSettingsAt(gridCode) })
    }

    /**
     * This writes the grid code configuration that loadSchedules reads, and so it also changes
     * which settings slot loadErrorCodes reads.
     */
    override fun saveConfigA(powerGridCodeConfiguration: GridConnectionStandard): Completable {
        return saveAddress(
            Mappers.getMapper(PowerGridCodeConfigurationMapper::class.java)
                .transform(powerGridCodeConfiguration)
        )
    }

    /**
     * readValue2 gets a GatewayEthernetEnable instance here, not a Vdd-suffixed type, and the
     * result is mapped back by GatewayEthernetEnableMapper.
     */
    override fun loadZone(): Observable<GatewayEthernetEnable> {
        return readValue2(GatewayEthernetEnable())
            .map(Mappers.getMapper(GatewayEthernetEnableMapper::class.java)::transform)
    }

    /**
     * This polls the backup box test at the given interval and maps each value after
     * repeatPeriodically. saveEventConfig writes the same test value.
     */
    override fun loadBoilerState(interval: Int): Observable<BackupTestResult> {
        return readValue2(BackupBoxTestVdd())
            .compose(repeatPeriodically(interval))
            .map(Mappers.getMapper(BackupBoxTestMapper::class.java)::transform)
    }

    /**
     * This reads the self-test results at indexes 0 to availableIndexes - 1 and collects them into
     * one list: 3 reads 0, 1 and 2, and 0 emits an empty list. A negative count makes
     * Observable.range throw IllegalArgumentException. flatMap merges the reads, so list order
     * follows the order the reads emit rather than their index.
     */
    override fun loadEntriesByIndex(availableIndexes: Int): Observable<List<InverterSelfTest>> {
        return Observable.range(0, availableIndexes)
            .flatMap { readInverterSelfTestResult(it) }
            .map { mapInverterSelfTestResult(it) }
            .toList()
            .toObservable()
    }

    /**
     * The backup box test result is written through the same mapper that loadBoilerState uses.
     */
    override fun saveEventConfig(backupBoxTest: BackupTestResult): Completable {
        return saveAddress(
            Mappers.getMapper(BackupBoxTestMapper::class.java)
                .transform(backupBoxTest)
        )
    }

    /**
     * The return type is inferred from the mapper's transform, and saveStatus writes a
     * ReactivePowerMode through the same mapper.
     */
    override fun loadStatusList() =
        readValue2(BatteryReactivePowerModeVdd())
            .map(Mappers.getMapper(BatteryReactivePowerModeMapper::class.java)::transform)

    override fun saveStatus(batteryReactivePowerMode: ReactivePowerMode) =
        saveAddress(
            Mappers.getMapper(BatteryReactivePowerModeMapper::class.java)
                .transform(batteryReactivePowerMode)
        )

    /**
     * The gateway Ethernet config is returned as SyncSettings, and saveUserSettings writes it back
     * through the same mapper.
     */
    override fun loadUserSettings() =
        readValue2(GatewayEthernetConfigVdd())
            .map(Mappers.getMapper(GatewayEthernetConfigMapper::class.java)::transform)

    override fun saveUserSettings(gatewayEthernetConfig: SyncSettings) =
        saveAddress(
            Mappers.getMapper(GatewayEthernetConfigMapper::class.java)
                .transform(gatewayEthernetConfig)
        )

    /**
     * This reads the fixed cosine phi value, and saveMode writes through the same mapper.
     */
    override fun loadRange() = readValue2(BatteryReactivePowerFixCosinusPhiVdd())
        .map(Mappers.getMapper(BatteryReactivePowerFixCosinusPhiMapper::class.java)::transform)

    /**
     * The MacAddressLanVdd value is mapped into a ByteArrayHolder, and this class has no matching
     * save.
     */
    override fun loadMacAddress(): Observable<ByteArrayHolder> =
        readValue2(MacAddressLanVdd())
            .map(Mappers.getMapper(MacAddressLanMapper::class.java)::transform)

    /**
     * This read is also the first step of loadErrorCodes, where its ordinal picks the settings
     * slot.
     */
    override fun loadSchedules(): Observable<GridConnectionStandard> =
        readValue2(PowerGridCodeConfigurationVdd())
            .map(Mappers.getMapper(PowerGridCodeConfigurationMapper::class.java)::transform)

    /**
     * This polls the operation state at the given interval and maps each value after
     * repeatPeriodically.
     */
    override fun loadOutput(interval: Int): Observable<OperatingStateHolder> =
        readValue2(ElectricalEnergySystemOperationStateVdd())
            .compose(repeatPeriodically(interval))
            .map(Mappers.getMapper(ElectricalEnergySystemOperationStateMapper::class.java)::transform)

    /**
     * readValue2 gets a BatteryReactivePowerCosinusPhiParams instance, and saveStatusConfig writes
     * the result back through the same mapper.
     */
    override fun loadDeviceStatus(): Observable<PowerPointSettings> {
        return readValue2(BatteryReactivePowerCosinusPhiParams())
            .map(Mappers.getMapper(BatteryReactivePowerCosinusPhiMapper::class.java)::transform)
    }

    override fun saveStatusConfig(
        batteryReactivePowerCosinusPhi: PowerPointSettings
    ): Completable {
        return saveAddress(
            Mappers.getMapper(BatteryReactivePowerCosinusPhiMapper::class.java)
                .transform(batteryReactivePowerCosinusPhi)
        )
    }

    /**
     * This reads the HEMS partner info. saveSensorConfig writes it back with the same HEMS mapper,
     * while saveSensorData and loadSensorData use the other partner info mapper for the same
     * EnergyManagementSystem type.
     */
    override fun loadSensor(): Observable<EnergyManagementSystem> {
        return readValue2(EebusPartnerInfoHemsVdd())
            .map(Mappers.getMapper(EebusPartnerInfoHemsMapper::class.java)::transform)
    }

    override fun saveSensorConfig(partnerInfo: EnergyManagementSystem) =
        saveAddress(
            Mappers.getMapper(EebusPartnerInfoHemsMapper::class.java)
                .transform(partnerInfo)
        )

    /**
     * The connection status is read on demand only, with no interval.
     */
    override fun loadConnectionStatus(): Observable<ConnectionStateHolder> =
        readValue2(EebusConnectionStatusVdd())
            .map(Mappers.getMapper(EebusConnectionStatusMapper::class.java)::transform)

    override fun saveSensorData(partnerInfo: EnergyManagementSystem) =
        saveAddress(
            Mappers.getMapper(EebusPartnerInfoMapper::class.java)
                .transform(partnerInfo)
        )

    /**
     * readValue2 gets an EeBusPartnerInfo instance here, not a Vdd-suffixed type.
     */
    override fun loadSensorData(): Observable<EnergyManagementSystem> {
        return readValue2(EeBusPartnerInfo())
            .map(Mappers.getMapper(EebusPartnerInfoMapper::class.java)::transform)
    }

    /**
     * saveProfile writes this active power limitation back through the same mapper.
     */
    override fun loadProfile(): Observable<SetpointConfig> =
        readValue2(PhotovoltaicsActivePowerLimitationVdd())
            .map(Mappers.getMapper(PhotovoltaicsActivePowerLimitationMapper::class.java)::transform)

    override fun saveProfile(photovoltaicsActivePowerLimitation: SetpointConfig) =
        saveAddress(
            Mappers.getMapper(PhotovoltaicsActivePowerLimitationMapper::class.java)
                .transform(photovoltaicsActivePowerLimitation)
        )

    /**
     * This builds a fresh photovoltaic configuration value with only value assigned and writes it,
     * and loadTemperature reads that value back.
     */
    override fun setPressureTarget(value: Double): Completable =
        saveAddress(
            ElectricalEnergySystemPhotovoltaicConfigurationVdd().apply { this.value = value }
        )

    /**
     * The energy matrix can only be written here, since this class has no matching read.
     */
    override fun saveElectricalEnergyMatrix(electricalEnergyMatrix: ElectricalEnergyMatrix): Completable =
        saveAddress(
            Mappers.getMapper(ElectricalEnergyMatrixMapper::class.java)
                .transform(electricalEnergyMatrix)
        )

    /**
     * The parameter is a PowerGridMode and goes through the same mapper that loadRange uses.
     */
    override fun saveMode(batteryReactivePowerFixCosinusPhi: PowerGridMode): Completable {
        return saveAddress(
            Mappers.getMapper(BatteryReactivePowerFixCosinusPhiMapper::class.java)
                .transform(batteryReactivePowerFixCosinusPhi)
        )
    }

    /**
     * loadEntriesByIndex calls this once per index, so each call builds a value object for that
     * one index.
     */
    private fun readInverterSelfTestResult(index: Int): Observable<InverterSelfTestResultVdd> =
        readValue2(InverterSelfTestResultVdd(index))

    /**
     * Each index builds its own ShipNodeListStruct page, which loadEventEntry reads for indexes 0
     * to 4.
     */
    private fun readEebusDeviceList(index: Int): Observable<ShipNodeListStruct> =
        readValue2(ShipNodeListStruct(index))

    /**
     * Each index builds its own HEMS page, which loadEventDetail reads for indexes 0 to 4.
     */
    private fun readEebusDeviceListHems(index: Int): Observable<EebusDeviceListHemsVdd> =
        readValue2(EebusDeviceListHemsVdd(index))

    /**
     * Reads the same settings slot as saveAndReadPowerGridSettings uses for its read-back. The
     * slot index is the ordinal minus one, so the first GridConnectionStandard constant gives -1.
     */
    private fun readPowerGridSettingsFor(gridCode: GridConnectionStandard): Observable<PowerGridCodeSettingsVdd> =
        readPowerGridSettingsAt(gridCode)

    // The settings index is the grid code's ordinal shifted down by one
    private fun readPowerGridSettingsAt(gridCode: GridConnectionStandard): Observable<PowerGridCodeSettingsVdd> =
        readValue2(PowerGridCodeSettingsVdd(gridCode.ordinal - 1))

    /**
     * These are stateless mapping helpers, and each one calls Mappers.getMapper every time it
     * runs.
     */
    companion object {

        private fun mapIdentificationNumbers(it: IdentificationNumberListInternalVdd) =
            Mappers.getMapper(ZenbetorIdentificationNumberListInternalMapper::class.java).transform(it)

        // This flattens the pages in input order: pages with 2, 0 and 3 items give one holder with
        // 5 items, and an empty list gives a holder with no items.
        private fun mergeEebusDeviceList(eebusDeviceList: List<ItemHolder>) =
            ItemHolder().apply {
                items = eebusDeviceList.map(ItemHolder::items).flatten()
            }

        // It flattens the HEMS device list pages the same way, keeping the order of the input
        // list.
        private fun mergeEebusDeviceListHems(eebusDeviceList: List<ItemHolder>) =
            ItemHolder().apply {
                items = eebusDeviceList.map(ItemHolder::items).flatten()
            }

        // loadEntriesByIndex maps each result page with this helper before collecting them.
        private fun mapInverterSelfTestResult(it: InverterSelfTestResultVdd) =
            Mappers.getMapper(InverterSelfTestResultMapper::class.java).map(it)

        // loadErrorDetailList uses this helper, and its body is the same as
        // mapSelfTestStatusValue.
        private fun mapInverterSelfTestStatus(it: InverterSelfTestStatusVdd) =
            Mappers.getMapper(InverterSelfTestStatusMapper::class.java).map(it)

        // loadErrorDetail uses this helper for every polled status.
        private fun mapSelfTestStatusValue(it: InverterSelfTestStatusVdd) =
            Mappers.getMapper(InverterSelfTestStatusMapper::class.java).map(it)
    }
}
