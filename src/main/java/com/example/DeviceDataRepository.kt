/*
 * Reads and writes controller settings over one DeviceConnection, converting between wire structs
 * and domain values with MapStruct mappers. Reads pass through readValue2, which converts request
 * errors with ExceptionMapper. Most setters use saveAddress, which first reads the
 * installation-wizard struct and writes only when a local diagnostic tester holds it, failing with
 * NotInCommissioningException otherwise. Gateway setters and setInstallationInProgress use
 * saveAddressOrError and skip that check. getDevice stores the device it reads in a lateinit
 * field, and both topology readers need that field, so getDevice or setDevice must run first.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences

import com.zenbetor.vizard.data.entity.mapper.ActivatedFeaturesTelemetryControlUnitMapper
import com.zenbetor.vizard.data.entity.mapper.ActivatedFeaturesTelemetryControlUnitSrcMapper
import com.zenbetor.vizard.data.entity.mapper.BusTopologyMatrixHemsMapper
import com.zenbetor.vizard.data.entity.mapper.BusTopologyMatrixMapper
import com.zenbetor.vizard.data.entity.mapper.DateMapper
import com.zenbetor.vizard.data.entity.mapper.DaylightSavingTimeActiveMapper
import com.zenbetor.vizard.data.entity.mapper.DeviceMapper
import com.zenbetor.vizard.data.entity.mapper.DeviceTcuMapper
import com.zenbetor.vizard.data.entity.mapper.DiagnosticSessionMapper
import com.zenbetor.vizard.data.entity.mapper.DtcErrorMapper
import com.zenbetor.vizard.data.entity.mapper.ExceptionMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayApEnableMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayRemoteEnableMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayRemoteScanNetworkMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayRemoteSsidMapper
import com.zenbetor.vizard.data.entity.mapper.GatewayRemoteVisibleMapper
import com.zenbetor.vizard.data.entity.mapper.InstallationWizardInProgressMapper
import com.zenbetor.vizard.data.entity.mapper.LanguageMapper
import com.zenbetor.vizard.data.entity.mapper.StartUpWizardMapper
import com.zenbetor.vizard.data.entity.mapper.SupportedFeaturesTelemetryControlUnitMapper
import com.zenbetor.vizard.data.entity.mapper.TimeMapper
import com.zenbetor.vizard.data.entity.mapper.UnitsAndFormatsMapper
import com.zenbetor.vizard.data.exception.NotInCommissioningException

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import org.mapstruct.factory.Mappers

import java.util.concurrent.TimeUnit

/**
 * Open for subclassing; all traffic goes through connection, and encryptedPrefs supplies the key
 * bytes sent when a diagnostic session starts.
 */
open class DeviceDataRepository(
    private val connection: DeviceConnection,
    private val encryptedPrefs: SharedPreferences,
    private val keyApi: AuthRepository,
    context: Context
) : CommonCommunicationRepository, MainEcuRepository {

    /**
     * Set only by getDevice or setDevice; reading it before either has run throws
     * UninitializedPropertyAccessException, which the topology readers catch with runCatching and
     * turn into an error stream.
     */
    private lateinit var device: DeviceRelease

    /**
     * Waits for connect() to complete before emitting states from isConnected; if connecting
     * fails, the stream errors and no state is emitted.
     */
    override fun observeConnection(): Observable<Boolean> = connection
        .connect()
        .andThen(connection.isConnected())

    /** The controller's values are read from it on demand, so they can be read while it is connected. */
    override fun observeHmuSettingsLoaded(): Observable<Boolean> = observeConnection()


    /**
     * Gateway settings go through saveAddressOrError, so they are written even when no local
     * diagnostic tester holds the installation wizard.
     */
    override fun setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork: GatewayRemoteScanNetwork) =
        saveAddressOrError(
            Mappers
                .getMapper(GatewayRemoteScanNetworkMapper::class.java)
                .transform(gatewayRemoteScanNetwork)
        )

    override fun enableGatewayRemote(gatewayRemoteEnable: BooleanHolder) =
        saveAddressOrError(
            Mappers.getMapper(GatewayRemoteEnableMapper::class.java)
                .transform(gatewayRemoteEnable)
        )

    /**
     * Uses sendCommand rather than write; a failure is converted by ExceptionMapper like the other
     * helpers.
     */
    fun saveValueOrError(vdd: MemoryVdd) =
        connection.sendCommand(vdd).onErrorResumeNext { it.saveErrorToCompletable() }

    /**
     * Only the errors list of the struct is passed to the mapper.
     */
    override fun getDtcErrors(): Observable<List<DtcError>> = readValue2(DtcErrorList())
        .map { mapDtcErrors(it) }

    /**
     * Writes straight away with no installation-wizard read, unlike saveAddress; errors reach the
     * subscriber already converted by ExceptionMapper.
     */
    fun saveAddressOrError(address: BaseStruct) =
        connection.write(address).onErrorResumeNext { it.addressErrorToCompletable() }


    /**
     * Throws if no device has been stored yet; the topology readers call it inside runCatching so
     * the failure becomes Observable.error.
     */
    fun requireDevice(): DeviceRelease = device

    fun setDevice(d: DeviceRelease) {
        device = d
    }

    override fun disconnect(): Completable = connection.disconnect()

    /**
     * Goes through saveAddress, so it fails with NotInCommissioningException unless the wizard is
     * held by a local diagnostic tester.
     */
    override fun setTime(time: Time): Completable =
        saveAddress(
            Mappers.getMapper(TimeMapper::class.java).transform(time)
        )

    /**
     * mapDaylightSavingTime puts each mapped value into a Wrapper to produce the OptionalValue.
     */
    override fun getDaylightSavingTimeActive(): Observable<OptionalValue<DaylightSavingConfig>> =
        readValue2(DaylightSavingTimeSettings())
            .map { mapDaylightSavingTime(it) }

    /**
     * Enters or leaves the installation mode of a local diagnostic tester. Written without the
     * installation wizard check; leaving may end the connection, which callers expect.
     */
    override fun setInstallationInProgress(enabled: Boolean): Completable =
        saveAddressOrError(InstallationWizardStruct().apply {
            // Writing LOCAL_DIAGNOSTIC_TESTER is the state that later lets saveAddress writes
            // through; NOTHING makes them fail.
            response = if (enabled) InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER
            else InstallationWizardStruct.InstallationWizardInProgress.NOTHING
        })

    /** Completes once the device is connected again (connecting if needed). */
    override fun waitUntilReady(): Completable =
        observeConnection().filter { it }.firstElement().ignoreElement()

    /**
     * The flag is turned into the wire struct with the mapper's toEntity, then written under the
     * wizard check.
     */
    override fun setStartUpWizardStarted(enabled: Boolean): Completable {
        val valueReadableValue: StartUpWizardSetting = Mappers.getMapper(StartUpWizardMapper::class.java).toEntity(enabled)

        return saveAddress(valueReadableValue)
    }

    /**
     * Worked example: a stored count of 8 is capped to 5, so blocks 0 to 4 are read; flatMap may
     * finish them in any order, take keeps five results, toList gathers them and
     * combineBusTopologies merges their addresses. A count of 0 reads nothing and emits an empty
     * list. With a positive delay, the whole batch is read again after each pass.
     */
    override fun getBusTopology(delay: Int): Observable<BusAddressList> = runCatching {
        // Reads no more than five topology blocks
        requireDevice().toStoredDevice().getBusTopologyCount().coerceAtMost(5)
    }
        .fold(
            onSuccess = { topologyCount ->
                Observable.range(0, topologyCount)
                    .flatMap { index -> readTopologyAt(index) }
                    .take(topologyCount.toLong())
                    .toList()
                    .map { combineBusTopologies(it) }
                    .toObservable()
                    .compose(repeatPeriodically(delay))
            },
            onFailure = { Observable.error(it) }
        )

    override fun setLanguage(userLanguage: Language): Completable {
        val valueReadableValue: LanguageConfiguration = Mappers.getMapper(LanguageMapper::class.java).transform(userLanguage)

        return saveAddress(valueReadableValue)
    }

    /**
     * Position i reads the struct whose id is availableIndexes[i], so [3, 7] reads ids 3 and 7;
     * results are collected in completion order, since flatMap interleaves. An empty list emits an
     * empty list.
     */
    override fun getGatewayRemoteVisible(availableIndexes: List<Int>) = Observable
        .range(0, availableIndexes.size)
        .flatMap { index -> readVisibleAt(availableIndexes, index) }
        .map { mapGatewayVisible(it) }
        .take(availableIndexes.size.toLong())
        .toList()
        .toObservable()



    /**
     * Reads the Src variant of the activated features; setActivatedFeaturesSrc writes it back with
     * the same mapper type.
     */
    override fun getActivatedFeaturesSrc(): Observable<SystemCapabilities> =
        readValue2(ActivatedFeaturesTelemetryControlUnitSrcDto())
            .map(Mappers.getMapper(ActivatedFeaturesTelemetryControlUnitSrcMapper::class.java)::transform)



    /**
     * Sent with sendData, not write, so it skips the installation-wizard check that saveAddress
     * performs.
     */
    override fun startDiagnosticSession(diagnosticSession: SecurityAccessClient.DiagnosticSession): Completable {

        val valueReadableValue = Mappers.getMapper(DiagnosticSessionMapper::class.java).transform(diagnosticSession)

        // The key is the UTF-8 encoding of the string stored under the session's enum name (see
        // forSession); requireNotNull throws if getString yields null.
        val sessionKey = requireNotNull(encryptedPrefs.getString(forSession(diagnosticSession), ""))
            .toByteArray()

        return connection.sendData(ServiceId.DIAGNOSTIC_SESSION, valueReadableValue, sessionKey)
    }

    override fun setActivatedFeatures(features: SystemCapabilities): Completable {
        val valueReadableValue = Mappers.getMapper(ActivatedFeaturesTelemetryControlUnitMapper::class.java).transform(features)

        return saveAddress(valueReadableValue)
    }

    override fun enableGatewayAp(gatewayApEnable: EnabledFlag) =
        saveAddressOrError(
            Mappers.getMapper(GatewayApEnableMapper::class.java)
                .transform(gatewayApEnable)
        )

    override fun setDate(date: DateSetting): Completable {
        val valueReadableValue: DateStruct = Mappers.getMapper(DateMapper::class.java).transform(date)

        return saveAddress(valueReadableValue)
    }

    override fun getTime(): Observable<Time> = readValue2(TimeStruct())
        .map {
            mapTime(it)
        }

    /**
     * Each emitted device is stored, which is what makes requireDevice and both topology readers
     * usable afterwards.
     */
    override fun getDevice(): Observable<DeviceRelease> = readValue2(BusIdentificationStruct())
        .map { mapDevice(it) }
        .doOnNext { storeDevice(it) }

    override fun setActivatedFeaturesSrc(features: SystemCapabilities): Completable {
        val valueReadableValue = mapper<ActivatedFeaturesTelemetryControlUnitSrcMapper>().transform(features)
        return saveAddress(valueReadableValue)
    }

    /**
     * Same as getBusTopology but with no cap on the number of blocks read.
     */
    override fun getBusTopologyHems(delay: Int): Observable<BusAddressList> = runCatching {
        // Unlike getBusTopology, the count is not capped: a count of 12 reads blocks 0 to 11.
        requireDevice().toStoredDevice().getBusTopologyCount()
    }
        .fold(
            onSuccess = { topologyCount ->
                Observable.range(0, topologyCount)
                    .flatMap {
                        readHemsTopologyAt(it)
                    }
                    .take(topologyCount.toLong())
                    .toList()
                    .map { combineHemsBusTopologies(it) }
                    .toObservable()
                    .compose(repeatPeriodically(delay))
            },
            onFailure = { Observable.error(it) }
        )

    override fun getGatewayRemoteScanNetwork(): Observable<GatewayRemoteScanNetwork> =
        readValue2(GatewayRemoteScan())
            .map { mapGatewayScanNetwork(it) }

    override fun setGatewayRemoteSsid(gatewayRemoteSsid: TitleSubtitle) =
        saveAddressOrError(
            Mappers
                .getMapper(GatewayRemoteSsidMapper::class.java)
                .transform(gatewayRemoteSsid)
        )

    override fun getTcuIdentification(): Observable<String> =
        readValue2(BusIdentificationTcuStruct())
            .map { mapTcuIdentification(it) }

    override fun getDate(): Observable<DateSetting> = readValue2(DateStruct())
        .map { mapDate(it) }

    override fun getLanguage(): Observable<Language> = readValue2(LanguageConfiguration())
        .map { mapLanguage(it) }

    /**
     * Emits the vin field of the struct unchanged.
     */
    override fun getSerialNumber(): Observable<String> =
        readValue2(VinConfiguration())
            .map { mapSerialNumber(it) }

    /**
     * Same stream as getSerialNumber.
     */
    override fun getIdentificationNumber(): Observable<String> = getSerialNumber()

    /** The bus participants of topology blocks 0 until [numberOfTopologyVdds], in block order. */
    override fun getDeviceTopology(numberOfTopologyVdds: Int): Observable<List<StoredDevice>> =
        Observable.range(0, numberOfTopologyVdds)
            .concatMap { index -> readValue2(BusTopologyStructs(index = index)).take(1) }
            .map { block -> block.busIdentifications.map { mapper<DeviceMapper>().toStoredDevice(it) } }
            .toList()
            .map { it.flatten() }
            .toObservable()

    override fun isConnected(): Observable<Boolean> = connection.isConnected()

    /**
     * Reads the types struct but maps it with the supported-features mapper, not the
     * activated-features one.
     */
    override fun getSupportedFeatures(): Observable<SystemCapabilities> =
        readValue2(ActivatedFeaturesTelemetryControlUnitTypes())
            .map(Mappers.getMapper(SupportedFeaturesTelemetryControlUnitMapper::class.java)::transform)

    override fun setUnitsAndFormats(unitsAndFormats: DisplaySettings): Completable {
        val valueReadableValue: RegionalUnitsAndFormatsStruct = Mappers.getMapper(UnitsAndFormatsMapper::class.java).transform(unitsAndFormats)
        return saveAddress(valueReadableValue)
    }

    override fun setDaylightSavingTimeActive(daylightSavingTimeActive: DaylightSavingConfig): Completable =
        saveAddress(
            Mappers.getMapper(DaylightSavingTimeActiveMapper::class.java)
                .transform(daylightSavingTimeActive)
        )

    override fun getActivatedFeatures(): Observable<SystemCapabilities> =
        readValue2(ActivatedFeaturesTelemetryControlUnitDto())
            .map(Mappers.getMapper(ActivatedFeaturesTelemetryControlUnitMapper::class.java)::transform)

    override fun getUnitsAndFormats(): Observable<DisplaySettings> =
        readValue2(RegionalUnitsAndFormatsStruct())
            .map { mapUnitsAndFormats(it) }

    /**
     * Each struct read in this class passes through here, so a request error reaches subscribers
     * as the exception ExceptionMapper produces.
     */
    fun <T : BaseStruct> readValue2(address: T): Observable<T> =
        connection.request(address).onErrorResumeNext { error: Throwable -> error.errorToObservable<T>() }

    /**
     * Wraps delayUpstream so any stream can be made to poll with compose.
     */
    fun <T> repeatPeriodically(interval: Int): ObservableTransformer<T, T> =
        ObservableTransformer { delayUpstream(interval, it) }

    /**
     * The repeat comes before the map, so each repetition emits a freshly mapped value; a delay of
     * 0 or less reads once.
     */
    override fun getInstallationWizardInProgress(delay: Int) =
        readValue2(InstallationWizardStruct())
            .compose(repeatPeriodically(delay))
            .map { mapInstallationWizard(it) }

    /**
     * Each save costs two round trips: one read of the wizard state, then the write only if that
     * state allows it.
     */
    fun saveAddress(address: BaseStruct): Completable =
        readValue2(InstallationWizardStruct())
            .flatMapCompletable { saveIfLocalDiagnosticTester(this, address, it) }

    companion object {


        /**
         * Null blocks and null address lists are dropped: blocks [a, b], null and [c] merge into
         * addresses a, b, c.
         */
        private fun combineBusTopologies(busTopologies: List<BusAddressList?>) =
            BusAddressList().apply {
                addresses = busTopologies.mapNotNull { it?.addresses }.flatten()
            }

        private fun Throwable.errorToCompletable() =
            Completable.error(
                ExceptionMapper.transform(this)
            )

        // Values may only be written while a local diagnostic tester runs the installation wizard
        private fun saveIfLocalDiagnosticTester(
            repository: DeviceDataRepository,
            address: BaseStruct,
            installationWizardInProgressVdd: InstallationWizardStruct,
        ) =
            if (installationWizardInProgressVdd.response == InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER)
                /**
                 * Write errors are converted by ExceptionMapper; the NotInCommissioningException
                 * branch is raised directly and not converted.
                 */
                repository.connection.write(address)
                    .onErrorResumeNext { it.errorToCompletable() }
            else
                Completable.error(NotInCommissioningException())

        private fun Throwable.saveErrorToCompletable() =
            Completable.error(
                ExceptionMapper.transform(this)
            )

        private fun Throwable.addressErrorToCompletable() =
            Completable.error(
                ExceptionMapper.transform(this)
            )

        private fun <T> Throwable.errorToObservable() =
            Observable.error<T>(
                ExceptionMapper.transform(this)
            )

        // Resubscribes after each completion, waiting the given number of seconds; no repetition when not positive
        private fun <T> delayUpstream(
            delay: Int,
            upstream: Observable<T>
        ): Observable<T> =
            if (delay > 0) upstream.repeatWhen { delaySeconds(delay, it) } else upstream

        /**
         * Delays each completion signal by the given seconds before repeatWhen resubscribes; with
         * 5, a read that completes at t=0 is made again at t=5.
         */
        private fun <T> delaySeconds(delay: Int, observable: Observable<T>) =
            observable.delay(delay.toLong(), TimeUnit.SECONDS)

        private fun DeviceDataRepository.readTopologyAt(index: Int) = readValue2(BusTopologyStructs(index = index))
            .map { mapBusTopology(it) }

        private fun DeviceDataRepository.readHemsTopologyAt(index: Int) =
            readValue2(BusTopologyHemsStruct(index))
                .map { mapBusTopologyHems(it) }

        private fun mapBusTopology(it: BusTopologyStructs) =
            mapper<BusTopologyMatrixMapper>().transform(it)

        private fun mapBusTopologyHems(it: BusTopologyHemsStruct) =
            mapper<BusTopologyMatrixHemsMapper>().transform(it)

        private fun mapGatewayScanNetwork(it: GatewayRemoteScan) =
            mapper<GatewayRemoteScanNetworkMapper>().map(it)

        private fun mapDtcErrors(vdd: DtcErrorList) =
            mapper<DtcErrorMapper>().transform(vdd.errors)

        /**
         * index must lie within availableIndexes, otherwise the lookup throws inside flatMap and
         * the stream errors.
         */
        private fun DeviceDataRepository.readVisibleAt(
            availableIndexes: List<Int>,
            index: Int
        ) = readValue2(
            GatewayRemoteVisibleStruct(
                id = availableIndexes[index]
            )
        )

        /**
         * Same merge as combineBusTopologies, applied to the HEMS blocks.
         */
        private fun combineHemsBusTopologies(busTopologies: List<BusAddressList?>) =
            BusAddressList().apply {
                addresses = busTopologies.mapNotNull { it?.addresses }.flatten()
            }

        private fun mapTcuIdentification(it: BusIdentificationTcuStruct) =
            mapper<DeviceTcuMapper>().transform(it.busIdentification)

        private fun mapInstallationWizard(it: InstallationWizardStruct) =
            mapper<InstallationWizardInProgressMapper>().transform(it)

        private fun mapGatewayVisible(it: GatewayRemoteVisibleStruct) =
            mapper<GatewayRemoteVisibleMapper>().map(it)

        private fun mapTime(it: TimeStruct) =
            mapper<TimeMapper>().transform(it)

        /**
         * Runs as a side effect of getDevice, replacing any device stored before.
         */
        private fun DeviceDataRepository.storeDevice(it: DeviceRelease) {
            setDevice(it)
        }

        private fun mapDevice(it: BusIdentificationStruct) =
            mapper<DeviceMapper>().transform(it.busIdentification)

        private fun mapDate(it: DateStruct) =
            mapper<DateMapper>().transform(it)

        private fun mapLanguage(it: LanguageConfiguration) =
            mapper<LanguageMapper>().transform(it)

        private fun mapSerialNumber(it: VinConfiguration) = it.vin

        private fun mapUnitsAndFormats(it: RegionalUnitsAndFormatsStruct) =
            mapper<UnitsAndFormatsMapper>().transform(it)

        /**
         * The mapped value is always wrapped, so this read never yields an empty OptionalValue
         * from here.
         */
        private fun mapDaylightSavingTime(it: DaylightSavingTimeSettings): OptionalValue<DaylightSavingConfig> =
            Wrapper(mapper<DaylightSavingTimeActiveMapper>().transform(it))

        /** The key of the session's device key in the encrypted preferences. */
        private fun forSession(diagnosticSession: SecurityAccessClient.DiagnosticSession) = diagnosticSession.name

        /**
         * The reified type lets callers write mapper<X>() instead of passing X::class.java to
         * Mappers.getMapper.
         */
        private inline fun <reified T> mapper() = Mappers.getMapper(T::class.java)
    }
}
