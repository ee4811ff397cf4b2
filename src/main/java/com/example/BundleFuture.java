/*
 * Passes one Bundle from a receiver callback to a thread that blocks for it. onBundleReceived
 * stores the bundle, sets resultReady and notifies, all while holding the monitor of resultRef.
 * awaitBundle waits on that same monitor, up to the timeout, when nothing has arrived yet, and
 * then returns whatever is stored. awaitString then reads the "r" entry of that bundle as a
 * String.
 */
package com.example;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleFuture extends BundleReceiver {

    public final AtomicReference<Bundle> resultRef = new AtomicReference<>();

    public boolean resultReady = false;

    /**
     * Returns null when the bundle or its "r" entry is null. If the entry has another type, logs a
     * warning and rethrows the ClassCastException.
     */
    public static <T> T extractFromBundle(Bundle src, Class<T> clazz) {
        T result = null;

        if (src != null) {
            Object resultObject = src.get("r");
            if (resultObject != null) {
                try {
                    result = clazz.cast(resultObject);
                } catch (ClassCastException e) {
                    String msg = String.format(
                            "Unexpected object type. Expected, Received: %s, %s",
                            clazz.getCanonicalName(),
                            resultObject.getClass().getCanonicalName());

                    Log.w("AM", msg, e);
                    throw e;
                }
            }
        }

        return result;
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        synchronized (this.resultRef) {
            try {
                resultRef.set(bundle);
                resultReady = true;
            } finally {
                resultRef.notify();
            }
        }
    }

    public final String awaitString(long timeoutMs) {
        return extractFromBundle(awaitBundle(timeoutMs), String.class);
    }

    public final Bundle awaitBundle(long timeoutMs) {
        synchronized (this.resultRef) {
            // Checking the flag under the lock covers a bundle that arrived before this call,
            // which would otherwise wait out the full timeout. A timeout of 0 makes Object.wait
            // block until notified.
            if (!this.resultReady) {
                try {
                    this.resultRef.wait(timeoutMs);
                } catch (InterruptedException e) {
                    // Interruption yields null, the same as a timeout with no result.
                    return null;
                }
            }

            return this.resultRef.get();
        }
    }
}
