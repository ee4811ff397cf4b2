package com.quaterio.diagnostics.runtime.types;

/**
 * Application data type for the predefined logical data type 'BYTES' in the OTX runtime environment.
 *
 */
public interface BytesValue extends OtxValue2 {

    /**
     * Returns the byte sequence value.
     *
     * @return byte[] value
     */
    byte[] getValue();

}
