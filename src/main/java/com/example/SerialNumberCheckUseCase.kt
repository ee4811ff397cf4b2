/*
 * Checks a serial number against the name the session repository emits. The check is skipped when
 * serial checking is turned off in the global settings.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Completable

class SerialNumberCheckUseCase(private val sessionRepository: CascadeState,
                               private val globalSettingsRepository: ActivityState,
                               threadExecutor: ThreadExecutor,
                               postExecutionThread: PostExecutionThread)
    : UseCase3<String>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: String): Completable {
        if (globalSettingsRepository.isSerialCheckDisabled()) {
            return Completable.complete()
        }
        // Each emitted name is checked, and the first mismatch ends the Completable with an error.
        return sessionRepository.observeName().flatMapCompletable {
            checkSerialNumberMatch(parameter, it)
        }
    }

    companion object {
        fun checkSerialNumberMatch(parameter: String, previousSerialNumber: String): Completable =
                when {
                    // An empty stored value always passes, so with a stored value of "" any serial
                    // completes. A stored "A1" passes only for "A1", and "B2" raises
                    // SerialNumberMismatch.
                    previousSerialNumber == "" || previousSerialNumber == parameter -> Completable.complete()
                    else -> Completable.error(ReportableException.SerialNumberMismatch())
                }
    }
}
