/*
 * Screen-level HMI error. The message-only constructor tags it with HmiTypes.ScreenException, and
 * the two-argument form lets callers give another type.
 */
package com.quaterio.otx.common.value.values.hmi.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;

public class OtxScreenException extends OtxHmiException {

	private static final long serialVersionUID = 1L;
	
	public OtxScreenException(String message) {
		this(HmiTypes.ScreenException, message);
	}
	
	public OtxScreenException(OtxDataType otxDataType, String message) {
		super(otxDataType, message);
	}

}
