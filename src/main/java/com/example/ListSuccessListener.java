/*
 * Adapts an OnSuccessListener result to a Callback2 by casting the delivered object to a raw List
 * and forwarding it.
 */
package com.example;

import java.util.List;

public final class ListSuccessListener implements OnSuccessListener {
    public final Callback2 callback;

    public ListSuccessListener(Callback2 callback) {
        this.callback = callback;
    }

    public static OnSuccessListener create(Callback2 callback) {
        return new ListSuccessListener(callback);
    }

    @Override public final void onSuccess(Object obj) {
        // A non-List result throws ClassCastException here; null passes the cast and reaches the
        // callback as null.
        this.callback.onResult((List) obj);
    }
}
