package com.example

import io.reactivex.Observable

/** Whether a user is signed in, so that a wizard run kept in the session may be resumed. */
class VerifyResumeWizardFlowLoggedStateUseCase(
    private val userRepository: UserRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        userRepository.getLoginState().map { it is LoginState.LoggedIn }.toObservable()
}
