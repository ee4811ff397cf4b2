package com.example

import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

abstract class InstallationWizardProgressRepository : DeviceCommunicationRepository {

    abstract val configuration: DeviceHandle

    override fun installationWizardInProgress(): Observable<DiagnosticMode> =
        configuration.installationWizardInProgress.read()

    /**
     * The interval is in seconds, and zero or less reads once. Only completion repeats; an error
     * ends the stream.
     */
    override fun installationWizardInProgress(interval: Int): Observable<DiagnosticMode> =
        configuration.installationWizardInProgress.read()
            .compose(repeatPeriodically(interval))

    /*
     * Re-subscribes to the upstream observable each time it completes, after the given interval in seconds
     * Usage:
     *
     * upstream
     *      .compose(repeatPeriodically(10)) //10 Seconds
     *      .subscribe(downstream)
     */
    fun <T> repeatPeriodically(
        interval: Int
    ): ObservableTransformer<T, T> = ObservableTransformer { upstream: Observable<T> ->
        if (interval > 0) upstream
            .repeatWhen { observable: Observable<Any> ->
                observable.delay(interval.toLong(), TimeUnit.SECONDS)
            } else upstream
    }

    // Emits the value, or fails with UnsupportedOperationException when there is none
    fun <T> T?.read(): Observable<T> = this
        ?.let { Observable.just(it) } ?: Observable.error(UnsupportedOperationException())

}
