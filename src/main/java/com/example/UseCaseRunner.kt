/*
 * Gives view models one set of helpers for running use cases. Each helper passes the caller's
 * onError through getErrorHandlerWith. By default each adds the subscription to the shared
 * disposables, so clearing them ends every run started through the runner. The companion repeats
 * this for code that holds a runner instead of being one, and takes nullable callbacks.
 */
package com.example

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Runs use cases for a view model: the subscriptions join [disposables]; errors go to [onError]
 * and, unless the run is silent, to [errorHandler].
 */
interface UseCaseRunner {
    val disposables: CompositeDisposable
    val errorHandler: (Throwable) -> Unit

    /**
     * For a run that is not silent, the shared errorHandler gets the error first and the caller's
     * onError second; with isSilent true only onError runs.
     */
    fun getErrorHandlerWith(isSilent: Boolean, onError: (Throwable) -> Unit): (Throwable) -> Unit = {
        if (!isSilent) errorHandler(it)
        onError(it)
    }

    /**
     * Runs a MaybeUseCase with Unit as its parameter, passing the callbacks on in the order
     * onError, onComplete, onSuccess, onSubscribe.
     */
    fun <T> launchRequest(
        useCase: MaybeUseCase<T, Unit>,
        isSilent: Boolean = false,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = useCase.execute(Unit, getErrorHandlerWith(isSilent, onError), onComplete, onSuccess, onSubscribe)

    /**
     * Runs a UseCase3 without a parameter; there is no onSuccess, so completion is reported only
     * through onComplete.
     */
    fun launchSingle(
        useCase: UseCase3<Unit>,
        isSilent: Boolean = false,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = useCase.execute(Unit, getErrorHandlerWith(isSilent, onError), onComplete, onSubscribe)

    /**
     * For an Observable-based UseCase, onSuccess is used as onNext, so it is called for each
     * emitted item and not just once.
     */
    fun <T> launchSimple(
        useCase: UseCase<T, Unit>,
        isSilent: Boolean = false,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = useCase.execute(Unit, getErrorHandlerWith(isSilent, onError), onComplete, onSuccess, onSubscribe)

    /**
     * Same as launchSingle, but with a caller-given parameter for the UseCase3.
     */
    fun <Params> launchWithParams(
        useCase: UseCase3<Params>,
        params: Params,
        isSilent: Boolean = false,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = useCase.execute(params, getErrorHandlerWith(isSilent, onError), onComplete, onSubscribe)

    /**
     * Same as launchSimple, but with a caller-given parameter; onSuccess again receives every
     * emitted item.
     */
    fun <T, Params> launchRequestWithParams(
        useCase: UseCase<T, Params>,
        params: Params,
        isSilent: Boolean = false,
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {},
        onSubscribe: (Disposable) -> Unit = { disposables.add(it) }
    ) = useCase.execute(params, getErrorHandlerWith(isSilent, onError), onComplete, onSuccess, onSubscribe)

    /**
     * The runs the presenters start on a runner ([scope]) that they hand in: a callback left null
     * does nothing; the subscription joins the runner's disposables unless [onSubscribe] is given.
     */
    companion object {
        // Each null callback becomes a no-op. The default onSubscribe adds the subscription to
        // scope.disposables, and the trailing Unit discards the Boolean that add returns.
        fun <T, Params> execute(
            scope: UseCaseRunner,
            useCase: UseCase<T, Params>,
            params: Params,
            isSilent: Boolean = false,
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit)? = null,
            onSuccess: ((T) -> Unit)? = null,
            onSubscribe: ((Disposable) -> Unit)? = null
        ) = useCase.execute(
            params,
            scope.getErrorHandlerWith(isSilent, onError ?: {}),
            onComplete ?: {},
            onSuccess ?: {},
            onSubscribe ?: { scope.disposables.add(it); Unit }
        )

        // The overload is chosen by the use case's type; this one passes no onSuccess, because a
        // CompletableUseCase emits no items.
        fun <Params> execute(
            scope: UseCaseRunner,
            useCase: CompletableUseCase<Params>,
            params: Params,
            isSilent: Boolean = false,
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit)? = null,
            onSubscribe: ((Disposable) -> Unit)? = null
        ) = useCase.execute(
            params,
            scope.getErrorHandlerWith(isSilent, onError ?: {}),
            onComplete ?: {},
            onSubscribe ?: { scope.disposables.add(it); Unit }
        )

        // Fixes the parameter to Unit and delegates to the UseCase overload of execute.
        fun <T> executeWithoutParams(
            scope: UseCaseRunner,
            useCase: UseCase<T, Unit>,
            isSilent: Boolean = false,
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit)? = null,
            onSuccess: ((T) -> Unit)? = null,
            onSubscribe: ((Disposable) -> Unit)? = null
        ) = execute(scope, useCase, Unit, isSilent, onError, onComplete, onSuccess, onSubscribe)

        // Only delegates, with the same arguments, to the CompletableUseCase overload of execute.
        fun <Params> executeCompletable(
            scope: UseCaseRunner,
            useCase: CompletableUseCase<Params>,
            params: Params,
            isSilent: Boolean = false,
            onError: ((Throwable) -> Unit)? = null,
            onComplete: (() -> Unit)? = null,
            onSubscribe: ((Disposable) -> Unit)? = null
        ) = execute(scope, useCase, params, isSilent, onError, onComplete, onSubscribe)
    }
}
