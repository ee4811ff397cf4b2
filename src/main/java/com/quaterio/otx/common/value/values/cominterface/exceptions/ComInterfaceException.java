/*
 * Serves as the common base of the ComInterface exceptions and forwards every constructor to
 * OtxException. The shorter constructors tag the exception with
 * ComInterfaceTypes.ComInterfaceException. Subclasses use the three-argument form to pass their
 * own, more specific data type.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * Represents base class for ComInterface Exceptions.   
 * 
 */
public class ComInterfaceException
			extends OtxException {

	private static final long serialVersionUID = 3046028490024535687L;

	public ComInterfaceException(final String detailMessage) {
		// Passes no cause (null) together with the generic ComInterface data type.
		super(ComInterfaceTypes.ComInterfaceException, detailMessage, null);
	}
	
	/**
	 * Each subclass shown calls this constructor, so its own data type replaces the generic one.
	 */
	public ComInterfaceException(
			final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}
	
	public ComInterfaceException(final String detailMessage, final Throwable throwable) {
		super(ComInterfaceTypes.ComInterfaceException, detailMessage, throwable);
	}
}
