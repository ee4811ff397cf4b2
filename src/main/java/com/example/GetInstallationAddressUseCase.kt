package com.example

import io.reactivex.Observable

/**
 * The installation's address as the registration session holds it, or a new one in the country
 * that the app is set to.
 */
class GetInstallationAddressUseCase(
    private val registrationSessionRepository: RegistrationSessionRepository,
    private val settingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Address, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Address> = Observable.fromCallable {
        registrationSessionRepository.getInstallationRegistrationConfiguration()?.address
            ?: Address().apply { country = settingsRepository.getCountry().orEmpty() }
    }
}
