/*
 * Wraps the integer setpoint in a RaisedReturnTemperature and returns the repository's completable
 * write. The value is passed on unchanged, with no range check here.
 */
package com.example

import io.reactivex.Completable

class SaveIncreasedReturnTemperatureSetpointUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Int>(
    threadExecutor,
    postExecutionThread)
{
    public override fun buildUseCaseCompletable(parameter: Int): Completable {
        return updateValue(parameter)
    }

    private fun updateValue(value: Int): Completable {
        val temperature = RaisedReturnTemperature(value)
        return hmuCommunicationRepository.setIncreasedReturnTemperature(temperature)
    }
}
