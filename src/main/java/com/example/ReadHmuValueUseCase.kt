package com.example

/**
 * Reads the value of the data point with the received id from the hmu.
 */
class ReadHmuValueUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Any>(threadExecutor, postExecutionThread) {

    public override fun buildUseCase(id: Any): Completable {
        // Any Number is accepted and truncated by toInt; a non-number throws ClassCastException.
        return readHmuValue((id as Number).toInt())
    }

    fun readHmuValue(id: Int): Completable = hmuCommunicationRepository.readDataPointValue(id)
}
