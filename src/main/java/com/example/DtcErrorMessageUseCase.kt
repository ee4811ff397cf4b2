/*
 * Turns the repository's stream of DTC error lists into a single display string, emitted at most
 * once. buildUseCaseMaybe skips empty lists and passes the first non-empty one to joinDtcErrors,
 * which keeps one entry per error code and formats each as "F.<code>".
 */
package com.example

import io.reactivex.Maybe

class DtcErrorMessageUseCase(
        private val repository: CommonCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : MaybeUseCase<String, Unit>(
        threadExecutor,
        postExecutionThread
) {

    override fun buildUseCaseMaybe(parameter: Unit): Maybe<String> {
        return repository
                .getDtcErrors()
                .filter { list -> list.isNotEmpty() }
                .map { list -> joinDtcErrors(list) }
                .firstElement()
    }

    companion object {
        private fun joinDtcErrors(dtcErrors: List<DtcError>): String {
            return  dtcErrors
                    .asSequence()
                    .distinctBy{ error -> error.errorCode }
                    .joinToString(
                            transform = {error -> "F.${error.errorCode}"}
                    )
        }
    }
}
