package com.quaterio.otx.executor.api;

import com.quaterio.otx.executor.api.data.OtxParameter;

/**
 * Callback invoked during an execution each time a parameter value changes.
 */
public interface ParameterChangedListener {

    /**
     * Is called when during an execution a parameter value is changed.
     *
     * @param otxParameter The parameter where the value was changed
     */
    public void parameterChanged(OtxParameter otxParameter);

}
