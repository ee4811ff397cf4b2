/*
 * Supplies OtxService.DEFAULT_VALUE as the default value for the OtxService data type through the
 * DefaultValueProvider interface.
 */
package com.quaterio.otx.common.datatype.types.externalServiceProvider;

import com.quaterio.otx.common.datatype.providers.DefaultValueProvider;
import com.quaterio.otx.common.value.values.externalServiceProvider.OtxService;

public class OtxServiceDefaultValueProvider implements DefaultValueProvider<OtxService> {

    /**
     * Standard constructor
     */
    public OtxServiceDefaultValueProvider() {
        // do nothing
    }

    @Override
    public OtxService getDefaultValue() {
        // Hands back the constant held by OtxService instead of building a new value on each call.
        return OtxService.DEFAULT_VALUE;
    }

}
