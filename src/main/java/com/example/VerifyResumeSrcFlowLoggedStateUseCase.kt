package com.example

import io.reactivex.Observable

/**
 * Whether an SRC Lite run may go on as the user stands: signed in, or with a voucher the backend
 * accepted.
 */
class VerifyResumeSrcFlowLoggedStateUseCase(
    private val userRepository: UserRepository2,
    private val srcLiteSessionRepository: SrcliteSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        userRepository.observeLoginState().take(1).map {
            it is LoginState.LoggedIn || srcLiteSessionRepository.getSrcLiteConfiguration()?.voucherCode != null
        }
}
