/*
 * Clears the IAM session first and the cookies after it, as one chain added to the caller's
 * disposables. Any error is only logged.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/** Signs the user out: ends the IAM session and forgets the sign-in page's cookies. */
class LogoutUserHandler @Inject constructor(private val sessionRepository: IamSessionRepository2) {

    fun logout(disposables: CompositeDisposable) {
        disposables.add(
            sessionRepository.clearAll()
                .andThen(Completable.create { emitter -> clearAllCookies { emitter.onComplete() } }
                    .subscribeOn(AndroidSchedulers.mainThread()))
                .subscribe({}, Logger::logError)
        )
    }

    /**
     * Does the same as logout.
     */
    fun execute(disposables: CompositeDisposable) = logout(disposables)
}
