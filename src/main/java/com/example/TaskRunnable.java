/*
 * Runs a Callable and passes its outcome to a ResponseSink: the returned value on success, or an
 * exception otherwise.
 */
package com.example;

import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

public final class TaskRunnable implements Runnable {
    public final Callable callable;
    public final ResponseSink sink;

    public TaskRunnable(Callable callable, ResponseSink sink) {
        this.callable = callable;
        this.sink = sink;
    }

    @Override
    public final void run() {
        Callable callable = this.callable;
        ResponseSink sink = this.sink;
        Object call;
        try {
            call = callable.call();
        } catch (MlKitException e) {
            sink.setException(e);
            return;
        } catch (Exception e2) {
            sink.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e2));
            return;
        }
        sink.setResult(call);
    }
}
