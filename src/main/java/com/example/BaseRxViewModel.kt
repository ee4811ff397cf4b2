/*
 * A base ViewModel that runs use cases through UseCaseRunner and gathers their subscriptions in
 * one CompositeDisposable. The launch overrides and getErrorHandlerWith pass their arguments
 * unchanged to the UseCaseRunner defaults. The extension helpers start a use case and, unless told
 * otherwise, add its Disposable to disposables, so one call to clearDisposables or dispose cancels
 * all of them together. Subclasses must supply a screen name through getScreenName.
 */
package com.example

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseRxViewModel : ViewModel(), UseCaseRunner {

    /**
     * Filled by the UseCaseRunner defaults and the extension helpers below; clear() disposes every
     * subscription added so far.
     */
    override val disposables = CompositeDisposable()
    /**
     * A no-op handler that is also the default onError for runUseCase and invoke, so errors there
     * are dropped unless a handler is passed.
     */
    override val errorHandler: (Throwable) -> Unit = {}

    /**
     * Like the other launch overrides, hands every argument straight to the UseCaseRunner default.
     */
    override fun <T> launchRequest(
        useCase: MaybeUseCase<T, Unit>,
        isSilent: Boolean,
        onError: (Throwable) -> Unit,
        onStart: () -> Unit,
        onSuccess: (T) -> Unit,
        onSubscribe: (Disposable) -> Unit
    ) = super.launchRequest(useCase, isSilent, onError, onStart, onSuccess, onSubscribe)

    override fun launchSingle(
        useCase: UseCase3<Unit>,
        isSilent: Boolean,
        onError: (Throwable) -> Unit,
        onStart: () -> Unit,
        onSubscribe: (Disposable) -> Unit
    ) = super.launchSingle(useCase, isSilent, onError, onStart, onSubscribe)

    override fun <T> launchSimple(
        useCase: UseCase<T, Unit>,
        isSilent: Boolean,
        onError: (Throwable) -> Unit,
        onStart: () -> Unit,
        onSuccess: (T) -> Unit,
        onSubscribe: (Disposable) -> Unit
    ) = super.launchSimple(useCase, isSilent, onError, onStart, onSuccess, onSubscribe)

    override fun <Params> launchWithParams(
        useCase: UseCase3<Params>,
        params: Params,
        isSilent: Boolean,
        onError: (Throwable) -> Unit,
        onStart: () -> Unit,
        onSubscribe: (Disposable) -> Unit
    ) = super.launchWithParams(useCase, params, isSilent, onError, onStart, onSubscribe)

    override fun <T, Params> launchRequestWithParams(
        useCase: UseCase<T, Params>,
        params: Params,
        isSilent: Boolean,
        onError: (Throwable) -> Unit,
        onStart: () -> Unit,
        onSuccess: (T) -> Unit,
        onSubscribe: (Disposable) -> Unit
    ) = super.launchRequestWithParams(useCase, params, isSilent, onError, onStart, onSuccess, onSubscribe)

    override fun getErrorHandlerWith(isSilent: Boolean, onError: (Throwable) -> Unit): (Throwable) -> Unit =
        super.getErrorHandlerWith(isSilent, onError)

    /**
     * Uses clear rather than dispose, so use cases started later are still added and tracked
     * normally.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Same effect as clearDisposables: the composite is emptied, not closed, so later
     * subscriptions keep working.
     */
    fun dispose() {
        disposables.clear()
    }

    abstract fun getScreenName(): String

    /** Runs the use case with [params]; the subscription ends with the view model. */
    fun <Params> CompletableUseCase<Params>.executeCompletable(params: Params, error: (Throwable) -> Unit, onSuccess: () -> Unit) =
        execute(params, error, onSuccess) { disposables.add(it) }

    /** Runs the use case; each result goes to [onNext], and the subscription ends with the view model. */
    fun <T> UseCase<T, Unit>.runUseCase(
        onError: (Throwable) -> Unit = errorHandler,
        onNext: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = execute(Unit, onError, onNext = onNext, onSubscribe = onSubscribe)

    /** Runs the use case; each result goes to [onSuccess], the subscription to [onSubscribe]. */
    operator fun <T> UseCase<T, Unit>.invoke(
        onError: (Throwable) -> Unit = errorHandler,
        onSuccess: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = execute(Unit, onError, onNext = onSuccess, onSubscribe = onSubscribe)

    /** Runs the use case; each result goes to [onSuccess], and the subscription ends with the view model. */
    fun <T> UseCase<T, Unit>.executeSingle(onSuccess: (T) -> Unit, error: (Throwable) -> Unit) =
        execute(Unit, error, onNext = onSuccess, onSubscribe = { disposables.add(it) })
}
