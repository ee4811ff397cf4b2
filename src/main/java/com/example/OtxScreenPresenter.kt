package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Shows each update of one kind of OTX screen while it is open and hands the user's input
 * ([Input]) back to the running sequence.
 */
class OtxScreenPresenter<Screen, Input>(
    private val screens: Observable<Screen>,
    private val write: (Input) -> Completable,
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) : BasePresenter2<OtxScreenView<Screen>>() {

    override fun onResume() {
        super.onResume()
        disposables.add(screens.subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ view.showScreen(it) }, wrapErrorHandler(true, ::handleError)))
    }

    fun onInput(input: Input) {
        disposables.add(write(input).subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribe({}, wrapErrorHandler(true, ::handleError)))
    }
}
