package com.example

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The screens that [com.zenbetor.vizard.presentation.view.base.impl.MainActivity] shows, with
 * their view models.
 */
@Module
internal abstract class MainScreensModule {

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
    abstract fun usageAndDiagnosisFragment(): UsageAndDiagnosisFragment

    @ContributesAndroidInjector
    abstract fun sessionWebsiteFragment(): SessionWebsiteFragment

    @ContributesAndroidInjector
    abstract fun accountFragment(): AccountFragment

    @ContributesAndroidInjector
    abstract fun websiteFragment(): WebsiteFragment

    companion object {
        @Provides
        fun provideOnboardingViewModel(
            settingsRepository: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OnboardingViewModel(
            SaveDisplayedOnboardingUseCase(settingsRepository, threadExecutor, postExecutionThread),
            OnboardingSteps()
        )

        @Provides
        fun provideUserLandingPagePresenter() =
            UserLandingPagePresenter(IamDialogNavigatorFactory().createNavigator())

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

        @Provides
        fun provideLicenseSelectionPresenter() = LicenseSelectionPresenter()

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
            val anyUser = StringSupplier { token.get().onErrorReturnItem("") }
            return LegalLinksPresenter(
                GetLegalLinkUseCase(EverestService.create(CloudSettings.backendBaseUrl, anyUser), threadExecutor, postExecutionThread)
            )
        }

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

        @Provides
        fun provideRegisterIamViewModel(context: Context) = RegisterIamViewModel(
            context,
            GetRegisterIamParametersUseCase(CloudSettings.iamBaseUrl + "register")
        )
    }
}
