/*
 * Supplies OtxServiceProvider.DEFAULT_VALUE as the default value for the OtxServiceProvider data
 * type through the DefaultValueProvider interface.
 */
package com.quaterio.otx.common.datatype.types.externalServiceProvider;

import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxServiceProvider;

public class OtxServiceProviderDefaultValueProvider implements DefaultValueProvider<OtxServiceProvider> {

    /**
     * Standard constructor
     */
    public OtxServiceProviderDefaultValueProvider() {
        // do nothing
    }

    @Override
    public OtxServiceProvider getDefaultValue() {
        // Hands back the constant held by OtxServiceProvider instead of building a new value on
        // each call.
        return OtxServiceProvider.DEFAULT_VALUE;
    }

}
