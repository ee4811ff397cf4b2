/*
 * Subject that lets many observers share one single-observer UnicastSubject and replaces that
 * subject after the shared stream is torn down. Items pushed through onNext and the other signals
 * go to the current inner subject. Subscribers attach to a shared view of that subject, built with
 * doFinally and share. When the shared stream finishes, recreateOn either fixes the outcome of a
 * terminated subject or swaps in a fresh subject and view. Both fields are volatile so other
 * threads see the swap.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import io.reactivex.subjects.UnicastSubject

class RecreatingSubject<T : Any> private constructor(private val capacityHint: Int) : Subject<T>() {

    @Volatile
    private var subject = createSubject()

    @Volatile
    private var observable = subject.createShared()

    public override fun onSubscribe(d: Disposable) {
        subject.onSubscribe(d)
    }

    public override fun subscribeActual(observer: Observer<in T>) {
        observable.subscribe(observer)
    }

    public override fun onNext(t: T) {
        subject.onNext(t)
    }

    public override fun onError(e: Throwable) {
        subject.onError(e)
    }

    override fun onComplete() {
        subject.onComplete()
    }

    override fun hasObservers() = subject.hasObservers()

    override fun hasThrowable() = subject.hasThrowable()

    override fun hasComplete() = subject.hasComplete()

    override fun getThrowable() = subject.throwable

    private fun UnicastSubject<T>.createShared(): Observable<T> {
        val recreatingSubject = this@RecreatingSubject
        val unicastSubject = this
        // doFinally runs once share() drops its upstream, after the last observer disposes or the
        // subject terminates. The captured unicastSubject is the instance this chain wraps, so
        // recreateOn inspects it even if the field has been replaced since.
        return doFinally { recreatingSubject.recreateOn(unicastSubject) }
                .share()
    }

    // Once the shared stream ends, a terminated subject stays terminated; otherwise a fresh subject replaces it
    private fun recreateOn(subject: UnicastSubject<T>) {
        if (subject.hasComplete()) {
            observable = Observable.empty()
        } else if (subject.hasThrowable()) {
            observable = Observable.error(subject.throwable)
        } else {
            this.subject = createSubject()
            observable = this.subject.createShared()
        }
    }

    /**
     * A UnicastSubject queues items without bound, starting at capacityHint, until its single
     * observer subscribes.
     */
    private fun createSubject() = UnicastSubject.create<T>(capacityHint)

    companion object {
        fun <T : Any> create(
                capacityHint: Int = Observable.bufferSize()
        ) = RecreatingSubject<T>(capacityHint)
    }
}
