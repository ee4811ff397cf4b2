/*
 * Wraps a MaybeProducer so that each subscriber is handed to it inside a TrackingConsumer carrying
 * one RxJavaAssemblyException, while call() reads the source's value directly.
 */
package com.example;

import com.akaita.java.rxjava2debug.extensions.RxJavaAssemblyException;

public final class AssemblyTrackingCallable<T> extends AbstractMaybe<T> implements Callable2<T> {
    public final MaybeProducer<T> source;
    public final RxJavaAssemblyException assemblyException;

    public AssemblyTrackingCallable(MaybeProducer<T> source) {
        this.source = source;
        // Created in the constructor, so its stack trace records where this wrapper was built, not
        // where it is later subscribed.
        this.assemblyException = new RxJavaAssemblyException();
    }

    @Override // com.example.Callable2
    public T call() {
        // The source must also implement Callable2, or this cast throws ClassCastException.
        return (T) ((Callable2) this.source).call();
    }

    @Override // com.example.AbstractMaybe
    public void subscribeActual(MaybeConsumer<? super T> observer) {
        this.source.subscribe(new AssemblyTracking.TrackingConsumer<>(observer, this.assemblyException));
    }
}
