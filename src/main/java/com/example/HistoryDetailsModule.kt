package com.example

import android.content.Context
import dagger.Module
import dagger.Provides
import java.io.File

/**
 * What the history's report page (HistoryDetailsActivity) uses: the report's pages, their HTML,
 * the report files (`reports` in the app's files) and the upload.
 */
@Module
class HistoryDetailsModule {

    @Provides
    fun provideFileConverter(context: Context): FileConverter = FileConverter(File(context.filesDir, "reports"))

    @Provides
    fun providePdfExportUseCase(
        backendRepository: NetworkBackendRepository,
        settingsRepository: GlobalSettingsRepository,
        fileConverter: FileConverter,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
    ) = PdfExportUseCase(backendRepository, settingsRepository, fileConverter, threadExecutor, postExecutionThread)
}
