package com.example

class SaveDeviceNodeUseCase(
    private val commonSessionRepository: CascadeState,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Int>(threadExecutor, postExecutionThread) {
    /**
     * The repository call is wrapped in a lambda given to zv9.q0 rather than made here directly.
     */
    protected override fun createObservable(parameter: Int): zv9<Boolean> {
        return zv9.q0 { commonSessionRepository.saveDeviceNode(parameter) }
    }
}
