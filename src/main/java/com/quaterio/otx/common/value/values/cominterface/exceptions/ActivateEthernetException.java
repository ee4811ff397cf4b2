/*
 * Reports a failed Ethernet activation as a ComInterface exception tagged with an OTX data type.
 * The two shorter constructors fix that type to ComInterfaceActivateEthernetException, while the
 * three-argument constructor lets the caller pass any data type.
 */
package com.quaterio.otx.common.value.values.cominterface.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.comInterface.ComInterfaceTypes;

/**
 * Represents the exception which is thrown when the Ethernet activation fails.
 * 
 */
public class ActivateEthernetException
		extends ComInterfaceException {

	/**
	 * Fixed serialization version for this exception class.
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(ActivateEthernetException.class);
	
	public ActivateEthernetException(final OtxDataType otxDataType, final String detailMessage, final Throwable throwable) {
		super(otxDataType, detailMessage, throwable);
	}
	
	/**
	 * Supplies the Ethernet-activation data type and passes the given cause up the chain.
	 */
	public ActivateEthernetException(final String detailMessage, final Throwable throwable) {
		super(ComInterfaceTypes.ComInterfaceActivateEthernetException, detailMessage, throwable);
	}
	
	/**
	 * Uses the same data type and passes null as the cause.
	 */
	public ActivateEthernetException(final String detailMessage) {
		super(ComInterfaceTypes.ComInterfaceActivateEthernetException, detailMessage, null);
	}
}
