package com.quaterio.otx.common.adapter.hmi;

/**
 * If there are observers registered to a {@link com.quaterio.otx.common.adapter.hmi.IOtxObservableValue} instance,
 * this interface will be notified of value changes.
 *
 */
public interface IOtxValueChangeObserver {
    /**
     * Called by the {@link com.quaterio.otx.common.adapter.hmi.IOtxObservableValue} instance if the value has changed.
     * @param newValue The new value to be displayed by the HMI
     * @param source the {@link com.quaterio.otx.common.adapter.hmi.IOtxObservableValue} instance that has triggered this listener
     */
    public void fireValueChange(Object newValue, Object source);
}
