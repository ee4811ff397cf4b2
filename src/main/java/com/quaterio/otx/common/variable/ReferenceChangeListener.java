package com.quaterio.otx.common.variable;

import com.quaterio.otx.common.value.OtxValue;

/**
 * Listener that gets notified if value of a referenced object changes
 *
 * @param <T>
 *            referenced object type
 */
public interface ReferenceChangeListener<T extends OtxValue>
{
    /**
     * Called if value of referenced object changes
     *
     * @param oldValue
     *            old value
     * @param newValue
     *            new value
     */
    public void valueChanged(T oldValue, T newValue);
}
