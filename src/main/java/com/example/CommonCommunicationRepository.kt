/*
 * Declares the device operations shared by every product. Reads come back as Observables and
 * writes as Completables. Time, date, daylight saving, language, units, activated features and
 * their Src variant each come as a getter/setter pair.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The device values that every product keeps (implemented by [DeviceDataRepository]): connection,
 * identification, time and date, language, units, bus topology, errors, telemetry features,
 * diagnostic session and the gateway's Wi-Fi.
 */
interface CommonCommunicationRepository {
    fun observeConnection(): Observable<Boolean>
    fun observeHmuSettingsLoaded(): Observable<Boolean>
    fun isConnected(): Observable<Boolean>
    fun disconnect(): Completable
    fun getDevice(): Observable<DeviceRelease>
    fun getSerialNumber(): Observable<String>
    fun getTcuIdentification(): Observable<String>
    fun getTime(): Observable<Time>
    fun setTime(time: Time): Completable
    fun getDate(): Observable<DateSetting>
    fun setDate(date: DateSetting): Completable
    /**
     * The OptionalValue wrapper lets the emitted value be absent, rather than being null or an
     * error.
     */
    fun getDaylightSavingTimeActive(): Observable<OptionalValue<DaylightSavingConfig>>
    fun setDaylightSavingTimeActive(daylightSavingTimeActive: DaylightSavingConfig): Completable
    fun getLanguage(): Observable<Language>
    fun setLanguage(userLanguage: Language): Completable
    fun getUnitsAndFormats(): Observable<DisplaySettings>
    fun setUnitsAndFormats(unitsAndFormats: DisplaySettings): Completable
    fun setStartUpWizardStarted(enabled: Boolean): Completable
    fun setInstallationInProgress(enabled: Boolean): Completable
    fun waitUntilReady(): Completable
    /**
     * The delay parameter's meaning is left to the implementation.
     */
    fun getInstallationWizardInProgress(delay: Int): Observable<DiagnosticMode>
    /**
     * A default value declared on an interface function applies to every call made through the
     * interface, and overriding implementations cannot declare their own; both topology reads
     * default to 0.
     */
    fun getBusTopology(delay: Int = 0): Observable<BusAddressList>
    fun getBusTopologyHems(delay: Int = 0): Observable<BusAddressList>
    fun getDtcErrors(): Observable<List<DtcError>>
    fun getSupportedFeatures(): Observable<SystemCapabilities>
    fun getActivatedFeatures(): Observable<SystemCapabilities>
    fun setActivatedFeatures(features: SystemCapabilities): Completable
    /**
     * These are a second set of feature flags, read and written apart from getActivatedFeatures
     * and setActivatedFeatures.
     */
    fun getActivatedFeaturesSrc(): Observable<SystemCapabilities>
    fun setActivatedFeaturesSrc(features: SystemCapabilities): Completable
    fun startDiagnosticSession(diagnosticSession: SecurityAccessClient.DiagnosticSession): Completable
    fun getGatewayRemoteScanNetwork(): Observable<GatewayRemoteScanNetwork>
    fun setGatewayRemoteScanNetwork(gatewayRemoteScanNetwork: GatewayRemoteScanNetwork): Completable
    fun setGatewayRemoteSsid(gatewayRemoteSsid: TitleSubtitle): Completable
    fun getGatewayRemoteVisible(availableIndexes: List<Int>): Observable<List<List<String>>>
    fun enableGatewayRemote(gatewayRemoteEnable: BooleanHolder): Completable
    fun enableGatewayAp(gatewayApEnable: EnabledFlag): Completable
}
