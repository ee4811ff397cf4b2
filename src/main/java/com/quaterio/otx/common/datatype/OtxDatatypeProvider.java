/*
 * Interface for objects that can return an associated OTX data type.
 */
package com.quaterio.otx.common.datatype;

public interface OtxDatatypeProvider {
	public OtxDataType getOtxDataType_2();
}
