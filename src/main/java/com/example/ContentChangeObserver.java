/*
 * Relays each onChange callback to the listener and drops the selfChange flag; the handler given
 * to the superclass decides which thread it runs on.
 */
package com.example;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    public final ContentChangeListener listener;

    public ContentChangeObserver(ContentChangeListener listener, Handler handler) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.listener.onContentChanged();
    }
}
