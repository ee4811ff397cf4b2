/*
 * Relays the outcome of a font fetch to a FontApplyCallback: a retrieved typeface is passed on, a
 * failure passes the typeface given at construction instead, and after cancel() no result reaches
 * the callback.
 */
package com.example;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ApplyFontCallback extends FontResultCallback {

    @NonNull
    public final FontApplyCallback mCallback;

    @NonNull
    public final Typeface mTypeface;

    /**
     * Once true, applyFont drops every later result; nothing in this class resets it.
     */
    public boolean mCancelled;

    public interface FontApplyCallback {

        void onApply(@Nullable Typeface typeface);
    }

    public ApplyFontCallback(@NonNull FontApplyCallback callback,
            @NonNull Typeface originalTypeface) {
        mTypeface = originalTypeface;
        mCallback = callback;
    }

    // Falls back to the original typeface.
    @Override
    public void onFontRetrievalFailed(final int reason) {
        applyFont(mTypeface);
    }

    @Override
    public void onFontRetrieved(@NonNull final Typeface typeface, final boolean fontWasCached) {
        applyFont(typeface);
    }

    public void cancel() {
        mCancelled = true;
    }

    public final void applyFont(@Nullable final Typeface typeface) {
        if (!mCancelled) {
            mCallback.onApply(typeface);
        }
    }
}
