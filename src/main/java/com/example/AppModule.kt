/*
 * Wires the app's preference-backed storage and system services into a Dagger graph. Most
 * providers open a private SharedPreferences file named by a string resource and wrap it in a
 * store that serializes values with the injected Gson. Session flows come in pairs: a plain
 * WizardRepository store and a richer session repository are built over the same file name, and
 * the richer one receives the plain store through the matching @Named qualifier. The remaining
 * providers bind concrete implementations to interfaces and fetch the Wi-Fi and connectivity
 * managers for the network wrapper. No provider here carries a scope, so Dagger calls it again for
 * each injection.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import com.google.gson.Gson
import com.zenbetor.vizard.domain.repository.LicenseRepository
import com.zenbetor.vizard.presentation.release.R
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider

@Module
class AppModule {

    @Provides
    fun provideWorkerFactory(workerFactories: Map<Class<out ListenableWorker>,
            @JvmSuppressWildcards Provider<ChildWorkerFactory>>): WorkerFactory = WorkerFactoryImpl(workerFactories)

    /**
     * Reads a different string resource for the file name than commissioningGlobalSettings does,
     * so demo and regular settings stay apart only while those two resource values differ.
     */
    @Provides
    @Named("demoCommissioningGlobalSettings")
    fun provideDemoCommissioningGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        // Context.getSharedPreferences returns the same cached instance for a given name within
        // the process. Each provider call builds a new wrapper, but every wrapper over one name
        // shares the same in-memory data.
        val preferences = context.getSharedPreferences(
                context.getString(R.string.demo_commissioning_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    /**
     * Opens the file named by R.string.shared_session, the same name provideSharedSessionStore
     * uses, and also takes that store, so both objects read and write one file. Changing the
     * resource in only one of the two providers would split that state.
     */
    @Provides
    @Named("sharedSession")
    fun provideSharedSession(
            context: Context,
            gson: Gson,
            @Named("sharedSessionStore") commonSessionRepository: WizardRepository
    ): CommissioningSessionRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.shared_session),
                Context.MODE_PRIVATE
        )
        return CommissioningSessionStore(preferences, gson, commonSessionRepository)
    }

    /**
     * Inner store for the demo commissioning session. provideDemoSharedSession builds on top of it
     * over the same demo_shared_session file.
     */
    @Provides
    @Named("demoSessionStore")
    fun provideDemoSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.demo_shared_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    @Provides
    @Named("sharedSessionStore")
    fun provideSharedSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.shared_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    /**
     * Demo counterpart of sharedSession: both the file and the injected demoSessionStore come from
     * demo_shared_session, so demo session data never lands in the shared_session file.
     */
    @Provides
    @Named("demoCommissioningSharedSession")
    fun provideDemoSharedSession(
            context: Context,
            gson: Gson,
            @Named("demoSessionStore") commonSessionRepository: WizardRepository
    ): CommissioningSessionRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.demo_shared_session),
                Context.MODE_PRIVATE
        )
        return CommissioningSessionStore(preferences, gson, commonSessionRepository)
    }

    @Provides
    @Named("commissioningGlobalSettings")
    fun provideCommissioningGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.commissioning_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    /**
     * Same pairing for the cascade flow. The cascadeSessionStore qualifier on the parameter must
     * name the provider below, which opens the identical cascade_session file.
     */
    @Provides
    @Named("cascade")
    fun provideCascadeSession(
            context: Context,
            gson: Gson,
            @Named("cascadeSessionStore") commonSessionRepository: WizardRepository
    ): CommissioningSessionRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.cascade_session),
                Context.MODE_PRIVATE
        )
        return CommissioningSessionStore(preferences, gson, commonSessionRepository)
    }

    @Provides
    @Named("cascadeSessionStore")
    fun provideCascadeSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.cascade_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    @Provides
    @Named("cascadeCommissioningGlobalSettings")
    fun provideCascadeCommissioningGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.cascade_commissioning_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    /**
     * Exposes InstallationSessionRepository as a RegistrationSessionRepository. It is built over
     * installation_registration_session together with the store from the next provider, which
     * opens that same file.
     */
    @Provides
    @Named("installationRegistration")
    fun provideInstallationRegistrationSession(
            context: Context,
            gson: Gson,
            @Named("installationRegistrationSessionStore") commonSessionRepository: WizardRepository
    ): RegistrationSessionRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.installation_registration_session),
                Context.MODE_PRIVATE
        )
        return InstallationSessionRepository(preferences, gson, commonSessionRepository)
    }

    @Provides
    @Named("installationRegistrationSessionStore")
    fun provideInstallationRegistrationSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.installation_registration_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    /**
     * Returns a CommissioningGlobalSettingsRepository backed by UserPreferencesStore, like every
     * settings provider in this module. Only the file name distinguishes it.
     */
    @Provides
    @Named("installationRegistrationGlobalSettings")
    fun provideInstallationRegistrationGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.installation_registration_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    @Provides
    @Named("demoInstallationRegistrationGlobalSettings")
    fun provideDemoInstallationRegistrationGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.demo_installation_registration_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    @Provides
    @Named("srcliteSessionStore")
    fun provideSrcliteSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.srclite_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    /**
     * Exposed as SessionRepository and backed by SrcliteSessionRepository over srclite_session.
     * The srcliteSessionStore it receives is built over that same file.
     */
    @Provides
    @Named("srcliteSession")
    fun provideSrcliteSession(
            context: Context,
            gson: Gson,
            @Named("srcliteSessionStore") commonSessionRepository: WizardRepository
    ): SessionRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.srclite_session),
                Context.MODE_PRIVATE
        )
        return SrcliteSessionRepository(preferences, gson, commonSessionRepository)
    }

    @Provides
    @Named("srcliteGlobalSettings")
    fun provideSrcliteGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.srclite_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    @Provides
    @Named("selfTestGlobalSettings")
    fun provideSelfTestGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.self_test_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    /**
     * Self-test and viplan have only a plain store and a settings provider in this module. No
     * session repository here wraps either store.
     */
    @Provides
    @Named("selfTestSessionStore")
    fun provideSelfTestSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.self_test_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    @Provides
    @Named("viplanSessionStore")
    fun provideViplanSessionStore(
            context: Context,
            gson: Gson
    ): WizardRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.viplan_session),
                Context.MODE_PRIVATE
        )
        return SharedPreferencesSessionStore(preferences, gson)
    }

    @Provides
    @Named("sparePartGlobalSettings")
    fun provideSparePartGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.spare_part_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    @Provides
    @Named("viplanGlobalSettings")
    fun provideViplanGlobalSettings(
            context: Context,
            gson: Gson
    ): CommissioningGlobalSettingsRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.viplan_global_settings),
                Context.MODE_PRIVATE
        )
        return UserPreferencesStore(preferences, gson)
    }

    /**
     * This is the only binding of SparePartSessionRepository here, so it needs no qualifier.
     */
    @Provides
    fun provideSparePartSession(
            context: Context,
            gson: Gson
    ): SparePartSessionRepository {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.spare_part_session),
                Context.MODE_PRIVATE
        )
        return SparePartSessionRepository(preferences, gson)
    }

    @Provides
    @Named("demoGatewayDataRepository")
    fun provideDemoGatewayDataSource(demoGatewayDataRepository: DemoGatewayRepository): DeviceDataRepository2 =
            demoGatewayDataRepository

    @Provides
    @Named("gatewayDataRepository")
    fun provideGatewayDataSource(gatewayDataRepository: GatewayDataRepository): DeviceDataRepository2 =
            gatewayDataRepository

    /**
     * Unscoped, so GsonProvider().createGson() runs for each provider above that takes a Gson.
     * Each store therefore gets its own instance carrying whatever configuration createGson
     * applies.
     */
    @Provides
    fun provideGson(): Gson = GsonProvider().createGson()

    @Provides
    @Named("encryptedPreferences")
    fun provideEncryptedPreferences(context: Context): SharedPreferences {
        // The master key is an AES-256-GCM key held in the Android Keystore. Rebuilding the
        // MasterKey on every call reuses the key already stored under the default alias rather
        // than creating a new one.
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

        // Preference names use AES256_SIV, which is deterministic, so a given name always encrypts
        // to the same stored key and lookups keep working. Values use AES256_GCM. Keystore or file
        // errors are not caught here and surface from the injection.
        return EncryptedSharedPreferences.create(
                context,
                context.getString(R.string.encrypted_prefs),
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

        /**
         * This file name is a literal rather than a string resource. Editing the literal changes
         * which file is opened, and previously stored gateway data would no longer be found.
         */
        @Provides
        @Named("gatewayDataPreferences")
        fun provideGatewayDataPreferences(context: Context): SharedPreferences =
                context.getSharedPreferences("gateway_data", Context.MODE_PRIVATE)

        /**
         * The only unqualified GlobalSettingsRepository, backed by PreferencesStorage rather than
         * the UserPreferencesStore used for the named settings.
         */
        @Provides
        fun provideGlobalSettings(
                context: Context,
                gson: Gson
        ): GlobalSettingsRepository {
            val preferences = context.getSharedPreferences(
                    context.getString(R.string.global_settings),
                    Context.MODE_PRIVATE
            )
            return PreferencesStorage(preferences, gson)
        }


        /**
         * Exposes LicenseRepositoryImpl through the domain-layer LicenseRepository interface, so
         * callers depend only on that interface.
         */
        @Provides
        fun provideLicenseRepository(licenseDataRepository: LicenseRepositoryImpl): LicenseRepository =
                licenseDataRepository



    /**
     * Unqualified, so every injection of DeviceReportSource in this graph receives a
     * DemoReportSource over the demo_report_session file.
     */
    @Provides
    fun provideDemoReportSession(
            context: Context,
            gson: Gson
    ): DeviceReportSource {
        val preferences = context.getSharedPreferences(
                context.getString(R.string.demo_report_session),
                Context.MODE_PRIVATE
        )
        return DemoReportSource (preferences, gson)
    }

    @Provides
    fun provideAppInfo(context: Context): AppInfo = AppInfoImpl(context)

    /**
     * Using applicationContext keeps the manager from holding an Activity. The !! throws
     * NullPointerException if the device offers no WifiManager, which fails the injection instead
     * of passing null onward.
     */
    @Provides
    fun provideWifiManager(
            context: Context
    ): WifiManager = ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)!!

    /**
     * Same pattern as the Wi-Fi provider. A missing ConnectivityManager throws at injection time.
     */
    @Provides
    fun provideConnectivityManager(
            context: Context
    ): ConnectivityManager = ContextCompat.getSystemService(context.applicationContext, ConnectivityManager::class.java)!!

    /**
     * Takes a Provider rather than DiagnosticComponents itself, so KpitInitializer can obtain the
     * components when it calls get() instead of at construction.
     */
    @Provides
    fun provideOtxController(
            otxControllers: Provider<DiagnosticComponents>
    ): DeviceRepositoryGateway = KpitInitializer(otxControllers)

    /**
     * Dagger keys this binding only by the WizardView return type, and each request gets a new
     * WizardNavigatorImpl.
     */
    @Provides
    fun provideTextFormatter(): WizardView = WizardNavigatorImpl()

    /**
     * DeviceReportFormatter receives the Context and the SystemSchemeChecker, and is exposed as
     * the ReportGenerator binding.
     */
    @Provides
    fun provideSystemSchemeConfigurator(
            context: Context,
            isSystemSchemeConfigurable: SystemSchemeChecker
    ): ReportGenerator =
            DeviceReportFormatter(context, isSystemSchemeConfigurable)

    @Provides
    fun provideValueConverter(): ScreenFragmentFactory = ScreenFragmentFactory()

    @Provides
    fun provideConnectivityDetector(context: Context): DateFormatProvider =
            HtmlReportGenerator(context)

    /**
     * Draws both managers from the unscoped providers above, so each wrapper built here gets
     * managers fetched from the application context at that moment.
     */
    @Provides
    fun provideWifiNetworkMonitor(
            wifiManager: WifiManager,
            connectivityManager: ConnectivityManager
    ): ConnectivityWrapper = WifiConnectorImpl(wifiManager, connectivityManager)
}
