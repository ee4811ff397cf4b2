package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for the predefined numerical data type 'DOUBLE' in the OTX runtime environment.
 *
 */
public interface DoubleValue extends OtxValue2 {

    /**
     * Returns the double value.
     *
     * @return double value
     */
    double getValue();

}
