/*
 * Configures injection for the installation registration activity. It binds that activity as
 * CommissioningActivity, so every provider here, and shared commissioning modules, can ask for the
 * latter. It also registers four fragments and builds the address, e-mail and finish presenters.
 * All three presenters share the session named "installationRegistration" and take the device type
 * from the activity. The e-mail and finish presenters also use the repository named
 * "gatewayDataRepository".
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/**
 * The installation registration's screens that [InstallationRegistrationActivity] injects: the
 * installation's address, the owner's e-mail (which sends the registration) and its last screen,
 * on the registration's session (`installation_registration_session`).
 */
@Module
internal abstract class RegistrationScreensModule {

    /** The run's activity for the commissioning run's screen modules that the registration shares. */
    @Binds
    abstract fun commissioningActivity(activity: InstallationRegistrationActivity): CommissioningActivity

    /**
     * The fragment's subcomponent includes the Address module, so its adapter and presenter come
     * from there.
     */
    @ContributesAndroidInjector(modules = [Address::class])
    abstract fun installationAddressFragment(): InstallationAddressFragment

    /**
     * Built from the Email module below.
     */
    @ContributesAndroidInjector(modules = [Email::class])
    abstract fun installationEmailFragment(): InstallationEmailFragment

    /**
     * Built from the Finish module below.
     */
    @ContributesAndroidInjector(modules = [Finish::class])
    abstract fun installationRegistrationSuccessFragment(): InstallationRegistrationSuccessFragment

    /**
     * No nested module; its presenter comes from the companion object's provider.
     */
    @ContributesAndroidInjector
    abstract fun askToInviteCustomerFragment(): AskToInviteCustomerFragment

    @Module
    object Address {
        /**
         * The adapter is given the fragment it belongs to.
         */
        @Provides
        fun provideAdapter(fragment: InstallationAddressFragment) = InstallationAddressAdapter(fragment)

        /**
         * Getting the address also reads the global settings; updating and registering the
         * installation both work on the registration session.
         */
        @Provides
        fun providePresenter(
            activity: CommissioningActivity,
            @Named("installationRegistration") session: RegistrationSessionRepository,
            settings: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = InstallationAddressPresenter(
            activity.deviceType,
            GetInstallationAddressUseCase(session, settings, threadExecutor, postExecutionThread),
            UpdateInstallationRegistrationUseCase(session, threadExecutor, postExecutionThread),
            RegistrationInstallationUseCase(session, threadExecutor, postExecutionThread)
        )
    }

    /** Next sends the registration: the installation on the kept gateway, then the owner's invitation. */
    @Module
    object Email {
        @Provides
        fun provideAdapter(fragment: InstallationEmailFragment) = InstallationEmailAdapter(fragment)

        /**
         * Sending takes the session, the gateway repository, a consent repository built here for
         * each presenter, and the device type.
         */
        @Provides
        fun providePresenter(
            activity: CommissioningActivity,
            context: Context,
            @Named("installationRegistration") session: RegistrationSessionRepository,
            @Named("gatewayDataRepository") gateway: DeviceDataRepository2,
            backendRepository: NetworkBackendRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = InstallationEmailPresenter(
            activity.deviceType,
            CustomerEmailUseCase(session, threadExecutor, postExecutionThread),
            UpdateInstallationRegistrationUseCase2(session, threadExecutor, postExecutionThread),
            SendInstallationRegistrationUseCase(
                session, gateway, ConsentRepositoryImpl(AppContextProvider(context), backendRepository),
                activity.deviceType, threadExecutor, postExecutionThread
            )
        )
    }

    @Module
    object Finish {
        /**
         * Reads fragment.result when this provider runs. The wizard repository, named
         * "installationRegistrationSessionStore", is a store separate from the session. The demo
         * flag is read from the activity.
         */
        @Provides
        fun providePresenter(
            fragment: InstallationRegistrationSuccessFragment,
            activity: CommissioningActivity,
            @Named("installationRegistration") session: RegistrationSessionRepository,
            @Named("installationRegistrationSessionStore") wizard: WizardRepository,
            @Named("gatewayDataRepository") gateway: DeviceDataRepository2,
            reports: DeviceReportSource,
            dataStore: DataStoreRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = InstallationRegistrationFinishPresenter(
            fragment.result,
            activity.deviceType,
            GatewaySessionUseCase(wizard, gateway, threadExecutor, postExecutionThread),
            UpdateReportCacheUseCase(reports, session, threadExecutor, postExecutionThread),
            UpdateReportAfterRegistrationUseCase(dataStore, session, threadExecutor, postExecutionThread),
            SetDemoReportReadyUseCase(reports, threadExecutor, postExecutionThread),
            CustomerEmailUseCase(session, threadExecutor, postExecutionThread),
            activity.isDemoMode
        )
    }

    /**
     * An abstract module cannot hold instance providers, so this provider lives in the companion
     * object.
     */
    companion object {
        @Provides
        fun provideAskToInviteCustomerPresenter(activity: CommissioningActivity) = AskToInviteCustomerPresenter(activity.deviceType)
    }
}
