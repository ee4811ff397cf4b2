/*
 * Parameterless Completable use case returning userRepository.performUserAction() as is; the
 * executor and post-execution thread go to the UseCase3 base.
 */
package com.example

import io.reactivex.Completable

class UserCompletableUseCase(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val userRepository: UserRepository
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable {
        return userRepository.performUserAction()
    }
}
