package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.data.repository.database.ReportDatabase
import com.zenbetor.vizard.presentation.release.R
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.multibindings.Multibinds
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Application-wide bindings of the start: context, threads, analytics, the worker factory, the
 * global settings and the diagnostic stack.
 */
@Module
abstract class ApplicationModule {

    @Binds
    abstract fun bindContext(application: BaseApplication): Context

    @Binds
    abstract fun bindThreadExecutor(executor: JobExecutor): ThreadExecutor

    @Binds
    abstract fun bindPostExecutionThread(thread: UiThread): PostExecutionThread

    /** The wizard's navigator (WizardNavigatorImpl), bound where the wizard's screens are built. */
    @BindsOptionalOf
    abstract fun optionalWizardView(): WizardView

    /** The start of a run's wizard session, bound where the run keeps one. */
    @BindsOptionalOf
    abstract fun optionalStartSession(): StartSessionIfNeededUseCase

    @Multibinds
    abstract fun workerFactories(): Map<Class<out ListenableWorker>, ChildWorkerFactory>

    companion object {
        @Provides
        fun provideAnalyticsTracker(): AnalyticsTracker = LogAnalyticsTracker()

        /** The kept reports (device_reports.db), opened once. */
        @Provides
        @Singleton
        fun provideReportDatabase(context: Context): ReportDatabase = ReportDatabase.open(context, Gson())

        @Provides
        fun provideDataStoreRepository(database: ReportDatabase): DataStoreRepository = ReportDataRepository(database)

        /** The diagnostic stack's controllers and its init model, one set for the app. */
        @Provides
        @Singleton
        fun provideDiagnosticComponents(): DiagnosticComponents = DefaultDiagnosticComponents()

        @Provides
        fun provideOtxSetupUseCase(
            context: Context,
            setup: DeviceRepositoryGateway,
            globalSettings: GlobalSettingsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = OtxSetupUseCase(ContextSetupAdapter(context, setup), globalSettings, threadExecutor, postExecutionThread)
    }
}
