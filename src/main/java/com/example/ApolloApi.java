/*
 * Wraps Apollo's callback calls as RxJava Observables for its subclasses. query and mutate build
 * the ApolloCall from the shared client at once and hand it to from. There the call is enqueued
 * only when the Observable is subscribed; each response is emitted, a failure ends the stream with
 * an error, and the COMPLETED status event completes it. Disposing the subscription cancels the
 * call.
 */
package com.example;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.exception.ApolloException;

import io.reactivex.Observable;

/**
 * Base of the GraphQL facades: runs queries and mutations on the given client as Observables.
 */
public abstract class ApolloApi {

    /**
     * The client that every query and mutate call is built from.
     */
    protected final ApolloClient apollo;

    protected ApolloApi(ApolloClient apollo) {
        this.apollo = apollo;
    }

    protected <D extends Operation.Data, V extends Operation.Variables> Observable<Response<D>> query(Query<D, D, V> query) {
        return from(apollo.query(query));
    }

    protected <D extends Operation.Data, V extends Operation.Variables> Observable<Response<D>> mutate(Mutation<D, D, V> mutation) {
        return from(apollo.mutate(mutation));
    }

    private static <D> Observable<Response<D>> from(ApolloCall<D> call) {
        return Observable.create(emitter -> {
            // Disposal of the subscriber cancels the Apollo call.
            emitter.setCancellable(call::cancel);
            call.enqueue(new ApolloCall.Callback<D>() {
                @Override
                public void onResponse(Response<D> response) {
                    emitter.onNext(response);
                }

                @Override
                public void onFailure(ApolloException e) {
                    // tryOnError drops the error when the downstream is already disposed, such as
                    // after a cancel, instead of passing it to RxJavaPlugins' global error
                    // handler.
                    emitter.tryOnError(e);
                }

                @Override
                public void onStatusEvent(ApolloCall.StatusEvent event) {
                    // Completion comes from the status event rather than onResponse, so every
                    // response is emitted before onComplete; other status events are ignored.
                    if (event == ApolloCall.StatusEvent.COMPLETED) {
                        emitter.onComplete();
                    }
                }
            });
        });
    }
}
