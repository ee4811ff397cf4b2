package com.quaterio.otx.common.adapter.hmi;

/**
 * getValue and setValue are final and only delegate, so subclasses supply behaviour through
 * doGetValue and doSetValue.
 */
public abstract class OtxAbstractObservableValue implements IOtxObservableValue {

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IOtxObservableValue#getValue()
     */
    @Override
    public final Object getValue() {
        return doGetValue();
    }

    /**
     * @see com.quaterio.otx.common.adapter.hmi.IOtxObservableValue#setValue(Object)
     */
    @Override
    public final void setValue(Object value) {
        doSetValue(value);
    }
    /**
     * Read value.
     *
     * @return the value object
     */
    public abstract Object doGetValue();

    /**
     * Sets the value.
     *
     * @param value the new value
     */
    public void doSetValue(Object value) {
        // By default a value is read-only, and setValue throws unless a subclass overrides this
        // method.
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the otx value change observer.
     *
     * @param otxValueChangeObserver the new otx value change observer
     */
    public abstract void setOtxValueChangeObserver(IOtxValueChangeObserver otxValueChangeObserver);

    public abstract IUIWorkerContext getUiWorkerContext();
}
