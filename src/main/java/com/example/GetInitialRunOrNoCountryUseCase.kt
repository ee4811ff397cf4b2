/*
 * Emits true when the app is on its initial run or getDeviceName returns null; because of the
 * short-circuit, the device name is not read when the initial-run check is already true.
 */
package com.example

import io.reactivex.Observable
import javax.inject.Inject

class GetInitialRunOrNoCountryUseCase @Inject constructor(
    private val globalSettingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    val getChosenCountry: DeviceNameUseCase,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return Observable.fromCallable { globalSettingsRepository.isInitialRun() || getChosenCountry.getDeviceName() == null }
    }

}
