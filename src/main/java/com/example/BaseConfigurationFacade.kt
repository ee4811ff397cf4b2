/*
 * Serves the device repository from the properties of `configuration`. Each read wraps the value
 * the property holds when the method is called in a one-value Observable. Each write is a
 * Completable that assigns the property only when it is subscribed. Connection state follows
 * `isPowerOn`. Session, wizard-flag and readiness calls complete at once without touching any
 * property. Reads and writes of the same value share one property, so a completed write shows up
 * in the next read call.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit
import kotlin.reflect.KMutableProperty0

/**
 * The values every demo device keeps ([DeviceHandle]), served as the device's repository: each read
 * emits the demo device's value, each write sets it. The product's facades add their own values on
 * their [configuration].
 */
abstract class BaseConfigurationFacade : CommonCommunicationRepository {

    /**
     * Every method of this class reads or writes this object, and looks it up again on each call.
     */
    abstract val configuration: DeviceHandle

    /**
     * Observable.just captures `value` at call time: it emits that one value and completes, so a
     * write made after the call is not seen by this Observable, and RxJava rejects a null value
     * here.
     */
    protected fun <T> readObservable(value: T): Observable<T> = Observable.just(value)

    /** Reads the value again every [interval] seconds (0: once). */
    protected fun <T> repeatPeriodically(interval: Int): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        if (interval > 0) upstream.repeatWhen { it.delay(interval.toLong(), TimeUnit.SECONDS) } else upstream
    }

    /**
     * The assignment runs on each subscription; for example, `setLanguage(x)` that is never
     * subscribed leaves `language` as it was.
     */
    protected fun <T> writeAsync(property: KMutableProperty0<T>, value: T): Completable =
        Completable.fromAction { property.set(value) }

    /**
     * Mirrors `isPowerOn` once at call time; the stream does not follow later changes.
     */
    override fun observeConnection(): Observable<Boolean> = readObservable(configuration.isPowerOn)

    /**
     * Always emits true, whatever `configuration` holds.
     */
    override fun observeHmuSettingsLoaded(): Observable<Boolean> = readObservable(true)

    override fun isConnected(): Observable<Boolean> = readObservable(configuration.isPowerOn)

    /**
     * Completes without changing `isPowerOn`, so `observeConnection` and `isConnected` report the
     * same state afterwards.
     */
    override fun disconnect(): Completable = Completable.complete()

    /**
     * Builds a new controller from `settings` on each call.
     */
    override fun getDevice(): Observable<DeviceRelease> = readObservable(createController(configuration.settings))

    override fun getSerialNumber(): Observable<String> = readObservable(configuration.serialNumber)

    override fun getTcuIdentification(): Observable<String> = readObservable(configuration.softwareVersion)

    override fun getTime(): Observable<Time> = readObservable(configuration.unitSettings)

    /**
     * Shares `unitSettings` with `getTime`, so a subscribed `setTime(t)` makes the next
     * `getTime()` emit `t`.
     */
    override fun setTime(time: Time): Completable = writeAsync(configuration::unitSettings, time)

    override fun getDate(): Observable<DateSetting> = readObservable(configuration.date)

    override fun setDate(date: DateSetting): Completable = writeAsync(configuration::date, date)

    /**
     * Emits the OptionalValue exactly as stored, which after a subscribed set is the Wrapper built
     * below.
     */
    override fun getDaylightSavingTimeActive(): Observable<OptionalValue<DaylightSavingConfig>> = readObservable(configuration.state)

    /**
     * Wraps the setting in Wrapper because the property holds an OptionalValue.
     */
    override fun setDaylightSavingTimeActive(daylightSavingTimeActive: DaylightSavingConfig): Completable =
        writeAsync(configuration::state, Wrapper(daylightSavingTimeActive))

    override fun getLanguage(): Observable<Language> = readObservable(configuration.language)

    override fun setLanguage(userLanguage: Language): Completable = writeAsync(configuration::language, userLanguage)

    override fun getUnitsAndFormats(): Observable<DisplaySettings> = readObservable(configuration.displayFormat)

    override fun setUnitsAndFormats(unitsAndFormats: DisplaySettings): Completable =
        writeAsync(configuration::displayFormat, unitsAndFormats)

    /**
     * Completes without storing `enabled`.
     */
    override fun setStartUpWizardStarted(enabled: Boolean): Completable = Completable.complete()

    override fun setInstallationInProgress(enabled: Boolean): Completable = Completable.complete()

    override fun waitUntilReady(): Completable = Completable.complete()

    /**
     * `delay` is not used; emits `deviceType` once.
     */
    override fun getInstallationWizardInProgress(delay: Int): Observable<DiagnosticMode> = readObservable(configuration.deviceType)

    /**
     * `delay` is not used here or in `getBusTopologyHems`; both emit the same `deviceFilters`
     * value.
     */
    override fun getBusTopology(delay: Int): Observable<BusAddressList> = readObservable(configuration.deviceFilters)

    override fun getBusTopologyHems(delay: Int): Observable<BusAddressList> = readObservable(configuration.deviceFilters)

    override fun getDtcErrors(): Observable<List<DtcError>> = readObservable(configuration.items)

    /**
     * Reads `timers`, which has no setter in this class, while activated features live apart in
     * `heatingTimers`.
     */
    override fun getSupportedFeatures(): Observable<SystemCapabilities> = readObservable(configuration.timers)

    override fun getActivatedFeatures(): Observable<SystemCapabilities> = readObservable(configuration.heatingTimers)

    override fun setActivatedFeatures(features: SystemCapabilities): Completable = writeAsync(configuration::heatingTimers, features)

    /**
     * Kept in `dhwTimers`, separate from `getActivatedFeatures`, so the two sets can differ.
     */
    override fun getActivatedFeaturesSrc(): Observable<SystemCapabilities> = readObservable(configuration.dhwTimers)

    override fun setActivatedFeaturesSrc(features: SystemCapabilities): Completable = writeAsync(configuration::dhwTimers, features)

    override fun startDiagnosticSession(diagnosticSession: SecurityAccessClient.DiagnosticSession): Completable = Completable.complete()

    /**
     * When `wirelessConfig` is null, emits a fresh default GatewayRemoteScanNetwork without
     * storing it.
     */
    override fun getGatewayRemoteScanNetwork(): Observable<GatewayRemoteScanNetwork> =
        readObservable(configuration.wirelessConfig ?: GatewayRemoteScanNetwork())

    override fun setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork: GatewayRemoteScanNetwork): Completable =
        writeAsync(configuration::wirelessConfig, gatewayRemoteScanNetwork)

    /**
     * The SSID is stored in `networkConfig`.
     */
    override fun setGatewayRemoteSsid(gatewayRemoteSsid: TitleSubtitle): Completable =
        writeAsync(configuration::networkConfig, gatewayRemoteSsid)

    /** The networks the gateway sees, at the indexes asked: each its pair of SSIDs. */
    override fun getGatewayRemoteVisible(availableIndexes: List<Int>): Observable<List<List<String>>> =
        readObservable(availableIndexes.map { configuration.wifiNetworks[it].let { network -> listOf(network.title, network.label) } })

    /**
     * Completes without storing `gatewayRemoteEnable`.
     */
    override fun enableGatewayRemote(gatewayRemoteEnable: BooleanHolder): Completable = Completable.complete()

    /**
     * Stores the flag in `connectionSettings`.
     */
    override fun enableGatewayAp(gatewayApEnable: EnabledFlag): Completable = writeAsync(configuration::connectionSettings, gatewayApEnable)
}
