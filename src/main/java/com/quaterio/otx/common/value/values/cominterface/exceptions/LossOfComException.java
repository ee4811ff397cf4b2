/*
 * Reports lost communication as a ComInterface exception. The constructors without a data type set
 * it to ComInterfaceLossOfComException, and the three-argument constructor hands any given data
 * type straight to the base class.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;

/**
 * Represents the exception that is thrown when the communication is lost.
 * 
 */
public class LossOfComException extends
		ComInterfaceException {

	/**
	 * Explicit serialization version for this exception type.
	 */
	private static final long serialVersionUID = 3929636604952204041L;
	
	private static final Logger logger = LoggerFactory.getLogger(LossOfComException.class);
	
	public LossOfComException(
			final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}

	public LossOfComException(final String detailMessage, final Throwable throwable) {
		// Tags the exception with the loss-of-communication data type and keeps the cause.
		super(ComInterfaceTypes.ComInterfaceLossOfComException, detailMessage, throwable);
	}
	
	public LossOfComException(final String detailMessage) {
		// Same tag as the two-argument constructor, with a null cause.
		super(ComInterfaceTypes.ComInterfaceLossOfComException, detailMessage, null);
	}
}
