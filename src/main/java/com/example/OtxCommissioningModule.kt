/*
 * Dagger wiring for the OTX commissioning activity: injectors for three OTX fragments, plus
 * providers for the repository and the presenters. The repository is scoped PerScreen, so the
 * connection presenter and every screen presenter in one component share a single link. Each
 * screen presenter is an OtxScreenPresenter built from a stream of screen updates and a function
 * that writes one input back through that link.
 */
package com.example

import android.content.Context
import com.example.VentingScreenUpdate.VentingConfigurationItem
import com.example.DialogScreen.DialogAction
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * What [com.zenbetor.vizard.presentation.otx.commissioning.OtxCommissioningActivity] injects: the
 * device reached through the diagnostic stack, the connection's presenter and the OTX screens.
 */
@Module
internal abstract class OtxCommissioningModule {

    @ContributesAndroidInjector
    abstract fun basicConfigurationFragment(): BasicConfigurationFragment

    @ContributesAndroidInjector
    abstract fun performVentingFragment(): PerformVentingFragment

    @ContributesAndroidInjector
    abstract fun wizardDialogFragment(): WizardDialogFragment

    companion object {
        /** One connection for the activity and its screens. */
        @Provides
        @PerScreen
        fun provideOtxCommunicationRepository(context: Context, components: DiagnosticComponents): OtxCommunicationRepository =
            OtxVciRepository(InstallationLinkController(components), DiagnosticDataGateway(components), LicenseApiImpl(context))

        /**
         * Disconnecting and starting commissioning run as separate use cases over the same scoped
         * repository the screens use.
         */
        @Provides
        fun provideOtxConnectionPresenter(
            repository: OtxCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OtxConnectionPresenter(
            OtxCommunicationUseCase2(repository, threadExecutor, postExecutionThread),
            DisconnectOtxUseCase(repository, threadExecutor, postExecutionThread),
            StartCommissioningUseCase(repository, threadExecutor, postExecutionThread)
        )

        /**
         * Unlike the two providers below, venting reads its screens and writes its input through
         * use cases rather than the repository's methods. buildUseCaseObservable(Unit) is called
         * here, so the screen stream is built when the presenter is provided.
         */
        @Provides
        fun provideVentingPresenter(
            repository: OtxCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OtxScreenPresenter<VentingScreenUpdate, VentingConfigurationItem>(
            OtxCommunicationUseCase3(repository, threadExecutor, postExecutionThread).buildUseCaseObservable(Unit),
            OtxCommunicationUseCase(repository, threadExecutor, postExecutionThread)::buildUseCaseObservable,
            threadExecutor, postExecutionThread
        )

        /**
         * The screen stream is created here but subscribed only in the presenter's onResume. The
         * write function is a reference bound to this repository instance.
         */
        @Provides
        fun provideBasicConfigurationPresenter(
            repository: OtxCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OtxScreenPresenter<BasicConfigurationScreenUpdate, BasicConfigurationItem>(
            repository.getBasicConfigurationScreens(), repository::writeBasicConfiguration, threadExecutor, postExecutionThread
        )

        @Provides
        fun provideDialogPresenter(
            repository: OtxCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OtxScreenPresenter<DialogScreen, DialogAction>(
            repository.getDialogScreens(), repository::writeDialogConfiguration, threadExecutor, postExecutionThread
        )
    }
}
