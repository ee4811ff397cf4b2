/*
 * Registers with Dagger the screens that MainActivity hosts and builds their view models and
 * presenters. Each @ContributesAndroidInjector method gets a subcomponent for one fragment. The
 * companion's providers serve all of these subcomponents. UnitAndLocationModule, CountryListModule
 * and InstallationActionsModule join only their own fragment's subcomponent, where that fragment
 * instance can be injected into adapters and view models. No provider carries a scope, so each
 * injection builds new use cases around the shared repositories, executors and network gateway.
 * The ConfigurationStore bound here is the one that both the units screen and the country list
 * receive.
 */
package com.example

import android.content.Context
import android.content.SharedPreferences
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named

/**
 * The screens that [com.zenbetor.vizard.presentation.view.base.impl.MainActivity] shows, with
 * their view models.
 */
@Module
internal abstract class MainScreensModule {

    /**
     * Plain injectors like this one add no module, so the fragment's dependencies must all come
     * from the companion's providers or the enclosing component, or Dagger fails at build time.
     */
    @ContributesAndroidInjector
    abstract fun onboardingFragment(): OnboardingFragment

    @ContributesAndroidInjector
    abstract fun userLandingPageFragment(): UserLandingPageFragment

    @ContributesAndroidInjector
    abstract fun loginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun registerWebDialogFragment(): RegisterWebDialogFragment

    @ContributesAndroidInjector
    abstract fun openSourceLicensesFragment(): OpenSourceLicensesFragment

    @ContributesAndroidInjector
    abstract fun unlockFunctionalitiesFragment(): UnlockFunctionalitiesFragment

    @ContributesAndroidInjector
    abstract fun licenseFragment(): LicenseFragment

    @ContributesAndroidInjector
    abstract fun moreFragment(): MoreFragment

    @ContributesAndroidInjector
    abstract fun chooseSparePartFragment(): ChooseSparePartFragment

    @ContributesAndroidInjector
    abstract fun usageAndDiagnosisFragment(): UsageAndDiagnosisFragment

    @ContributesAndroidInjector
    abstract fun sessionWebsiteFragment(): SessionWebsiteFragment

    @ContributesAndroidInjector
    abstract fun accountFragment(): AccountFragment

    @ContributesAndroidInjector
    abstract fun websiteFragment(): WebsiteFragment

    /**
     * The attached module is installed only in this fragment's subcomponent, so its bindings,
     * including those that take UnitAndLocationFragment itself, are not visible to the other
     * screens.
     */
    @ContributesAndroidInjector(modules = [UnitAndLocationModule::class])
    abstract fun unitAndLocationFragment(): UnitAndLocationFragment

    @ContributesAndroidInjector(modules = [CountryListModule::class])
    abstract fun countryListFragment(): CountryListFragment

    @ContributesAndroidInjector(modules = [InstallationActionsModule::class])
    abstract fun installationActionsFragment(): InstallationActionsFragment

    /**
     * This subcomponent takes its bindings from the nested module
     * WizardBScreensModule.CommissioningDevices rather than from a module in this file.
     */
    @ContributesAndroidInjector(modules = [WizardBScreensModule.CommissioningDevices::class])
    abstract fun commissioningDevicesFragment(): CommissioningDevicesFragment

    @ContributesAndroidInjector
    abstract fun chooseRegisteredDeviceFragment(): ChooseRegisteredDeviceFragment

    /**
     * The providers sit in the companion so Dagger can call them as static methods, since an
     * abstract module has no instance to call them on.
     */
    companion object {
        /** The commissioning run kept to resume, which the device list (COMMISSIONING) offers first. */
        @Provides
        fun provideWizardRepository(@Named("sharedSessionStore") session: WizardRepository): WizardRepository = session

        /**
         * Each injection builds a new SaveDisplayedOnboardingUseCase and OnboardingSteps for the
         * view model, on the shared settings repository and threads.
         */
        @Provides
        fun provideOnboardingViewModel(
            settingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OnboardingViewModel(
            SaveDisplayedOnboardingUseCase(settingsRepository, threadExecutor, postExecutionThread),
            OnboardingSteps()
        )

        /**
         * The navigator comes from a factory made on the spot, so every presenter gets its own
         * navigator alongside a GetUserUseCase on the shared user repository.
         */
        @Provides
        fun provideUserLandingPagePresenter(
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            userRepository: UserRepository2
        ) = UserLandingPagePresenter(
            IamDialogNavigatorFactory().createNavigator(),
            GetUserUseCase(threadExecutor, postExecutionThread, userRepository)
        )

        /** The sign-in page of the IAM, which sends the user back with the token. */
        @Provides
        fun provideLoginIamViewModel(
            context: Context,
            iamSessionRepository: IamSessionRepository2,
            configuration: SessionConfiguration,
            networkGateway: NetworkGateway,
            limasService: LimasService,
            userIdRepository: TextSource
        ) = LoginIamViewModel(
            context,
            CreateAuthSessionUseCase(iamSessionRepository, configuration),
            SamlRedirectChecker(),
            GetLoginIamUrlUseCase(CloudSettings.iamBaseUrl + "login", CloudSettings.REDIRECT_URI),
            GetLoggedUserUseCase(networkGateway),
            GetLimasLicenseAndSaveUseCase(limasService, LicenseApiImpl(context), userIdRepository, context)
        )

        /**
         * This provider takes no dependencies, so each injection makes a new presenter.
         */
        @Provides
        fun provideLicenseSelectionPresenter() = LicenseSelectionPresenter()

        /**
         * Each view model gets its own GetUserUseCase instance over the same UserRepository2, as
         * in the landing page and account providers.
         */
        @Provides
        fun provideUnlockFunctionalitiesViewModel(
            settingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            userRepository: UserRepository2
        ) = UnlockFunctionalitiesViewModel(
            CheckLocaleNotChinaUseCase(settingsRepository, threadExecutor, postExecutionThread),
            GetUserUseCase(threadExecutor, postExecutionThread, userRepository)
        )

        /** The legal pages, with the links that the backend names (for a signed-out user too). */
        @Provides
        fun provideLegalLinksPresenter(
            token: StringSupplier,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ): LegalLinksPresenter {
            // Wraps the token supplier so that an error from the token stream is replaced by an
            // empty item; the service then always receives a token value instead of failing with
            // the token.
            val anyUser = StringSupplier { token.get().onErrorReturnItem("") }
            // A service client is created per presenter on the backend base URL, and it carries
            // the wrapped supplier rather than the original token.
            return LegalLinksPresenter(
                GetLegalLinkUseCase(EverestService.create(CloudSettings.backendBaseUrl, anyUser), threadExecutor, postExecutionThread)
            )
        }

        /** The app's country, which the settings keep. */
        @Provides
        fun provideCountryStore(settingsRepository: GlobalSettingsRepository): ConfigurationStore = CountryStore(settingsRepository)

        /**
         * Binds the activity itself as MainScreenView, so a screen calling changeCountry reaches
         * MainActivity; this needs MainActivity to be injectable in the component that uses it.
         */
        @Provides
        fun provideMainScreenView(activity: MainActivity): MainScreenView = activity

        /** The units (pressure) and the country of the app. */
        @Provides
        fun provideUnitsAndLocationViewModel(
            context: Context,
            settingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            countryStore: ConfigurationStore
        ) = UnitsAndLocationViewModel(
            context,
            ShouldUseBarUnitUseCase(settingsRepository, threadExecutor, postExecutionThread),
            SetUseBarPropertyUseCase(settingsRepository, threadExecutor, postExecutionThread),
            countryStore
        )

        /** The signed-in user's account, with the sign-out. */
        @Provides
        fun provideAccountViewModel(
            settingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            userRepository: UserRepository2,
            logoutUserHandler: LogoutUserHandler
        ) = AccountViewModel(
            GetUserUseCase(threadExecutor, postExecutionThread, userRepository),
            logoutUserHandler,
            CheckLocaleNotChinaUseCase(settingsRepository, threadExecutor, postExecutionThread)
        )

        /** The products an installation may be registered for; the one picked saves its flow's first run. */
        @Provides
        fun provideDeviceSelectionPresenter(
            context: Context,
            globalSettings: GlobalSettingsRepository,
            networkGateway: NetworkGateway,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = DeviceSelectionPresenter(
            SaveFirstDeviceRunUseCase(CloudScreensModule.provideGlobalSettingsRepositoryProvider(context), threadExecutor, postExecutionThread),
            DeviceTypesUseCase(threadExecutor, postExecutionThread, globalSettings, networkGateway)
        )

        /**
         * The registration URL is the IAM base URL with "register" appended as is, the same way
         * the login view model gets "login"; no separator is added between them.
         */
        @Provides
        fun provideRegisterIamViewModel(context: Context) = RegisterIamViewModel(
            context,
            GetRegisterIamParametersUseCase(CloudSettings.iamBaseUrl + "register")
        )
    }
}

/** The units and location screen's list, which hands its clicks to the screen, and its picker. */
@Module
internal object UnitAndLocationModule {
    /**
     * This binding needs the fragment instance, which dagger-android places in this fragment's
     * subcomponent only; the adapter hands its clicks to that fragment.
     */
    @Provides
    fun provideConfigurationAdapter(fragment: UnitAndLocationFragment) = ConfigurationAdapter(fragment)

    /**
     * Unscoped, so each injection gets a new DialogHelper.
     */
    @Provides
    fun provideDialogHelper() = DialogHelper()
}

/** The country list of the kind that its screen was opened for ([CountryListFragment.searchType]). */
@Module
internal object CountryListModule {
    /**
     * The adapter is given the fragment that hosts it, which is available only inside this
     * fragment's subcomponent.
     */
    @Provides
    fun provideCountryListAdapter(fragment: CountryListFragment) = CountryListAdapter(fragment)

    /**
     * searchType is read once, when the view model is built during injection, so it must already
     * be set on the fragment by then; later changes do not reach the view model.
     */
    @Provides
    fun provideCountrySearchViewModel(
        fragment: CountryListFragment,
        countryStore: ConfigurationStore,
        logoutUserHandler: LogoutUserHandler,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        userRepository: UserRepository2
    ) = CountrySearchViewModel(
        countryStore, logoutUserHandler, GetUserUseCase(threadExecutor, postExecutionThread, userRepository), fragment.searchType
    )
}

/**
 * The installation actions screen: its rows hand their choices to the screen; its view model
 * checks the signed-in user's licence and downloads it where it is missing or expired.
 */
@Module
internal object InstallationActionsModule {
    /**
     * Like the other list adapters here, it receives its hosting fragment, which takes the row
     * choices.
     */
    @Provides
    fun provideInstallationActionsAdapter(fragment: InstallationActionsFragment) = InstallationActionsAdapter(fragment)

    /**
     * The dialogs are built anew for each injection, with no dependencies.
     */
    @Provides
    fun provideAuthorizationDialogs() = AuthorizationDialogs()

    /**
     * LicenseRepositoryImpl receives the "encryptedPreferences" preferences and a DeviceKeyApiImpl
     * over LimasRepositoryImpl, both built here. The download use case gets a separate
     * LicenseApiImpl, so the two use cases share only the injected services, context and user id
     * source.
     */
    @Provides
    fun provideInstallationActionsViewModel(
        context: Context,
        settingsRepository: GlobalSettingsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        userRepository: UserRepository2,
        @Named("encryptedPreferences") deviceKeys: SharedPreferences,
        networkGateway: NetworkGateway,
        limasService: LimasService,
        userIdRepository: TextSource,
        token: StringSupplier
    ) = InstallationActionsViewModel(
        GetUserUseCase(threadExecutor, postExecutionThread, userRepository),
        IsLicenseExpiredUseCase(
            LicenseRepositoryImpl(LicenseApiImpl(context), DeviceKeyApiImpl(LimasRepositoryImpl(limasService)), context, deviceKeys),
            networkGateway, settingsRepository, threadExecutor, postExecutionThread),
        GetLimasLicenseAndSaveUseCase(limasService, LicenseApiImpl(context), userIdRepository, context),
        token
    )
}
