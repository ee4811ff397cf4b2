/*
 * Reports an unknown ComInterface target as a ComInterface exception. The constructors without a
 * data type always use UnknownComInterfaceTargetException, which is the only shown type name
 * without the ComInterface prefix, and the three-argument constructor passes the caller's type
 * through.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;

/**
 * Represents the UnknownTargetException.
 * 
 */
public class UnknownTargetException
		extends ComInterfaceException {

	/**
	 * Explicit serialization version for this class.
	 */
	private static final long serialVersionUID = 8319606880011802207L;

	private static final Logger logger = LoggerFactory.getLogger(UnknownTargetException.class);

	public UnknownTargetException(
			final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}

	public UnknownTargetException(final String detailMessage, final Throwable throwable) {
		// Tags the exception with the unknown-target data type and keeps the cause.
		super(ComInterfaceTypes.UnknownComInterfaceTargetException, detailMessage, throwable);
	}
	
	public UnknownTargetException(final String detailMessage) {
		// Same unknown-target tag, with a null cause.
		super(ComInterfaceTypes.UnknownComInterfaceTargetException, detailMessage, null);
	}
}
