package com.example

import io.reactivex.Completable
import javax.inject.Inject

class SetValueUseCase @Inject constructor(private val repository: HmuCommunicationRepository2,
                                          threadExecutor: ThreadExecutor,
                                          postExecutionThread: PostExecutionThread
) : UseCase3<Any>(threadExecutor, postExecutionThread)
{
    /**
     * params must be a Number; any other type fails the cast with ClassCastException.
     */
    override fun buildUseCaseObservable(params: Any): Completable =
        setValue((params as Number).toDouble())

    fun setValue(value: Double): Completable =
         repository.setHeaterMaxPower(HeaterMaxPower(value))
}
