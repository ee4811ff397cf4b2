package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for the predefined logical data type 'BOOLEAN' in the OTX runtime environment.
 */
public interface BooleanValue extends OtxValue2 {

    /**
     * Returns the boolean value.
     *
     * @return boolean value
     */
    boolean getValue();
}
