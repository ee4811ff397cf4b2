/*
 * Reports a reference that is invalid or missing as a ComInterface exception. The one- and
 * two-argument constructors tag it with ComInterfaceInvalidReferenceException, and the
 * three-argument constructor forwards a caller-chosen data type unchanged.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;

/**
 * Represents the exception that is thrown when a referenced value is invalid or does not exist.
 * 
 */
public class InvalidReferenceException extends
		ComInterfaceException {

	/**
	 * Explicit serialization version, so it is not derived from the class structure.
	 */
	private static final long serialVersionUID = 2156215161019174434L;

	private static final Logger logger = LoggerFactory.getLogger(InvalidReferenceException.class);

	public InvalidReferenceException(
			final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}

	public InvalidReferenceException(final String detailMessage, final Throwable throwable) {
		// Uses the invalid-reference data type and keeps the supplied cause.
		super(ComInterfaceTypes.ComInterfaceInvalidReferenceException, detailMessage, throwable);
	}
	
	public InvalidReferenceException(final String detailMessage) {
		// Uses the invalid-reference data type with null as the cause, for failures detected
		// directly rather than caught from another exception.
		super(ComInterfaceTypes.ComInterfaceInvalidReferenceException, detailMessage, null);
	}
}
