package com.quaterio.diagnostics.runtime.types;

/**
 * Represents the data type of an OTX value.
 * 
 */
public interface OtxDataType2 {

}
