/*
 * Exports the first stored device report to a file as a Completable. buildUseCaseCompletable takes
 * one emission from the report stream and passes it to exportReport, which wraps writeReport in
 * Completable.create. writeReport renders the report using the bar and contractor settings,
 * formats it, and completes when the converter reports success.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableSource
import java.io.File
import javax.inject.Inject

class ReportExportUseCase @Inject constructor(private val dataStore: DataStoreRepository,
                                              private val globalSettings: GlobalSettingsRepository,
                                              private val reportDisplayMapper: ReportGenerator,
                                              private val fileConverter: FileConverter,
                                              private val reportFormatter: DateFormatProvider,
                                              threadExecutor: ThreadExecutor,
                                              postExecutionThread: PostExecutionThread
): UseCase3<File>(threadExecutor, postExecutionThread)  {


    private fun exportReport( targetFile: File, it: DeviceReport):
            CompletableSource {
        return Completable.create { emitter -> writeReport(it, targetFile, emitter) }
    }

    private fun writeReport(it: DeviceReport, targetFile: File, emitter: CompletableEmitter) {
        val useBar = globalSettings.isUseBar()
        val contractor = globalSettings.getContractor()
        val report = reportDisplayMapper.createReport(it, useBar)
        val message = reportFormatter.formatLabel(report, contractor)
        // The converter has a single callback slot, so it is cleared after success and on dispose.
        // This stops a finished or cancelled export from signalling its emitter.
        fileConverter.setCallback(object : FileConverter.Callback {
            override fun onSuccess() {
                emitter.onComplete()
                fileConverter.setCallback(null)
            }
        })
        emitter.setCancellable { fileConverter.setCallback(null) }
        fileConverter.convert(message, targetFile)
    }

    override fun buildUseCaseCompletable(params: File): Completable {
        // take(1) finishes after the first report, so later emissions start no further exports.
        return dataStore.getDeviceReports().take(1).flatMapCompletable{
            return@flatMapCompletable exportReport(params, it)
        }
    }
}
