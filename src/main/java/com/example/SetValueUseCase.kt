/*
 * Sets the electrical heater's maximum power from a numeric parameter.
 */
package com.example

import io.reactivex.Completable
import javax.inject.Inject

class SetValueUseCase @Inject constructor(private val repository: HmuCommunicationRepository,
                                          threadExecutor: ThreadExecutor,
                                          postExecutionThread: PostExecutionThread
) : UseCase3<Any>(threadExecutor, postExecutionThread)
{
    /**
     * Any Number is widened to Double, so Int 6 becomes 6.0, and a non-Number throws
     * ClassCastException.
     */
    override fun buildUseCaseCompletable(params: Any): Completable =
        setValue((params as Number).toDouble())

    fun setValue(value: Double): Completable =
         repository.setMaximumPowerElectricalHeater(HeaterMaxPower(value))
}
