/*
 * Declares the application-wide dependency graph. Four properties and a set of getters expose
 * shared services such as networking, storage, sessions, localization, flags and analytics. The
 * nested Builder collects a Context, a dispatcher provider, a base URL, an API key and module
 * instances, and build() returns the component. inject hands these dependencies to a
 * BaseApplication.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences

interface AppComponent {
    val network: NetworkGateway

    val settings: DeviceRepository

    val repository: DataRepository

    val storage: DeviceStore

    /**
     * Every method returns the Builder, so the calls chain and end with build().
     */
    interface Builder {
        fun setContext(context: Context): Builder

        fun setDispatcher(dispatcher: DispatcherProvider): Builder

        fun setBaseUrl(baseUrl: String): Builder

        fun setApiKey(apiKey: String): Builder

        fun withContext(context: Context): Builder
        fun withEcuModule(module: EcuModule): Builder
        fun withSessionModule(module: SessionModule): Builder
        fun withDeviceModule(module: DeviceModule): Builder
        fun withNetworkModule(module: NetworkModule): Builder
        fun withLoggingModule(module: LoggingModule): Builder
        fun withStoreModule(module: StoreModule): Builder
        fun withAnalyticsModule(module: AnalyticsModule): Builder

        fun build(): AppComponent
    }

    fun getContext(): Context

    fun getPostExecutionThread(): PostExecutionThread

    fun getThreadExecutor(): ThreadExecutor

    fun getSessionManager(): SessionManager

    @ApplicationQualifier
    fun getPreferencesStore(): PreferencesStore

    fun getCredentialsStore(): CredentialsStore

    fun getCacheManager(): CacheManager

    @ApplicationQualifier
    fun getDeviceRepository(): DeviceRepository

    fun getDeviceStore(): DeviceStore

    @ApplicationQualifier
    fun getLocalizer(): Localizer

    @ApplicationQualifier
    fun getAppLocalizer(): Localizer

    fun getNotifier(): Notifier

    fun getFeatureFlags(): FeatureFlags

    fun getNetworkRepository(): NetworkRepository

    fun getDeviceTypeProvider(): DeviceTypeProvider

    fun getSettingsStore(): PrivateSettingsStore

    fun getAnalytics(): Analytics

    @ApplicationQualifier
    fun getSharedPreferences(): SharedPreferences

    fun getTimeProvider(): TimeProvider

    fun getEcuModule(): EcuModule

    fun getLoggingModule(): LoggingModule

    fun getNetworkModule(): NetworkModule

    fun inject(application: BaseApplication)
}
