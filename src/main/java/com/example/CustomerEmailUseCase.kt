/*
 * Emits the customer email from the stored installation registration configuration, wrapped as an
 * OptionalValue. fromCallable defers the repository read until subscription, and reads it again on
 * each subscription.
 */
package com.example

import io.reactivex.Observable

class CustomerEmailUseCase(private val registrationSessionRepository: RegistrationSessionRepository,
                           threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<OptionalValue<CustomerEmail>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<CustomerEmail>> {
        return Observable.fromCallable {
            val configuration: InstallationRegistrationConfiguration? =
                registrationSessionRepository.getInstallationRegistrationConfiguration()
            // A missing configuration makes the safe call yield null, the same value as a
            // configuration with no email.
            configuration?.customerEmail.toOptional()
        }
    }
}
