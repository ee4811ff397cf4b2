package com.example;

import java.util.concurrent.CancellationException;

// Static entry points; every call is forwarded to ska.
public final class CoroutineJobsKt {
    /**
     * Thin forwarder with no argument checks; behaviour on any input is whatever ska.a does.
     */
    public static final yia createChildJob(oka job) {
        return ska.a(job);
    }

    // mask and handler carry the default-argument bits
    public static yia createChildJobDefault(oka job, int mask, Object handler) {
        return ska.b(job, mask, handler);
    }

    public static final void cancelWithException(yba context, CancellationException cause) {
        ska.c(context, cause);
    }

    // mask and handler carry the default-argument bits
    public static void cancelWithExceptionDefault(yba context, CancellationException cause, int mask, Object handler) {
        ska.d(context, cause, mask, handler);
    }

    /**
     * Forwards to ska.e unchanged; nothing is validated here.
     */
    public static final void cancelChildren(yba context) {
        ska.e(context);
    }

    public static final void cancelJob(oka job) {
        ska.f(job);
    }
}
