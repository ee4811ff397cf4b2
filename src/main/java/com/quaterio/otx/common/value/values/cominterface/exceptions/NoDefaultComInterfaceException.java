/*
 * Reports that no default ComInterface is available, as a ComInterface exception. The one- and
 * two-argument constructors set the data type to ComInterfaceNoDefaultComInterfaceException, and
 * the three-argument constructor forwards whatever data type it receives.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;

/**
 * Represents the NoDefaultComInterfaceException.
 * 
 */
public class NoDefaultComInterfaceException
		extends ComInterfaceException {

	/**
	 * Fixed serialization version for this exception class.
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(NoDefaultComInterfaceException.class);

	public NoDefaultComInterfaceException(
			final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}

	public NoDefaultComInterfaceException(final String detailMessage, final Throwable throwable) {
		// Sets the no-default-interface data type and passes on the given cause.
		super(ComInterfaceTypes.ComInterfaceNoDefaultComInterfaceException, detailMessage, throwable);
	}
	
	public NoDefaultComInterfaceException(final String detailMessage) {
		// Sets the same data type and passes a null cause, for cases with no underlying exception.
		super(ComInterfaceTypes.ComInterfaceNoDefaultComInterfaceException, detailMessage, null);
	}
}
