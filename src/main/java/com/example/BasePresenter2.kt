/*
 * Base presenter that sends use-case results through shared error handling and ties each default
 * subscription to one CompositeDisposable. The three extension helpers pass the caller's onError
 * through wrapErrorHandler, which logs the error and reports it to analytics when shouldLog is
 * true, and then hand everything to execute. By default each new Disposable is added to
 * disposables, so dispose() cancels it. view is lateinit and must be assigned before handleError
 * or showUnexpectedError runs, or reading it throws.
 */
package com.example

import com.zenbetor.vizard.data.exception.NotInCommissioningException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeoutException

abstract class BasePresenter2<View : ErrorHandlerView> {

    lateinit var view: View

    val disposables = CompositeDisposable()

    fun <Params> UseCase3<Params>.subscribeWith(
        params: Params,
        shouldLog: Boolean = true,
        onError: (Throwable) -> Unit = ::handleError,
        onComplete: () -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) {
        execute(params, wrapErrorHandler(shouldLog, onError), onComplete, onSubscribe)
    }

    fun UseCase3<Unit>.subscribeCompletable(
        shouldLog: Boolean = true,
        onError: (Throwable) -> Unit = ::handleError,
        onComplete: () -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) {
        execute(Unit, wrapErrorHandler(shouldLog, onError), onComplete, onSubscribe)
    }

    /**
     * Unlike the other helpers, the default onError here does nothing, so errors are only logged
     * unless a handler is passed. The default onSubscribe also logs a debug line naming the
     * receiver's class before adding the disposable.
     */
    fun <T> UseCase<T, Unit>.subscribeObservable(
        shouldLog: Boolean = true,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onNext: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = {
            Logger.logDebug("Added to disposables! ${this::class.java.simpleName}")
            disposables.add(it)
        }
    ) {
        execute(
            params = Unit,
            onError = wrapErrorHandler(shouldLog, onError),
            onComplete = onComplete,
            onNext = onNext,
            onSubscribe = onSubscribe
        )
    }

    fun wrapErrorHandler(shouldLog: Boolean, onError: (Throwable) -> Unit) = { throwable: Throwable ->
        if (shouldLog) {
            Logger.logError(throwable)
            AnalyticsFacade.logException(throwable)
        }
        onError(throwable)
    }

    /** Shows the view's message for an error it does not handle itself. */
    fun showUnexpectedError(error: Throwable) = view.showErrorMessage(error)

    open fun dispose() {
        // A disposed CompositeDisposable disposes anything added later at once, so subscriptions
        // made after this call are cancelled immediately.
        disposables.dispose()
    }

    open fun onAttach() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onDetach() {}

    /**
     * Default onError for subscribeWith and subscribeCompletable.
     */
    fun handleError(exception: Throwable) {
        // A StackOverflowError thrown while logging is turned into a warning, so the error still
        // reaches the view step below.
        try {
            Logger.logError(exception)
        } catch (e: StackOverflowError) {
            Logger.logWarning("Stack overflow")
        }
        // TimeoutException and NotInCommissioningException are only logged; any other throwable is
        // shown on the view.
        when (exception) {
            is TimeoutException,
            is NotInCommissioningException -> { // these exceptions are not shown to the user
            }
            else -> {
                view.showErrorMessage(exception)
            }
        }
    }
}
