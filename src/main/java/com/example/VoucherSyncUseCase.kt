/*
 * Syncs a stored used voucher with the backend, retrying until it is synced or none is stored. At
 * once and then every five seconds, it reads whether the current user is logged in. If a voucher
 * is stored, the user is logged in and internet is available, it clears the stored voucher and
 * converts it. The Completable finishes at the first tick that yields true; a conversion error
 * other than a conflict ends it with that error.
 */
package com.example

import com.zenbetor.vizard.domain.exception.NetworkError
import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VoucherSyncUseCase @Inject constructor(
    val backendRepository: NetworkBackendRepository,
    val internetConnectionRepository: InternetConnectionRepository,
    val userRepository: LoginIamApi2,
    val settingsRepository: GlobalSettingsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable = Observable
        .interval(SYNC_RATE_SECONDS, TimeUnit.SECONDS)
        .startWith(0L)
        .flatMap {
            userRepository.getCurrentUser()
                .map { it is NetworkUser.LoggedIn }
                .take(1)
        }
        .flatMapSingle { isLoggedIn: Boolean ->
            settingsRepository.getUsedVoucher()?.let { usedVoucher ->
                // if user logged in, try sync voucher, else keep voucher to be sync later
                if (isLoggedIn) {
                    internetConnectionRepository.isInternetAvailable()
                        .flatMap { isInternetAvailable ->
                            if (isInternetAvailable) {
                                backendRepository
                                    .convertVoucher(usedVoucher.voucherCode, usedVoucher.serial)
                                    .onErrorComplete { throwable ->
                                        throwable is NetworkError.Http.Conflict
                                    }
                                    .doOnSubscribe {
                                        // The voucher is removed as soon as conversion is
                                        // subscribed, before its outcome is known, so later ticks
                                        // find nothing stored.
                                        settingsRepository.setUsedVoucher(null)
                                    }
                                    .andThen(Single.just(true))
                            } else {
                                Single.just(false)
                            }
                        }
                } else {
                    Single.just(false)
                }
            } ?: Single.just(true) // no used voucher, nothing left to sync
        }
        .filter { it }
        .take(1)
        .ignoreElements()

    private companion object {
        private const val SYNC_RATE_SECONDS = 5L
    }
}
