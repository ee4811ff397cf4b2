package com.example

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The report screens that [com.zenbetor.vizard.presentation.view.base.impl.MainActivity] shows:
 * the history of kept reports with its presenter and the report's date format.
 */
@Module
abstract class ReportScreensModule {

    @ContributesAndroidInjector
    abstract fun historyFragment(): HistoryFragment

    companion object {
        @Provides
        fun provideReportListPresenter(
            dataStore: DataStoreRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ReportListPresenter(
            GetReportListUseCase(dataStore, threadExecutor, postExecutionThread),
            DeleteReportUseCase(dataStore, threadExecutor, postExecutionThread),
            GetReportUseCase(dataStore, threadExecutor, postExecutionThread)
        )
    }
}
