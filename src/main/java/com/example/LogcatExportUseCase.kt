/*
 * Empties a directory, creates a file named log in it and runs logcat to dump its buffer into that
 * file.
 */
package com.example

import io.reactivex.Completable
import java.io.File
import java.util.concurrent.TimeUnit

class LogcatExportUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<File>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: File): Completable {
        return Completable.fromCallable { exportLogcat(parameter) }
            .delay(1, TimeUnit.SECONDS)
    }

    private fun exportLogcat(parameter: File): Process {
        // listFiles returns null when the path is not a directory, which skips the cleanup.
        parameter.listFiles()?.forEach {
            it.delete()
        }

        val logFile = File(parameter,"log").apply {
            createNewFile()
        }

        val command = "logcat -d -n 7 -r 1024 -f ${logFile.absolutePath}"

        // exec returns once the process starts, so the delayed completion does not wait for logcat
        // to exit.
        return Runtime.getRuntime().exec(command)
    }
}
