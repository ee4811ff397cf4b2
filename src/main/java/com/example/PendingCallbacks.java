/*
 * Mutable holder for a registration, an unregistration and an optional completion runnable, which
 * starts as null.
 */
package com.example;

public final class PendingCallbacks {
    public ListenerRegistration<RequestContext.Client, ?> primaryCallbacks;
    public ListenerUnregistration<RequestContext.Client, ?> secondaryCallbacks;
    public Runnable completionCallback = null;
}
