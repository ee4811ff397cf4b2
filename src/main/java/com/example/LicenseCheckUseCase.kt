/*
 * Emits whether the license is valid. With useStub it always emits true; otherwise it negates the
 * repository's invalid check, which fromCallable runs only when the observable is subscribed.
 */
package com.example

import com.zenbetor.vizard.domain.repository.LicenseRepository
import io.reactivex.Observable

class LicenseCheckUseCase(
    private val licenseRepository: LicenseRepository,
    private val useStub: Boolean,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return if (useStub) {
            Observable.just(true)
        } else {
            Observable.fromCallable { !licenseRepository.isLicenseInvalid() }
        }
    }
}
