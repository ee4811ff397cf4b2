package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for the predefined numerical data type 'LONG' in the OTX runtime environment.
 *
 */
public interface LongValue extends OtxValue2 {

    /**
     * Returns the long value.
     *
     * @return long value
     */

    long getValue();
}
