/*
 * Uploads the pending report as a PDF file named after the stored serial, then clears that serial;
 * with no pending serial it completes at once. The serial is cleared only after the upload
 * completes, so a failed upload leaves it pending.
 */
package com.example

import io.reactivex.Completable

class PdfExportUseCase(
    private val backendRepository: NetworkBackendRepository,
    private val settingsRepository: GlobalSettingsRepository,
    private val fileConverter: FileConverter,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable = settingsRepository.getPendingReportSerial()?.let { serial ->
        backendRepository.uploadReport(
            boilerSerialNumber = serial,
            inputFile = fileConverter.toFile("$serial.pdf")
        ).andThen(Completable.fromAction { settingsRepository.setPendingReportSerial(null) })
    } ?: Completable.complete()
}
