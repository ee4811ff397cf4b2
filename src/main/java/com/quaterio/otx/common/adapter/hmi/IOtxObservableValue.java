package com.quaterio.otx.common.adapter.hmi;

/**
 * An observable OTX value. If any observer is registered, the {@link IOtxValueChangeObserver} will be notified of
 * value changes. Implement this interface especially, if the RuntimeEnvironment needs to display any values to the
 * user's mind to get his attention. Other values usually should not be handled with this interface.
 * <p>
 * Consumers invoke {@link #setValue(Object)} at arbitrary instances in time to trigger an update of the HMI. The HMI
 * will read the value of this instance via {@link #getValue()}.
 * </p>
 * 
 *
 */
public interface IOtxObservableValue {
    /**
     * @return On the HMI, the same class type is valid that is defined in this interface. In other words, this
     * method defines the valid types the HMI is expecting.
     */
    public Object getValueType();

    /**
     * Invoke this method to trigger a value change of this observable value instance and to
     * update this instance on the HMI.
     *
     * @param value The new value of this instance.
     */
    public void setValue(Object value);

    /**
     * Used by the HMI to read values from this instance after the changes.
     *
     * @return The recent value that has changed.
     */
    public Object getValue();

    /**
     * Free references that are no longer used.
     */
    public void dispose();
}
