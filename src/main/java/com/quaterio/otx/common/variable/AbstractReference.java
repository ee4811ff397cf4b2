/*
 * Keeps a lazily created list of change listeners for each reference and passes value changes to
 * them, then up a chain of parent references. Adding, removing and copying the listener list all
 * lock on the class object, so every instance shares one lock. Listeners run outside that lock, on
 * a copy of the list.
 */
package com.quaterio.otx.common.variable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Abstract implementation of a {@link Reference}. Change listeners are notified if value gets changed.
 *
 */
public abstract class AbstractReference<T extends OtxValue> implements Reference<T>
{
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractReference.class);

    /**
     * When set, each notification that reaches the listener loop is repeated on the parent
     * afterwards; the chain must end, because each step is a recursive call.
     */
    public AbstractReference parent = null;
    /**
     * Null until the first listener is added; the list allows duplicates, and one removal takes
     * out only one occurrence.
     */
    private Collection<ReferenceChangeListener<T>> listeners = null;

    @Override
    public void addReferenceChangeListener(final ReferenceChangeListener<T> listener)
    {
        // The class-wide lock serialises listener changes across all references, not per instance.
        synchronized (AbstractReference.class)
        {
            if (this.listeners == null)
            {
                this.listeners = new ArrayList<ReferenceChangeListener<T>>();
            }
            this.listeners.add(listener);
        }
    }

    /**
     * Notifies change listener on value changes. Notification is done synchronously.
     *
     * @param oldValue
     *            old value
     * @param newValue
     *            new value
     */
    public void notifyValueChanged(final T oldValue, final T newValue)
    {
        final ArrayList<ReferenceChangeListener> listenerCopy;
        synchronized (AbstractReference.class)
        {
            // Returning here also skips the parent, so a parent only hears about a change when
            // this reference has at least one listener.
            if ((this.listeners == null) || this.listeners.isEmpty())
            {
                return;
            }
            // The copy lets a listener add or remove listeners while being called without
            // disturbing the loop, and keeps the lock free while listeners run.
            listenerCopy = new ArrayList<ReferenceChangeListener>(this.listeners);
        }

        for (final ReferenceChangeListener referenceChangeListener : listenerCopy)
        {
            try
            {
                referenceChangeListener.valueChanged(oldValue, newValue);
            }
            catch (final OtxException e)
            {
                LOGGER.error("Reference change listener failed!", e);
            }
        }

        if (this.parent != null)
        {
            this.parent.notifyValueChanged(oldValue, newValue);
        }
    }

    @Override
    public void removeReferenceChangeListener(final ReferenceChangeListener<T> listener)
    {
        synchronized (AbstractReference.class)
        {
            if (this.listeners == null)
            {
                return;
            }
            this.listeners.remove(listener);
        }
    }

    /**
     * The base form always answers false; OtxVariable overrides it.
     */
    public boolean removeReference(final Reference reference)
    {
        return false;
    }

}
