/*
 * Wires the commissioning run's network screens into Dagger. Each abstract injector method has
 * Dagger generate an injector for one fragment. The companion's provider methods build each
 * presenter or view model from the injected activity, repositories, thread executor and
 * post-execution thread, and every use case built here gets those same two threading objects. Each
 * presenter also gets the activity's device type. Repositories, stores and use cases built inline,
 * such as the gateway data repository and the session store, are new on every provider call, so
 * two screens never share them through this module.
 */
package com.example

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/** The screens that connect [CommissioningActivity]'s run to the device and its network. */
@Module
internal abstract class NetworkScreensModule {

    /**
     * Dagger generates an injector subcomponent for this fragment, so the fragment's fields can be
     * filled from this module's bindings. The three methods below do the same for their fragments.
     */
    @ContributesAndroidInjector
    abstract fun deviceNetworkSelectionFragment(): DeviceNetworkSelectionFragment

    @ContributesAndroidInjector
    abstract fun networkConnectedFragment(): NetworkConnectedFragment

    @ContributesAndroidInjector
    abstract fun qrPasswordScannerFragment(): QrPasswordScannerFragment

    @ContributesAndroidInjector
    abstract fun connectivitySettingsFragment(): ConnectivitySettingsFragment

    /**
     * The providers sit in the companion object so Dagger can call them without an instance, while
     * the module itself stays abstract for the injector declarations.
     */
    companion object {
        /**
         * The presenter needs nothing but the activity's device type.
         */
        @Provides
        fun provideDeviceConnectionPresenter(activity: CommissioningActivity) = DeviceConnectionPresenter(activity.deviceType)

        /** The home networks the gateway sees; the chosen one goes to the gateway and the registration session. */
        @Provides
        fun provideDeviceNetworkSelectionPresenter(
            activity: CommissioningActivity,
            @Named("runDevice") device: CommonCommunicationRepository,
            @Named("installationRegistration") session: RegistrationSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = DeviceNetworkSelectionPresenter(
            activity.deviceType,
            SaveGatewaySsidUseCase(device, session, threadExecutor, postExecutionThread),
            DiscoverDeviceNetworksUseCase(device, threadExecutor, postExecutionThread),
            DisableRemoteScanNetworkUseCase(device, threadExecutor, postExecutionThread)
        )

        /**
         * The gateway joins the home network: its access point goes off, the phone waits for it
         * online through the backend (the gateway's credentials in `gateway_data`, as AppModule
         * keeps them; the training mode's own), the TCU version goes to the installation
         * registration session.
         */
        @Provides
        fun provideDeviceNetworkConnectedPresenter(
            activity: CommissioningActivity,
            hmuRepository: HmuCommunicationRepository,
            commonRepository: CommonCommunicationRepository,
            networkGateway: NetworkGateway,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): DeviceNetworkConnectedPresenter {
            // In demo mode the gateway is a demo repository built without the network gateway.
            // Otherwise gateway data go through the network gateway and are kept with Gson in the
            // private "gateway_data" preferences, the same file the QR scanner's view model below
            // opens.
            val gateway: DeviceDataRepository2 = if (activity.isDemoMode) DemoGatewayRepository() else
                GatewayDataRepository(networkGateway, activity.getSharedPreferences("gateway_data", Context.MODE_PRIVATE), Gson())
            // The !! throws a NullPointerException at once if the system returns no service. This
            // one manager serves both the Wi-Fi connector and the internet-availability repository
            // below.
            val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)!!
            // The Wi-Fi manager comes from the application context rather than the activity, so
            // holding it does not keep the activity alive.
            val networks = NetworkConnectionDataStore(
                WifiConnectorImpl(activity.applicationContext.getSystemService(WifiManager::class.java)!!, connectivityManager)
            )
            // The preferences file is named by a string resource. This one instance backs both the
            // session repository and its store.
            val sessionPreferences = activity.getSharedPreferences(
                activity.getString(R.string.installation_registration_session), Context.MODE_PRIVATE
            )
            // The repository and its session store each get their own Gson instance and share only
            // the preferences.
            val session = InstallationSessionRepository(
                sessionPreferences, Gson(), SharedPreferencesSessionStore(sessionPreferences, Gson())
            )
            // The access-point use case gets a FlowState built from the activity's flow type with
            // null as its second value, plus the device repository and the Wi-Fi data store. The
            // internet check is told whether demo mode is on.
            return DeviceNetworkConnectedPresenter(
                activity.deviceType,
                GatewayApEnableUseCase(FlowState(activity.flowType, null), commonRepository, networks, threadExecutor, postExecutionThread),
                InternetAvailabilityUseCase(
                    activity.isDemoMode, ConnectivityInternetRepository(connectivityManager), threadExecutor, postExecutionThread
                ),
                GetGatewayCredentialsUseCase(threadExecutor, postExecutionThread, gateway),
                GatewayStatusUseCase(gateway, threadExecutor, postExecutionThread),
                FetchGatewayStatusUseCase(gateway, threadExecutor, postExecutionThread),
                DeviceNetworkConnectionTimerUseCase(threadExecutor, postExecutionThread),
                DeviceConnectionReinitUseCase(commonRepository, threadExecutor, postExecutionThread),
                TcuVersionUseCase(session, hmuRepository, threadExecutor, postExecutionThread)
            )
        }

        /** The storage's (EMCU) LAN settings: read, switched on or off, and its addresses written. */
        @Provides
        fun provideConnectivitySettingsPresenter(
            activity: CommissioningActivity,
            @Named("runPowerGrid") repository: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ConnectivitySettingsPresenter(
            activity.deviceType,
            EmcuStatusUseCase(repository, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase8(repository, threadExecutor, postExecutionThread),
            SendEmcuParameterUseCase(repository, threadExecutor, postExecutionThread)
        )

        /** The scanned gateway credentials are kept in `gateway_data`, as AppModule keeps them. */
        @Provides
        fun provideQrPasswordScannerViewModel(
            activity: CommissioningActivity,
            context: Context,
            networkGateway: NetworkGateway,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = QrPasswordScannerViewModel(
            activity.deviceType,
            GatewayStatusUseCase(
                GatewayDataRepository(networkGateway, context.getSharedPreferences("gateway_data", Context.MODE_PRIVATE), Gson()),
                threadExecutor,
                postExecutionThread
            )
        )
    }
}
