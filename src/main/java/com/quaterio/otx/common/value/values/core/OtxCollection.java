/*
 * Base for collection values that keeps a set of change listeners and forwards each ChangeEvent to
 * every registered listener. Subclasses supply getSize.
 */
package com.quaterio.otx.common.value.values.core;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.changelistener.ChangeEvent;
import com.quaterio.otx.common.value.changelistener.CollectionChangeListener;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

import java.util.HashSet;
import java.util.Set;

public abstract class OtxCollection implements OtxValue, OtxPersistence {
    /**
     * Being a HashSet, registering the same listener twice keeps one entry, and the notification
     * order is unspecified.
     */
    private final Set<CollectionChangeListener> listeners = new HashSet<>();

    public void addListener(final CollectionChangeListener listener) {
        this.listeners.add(listener);
    }

    public void notifyObservers(final ChangeEvent event) {
        // The loop iterates the live set, so a listener must not add or remove listeners from
        // inside handleChange.
        for (final CollectionChangeListener l : this.listeners) {
            l.handleChange(event);
        }
    }

    public void removeListener(final CollectionChangeListener listener) {
        this.listeners.remove(listener);
    }

    public abstract OtxInteger getSize();

}
