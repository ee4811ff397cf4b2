package com.quaterio.diagnostics.runtime.types;

/**
 * Represents the generic value of OTX data types
 */
public interface OtxValue2 {

    /**
     * Returns the data type of an OtxValue
     *
     * @return the data type of an OtxValue
     */
    OtxDataType2 getOtxDataType();

}
