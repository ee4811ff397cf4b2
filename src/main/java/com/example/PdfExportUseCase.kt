package com.example

class PdfExportUseCase(
    private val backendRepository: NetworkBackendRepository,
    private val settingsRepository: GlobalSettingsRepository,
    private val fileConverter: FileConverter,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Unit>(threadExecutor, postExecutionThread) {

    /**
     * Without a pending serial nothing is uploaded; otherwise the file is "<serial>.pdf", so
     * "AB12" uploads "AB12.pdf", and clearing the serial is chained after it.
     */
    override fun execute(parameter: Unit): kv9 = settingsRepository.getPendingReportSerial()?.let { serial ->
        backendRepository.uploadReport(
            boilerSerialNumber = serial,
            inputFile = fileConverter.toFile("$serial.pdf")
        ).c(kv9.u { settingsRepository.setPendingReportSerial(null) })
    } ?: kv9.g()
}
