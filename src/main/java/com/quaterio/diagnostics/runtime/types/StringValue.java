package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for the predefined logical data type 'STRING' in the OTX runtime environment.
 *
 */
public interface StringValue extends OtxValue2 {

    /**
     * Retrieves the string value.
     *
     * @return inner string value
     */
    String getValue();
}
