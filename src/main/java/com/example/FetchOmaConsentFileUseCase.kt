package com.example

import io.reactivex.Observable
import java.io.File

/** Downloads the OMA consent document that the owner agrees to (through the registration's [DocumentApi]). */
class FetchOmaConsentFileUseCase(
    private val installationRepository: DocumentApi,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Result<File>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Result<File>> =
        installationRepository.downloadFiles().toObservable()

    operator fun invoke(params: Unit, onError: (Throwable) -> Unit, onSuccess: (Result<File>) -> Unit) =
        execute(params, onError, onNext = onSuccess)
}
