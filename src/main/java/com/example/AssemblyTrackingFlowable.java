/*
 * Wraps a Publisher so that every subscriber is decorated with an assembly exception made when the
 * wrapper is built, which ties later errors to where the chain was put together. call() forwards
 * straight to the source.
 */
package com.example;

import com.akaita.java.rxjava2debug.extensions.RxJavaAssemblyException;

public final class AssemblyTrackingFlowable<T> extends Flowable<T> implements Callable2<T> {

    public final RxJavaAssemblyException assemblyException;

    public final Publisher<T> source;

    public AssemblyTrackingFlowable(Publisher<T> source) {
        this.source = source;
        // The exception is created here, in the constructor, so its captured stack shows the
        // construction site and not a later subscribe.
        this.assemblyException = new RxJavaAssemblyException();
    }

    @Override
    public void subscribeActual(DownstreamSubscriber<? super T> s) {
        // The conditional wrapper is chosen for conditional subscribers so they keep that path.
        if (s instanceof ConditionalSubscriber) {
            source.subscribe(new OnAssemblyFlowable.ConditionalAssemblySubscriber<T>((ConditionalSubscriber<? super T>) s, assemblyException));
        } else {
            source.subscribe(new OnAssemblyFlowable.AssemblySubscriber<T>(s, assemblyException));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T call() {
        // Throws ClassCastException if the source does not implement Callable2.
        return ((Callable2<T>)source).call();
    }
}
