package com.quaterio.diagnostics.runtime.types;

/**
 * The application data type for 'ComChannel' in the OTX runtime environment.
 *
 */
public interface ComChannelValue extends OtxValue2 {

    /**
     * Retrieves the com channel identifier.
     *
     * @return Com channel id string
     */
    StringValue getComChannelName();

    /**
     * Retrieves the name of the ECU variant for which the ComChannel is created.
     *
     * @return ECU variant name
     */
    StringValue getComChannelEcuVariantName();
}
