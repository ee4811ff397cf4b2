/*
 * Emits whether the current user's license is invalid, answering false whenever the check does not
 * apply.
 */
package com.example

import com.zenbetor.vizard.domain.repository.LicenseRepository
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser as User
import io.reactivex.Observable
import java.util.Locale

class IsLicenseExpiredUseCase(
    private val licenseRepository: LicenseRepository,
    private val userRepository: LoginIamApi2,
    private val repository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        // With no stored country, the result is false without consulting the user or license
        // repositories.
        val countryCode = repository.getCountry() ?: return Observable.just(false)

        // The license expiration check is skipped for China.
        if (countryCode.uppercase() == Locale.SIMPLIFIED_CHINESE.getUpperCaseCountry()) {
            return Observable.just(false)
        }

        // take(1) follows only the first user emitted, so later login changes produce no further
        // values. A logged-out user counts as not expired.
        return userRepository.getCurrentUser().take(1).flatMap { user: User ->
            when (user) {
                is User.LoggedIn -> {
                    // fromCallable defers isLicenseInvalid until subscription instead of calling
                    // it while the chain is built.
                    Observable.fromCallable { licenseRepository.isLicenseInvalid() }
                }
                User.LoggedOut -> {
                    Observable.just(false)
                }
            }
        }
    }
}
