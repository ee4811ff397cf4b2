/*
 * Clears the saved extensions: nulls Vitocal250ExtensionsBlock.extensions, then fails the
 * Completable if the repository reports the null save unsuccessful.
 */
package com.example

class SaveExtensionsUseCase(
        private val commissioningSessionRepository: CommissioningSessionRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<Unit2>(threadExecutor, postExecutionThread) {
    override fun buildUseCase(parameter: Unit2): Completable = Completable.fromCallable {
        Vitocal250ExtensionsBlock.extensions = null
        check(commissioningSessionRepository.saveAdditionalExtensionsConfiguration(null))
    }
}
