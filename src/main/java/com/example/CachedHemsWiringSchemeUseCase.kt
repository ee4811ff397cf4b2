/*
 * Reads the session's wiring mode back as a WiringScheme, converting by constant name.
 */
package com.example

import com.example.ElectricalEnergyMatrix.WiringScheme
import io.reactivex.Observable

/** The wiring scheme kept in the run's HEMS configuration, if any. */
class CachedHemsWiringSchemeUseCase(
    private val hemsSessionRepository: HemsSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<OptionalValue<WiringScheme>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<WiringScheme>> = Observable.fromCallable {
        // Both null and NOTHING give an empty OptionalValue. Any other option must have a
        // same-named WiringScheme, or valueOf throws.
        OptionalValue.of(hemsSessionRepository.getHemsConfiguration().wiringMode
            ?.takeIf { it != ElectricalWiringOption.NOTHING }
            ?.let { WiringScheme.valueOf(it.name) })
    }
}
