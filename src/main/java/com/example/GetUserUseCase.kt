/*
 * Exposes the stored login state as an Observable through the UseCase2 base class, which receives
 * both executors; the Unit parameter is ignored.
 */
package com.example

import io.reactivex.Observable

class GetUserUseCase(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val userRepository: UserRepository2
) : UseCase2<LoginState, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<LoginState> {
        return userRepository.getLoginState().toObservable()
    }
}
