/*
 * Reads the installation description from the registration session and emits it once, wrapped as
 * an optional value, on each subscription.
 */
package com.example

import io.reactivex.Observable

class GetInstallationDescriptionUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<OptionalValue<String>, Unit>(threadExecutor, postExecutionThread) {

    private fun getInstallationDescription(): OptionalValue<String> {
        val installationRegistrationConfiguration = registrationSessionRepository.getInstallationRegistrationConfiguration()
        // A null configuration short-circuits through ?. to null, so toOptional receives null just
        // as it does for a missing description.
        return installationRegistrationConfiguration?.description.toOptional()
    }

    public override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<String>> {
        // fromCallable defers the repository read until subscription and turns a thrown exception
        // into onError.
        return Observable.fromCallable(this::getInstallationDescription)
    }
}
