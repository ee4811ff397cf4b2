package com.example

/**
 * [UseCase] which saves the spare parts VIN.
 */
class SaveSparePartsVinUseCase constructor(
    private val sessionRepository: UserRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, String>(threadExecutor, postExecutionThread) {

    /**
     * The save runs while the observable is being built, because its result is an argument to
     * zv9.y0. It does not wait for a subscription.
     */
    override fun buildUseCaseObservable(parameter: String): zv9<Boolean> {
        return zv9.y0(sessionRepository.saveSparePartsVin(parameter))
    }
}
