/*
 * Base for HMI errors. The message-only constructor tags the error with HmiTypes.HmiException, and
 * subclasses pass a more specific type through the two-argument constructor.
 */
package com.quaterio.otx.common.value.values.hmi.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.hmi.HmiTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxHmiException extends OtxException {

	private static final long serialVersionUID = 1L;
	
	public OtxHmiException(String message) {
		this(HmiTypes.HmiException, message);
	}
	
	public OtxHmiException(OtxDataType otxDataType, String message) {
		super(otxDataType, message);
	}
	
}
