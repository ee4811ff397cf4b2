/*
 * Raises problems with the vehicle's ignition state as a ComInterface exception. The constructors
 * without a data type always use ComInterfaceIgnitionStateException, and the three-argument
 * constructor accepts whatever data type the caller gives.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;

/**
 * Represents the exception related to the ignition state of the vehicle.
 * 
 */
public class IgnitionStateException extends ComInterfaceException{

	/**
	 * Constant serialization version, kept fixed for the class.
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(IgnitionStateException.class);
	
	public IgnitionStateException(final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}
	
	/**
	 * Adds the ignition-state data type and keeps the caller's cause.
	 */
	public IgnitionStateException(final String detailMessage, final Throwable throwable) {
		super(ComInterfaceTypes.ComInterfaceIgnitionStateException, detailMessage, throwable);
	}
	
	public IgnitionStateException(final String detailMessage) {
		// Uses the same ignition-state data type, with a null cause passed up.
		super(ComInterfaceTypes.ComInterfaceIgnitionStateException, detailMessage, null);
	}
}
