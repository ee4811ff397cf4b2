package com.quaterio.otx.common.value.values.busmonitor.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;

/**
 * Check your test. API called by test might not be supported by adapter
 * implementation.
 */
public class NotSupportedException extends OtxBusMonitoringException {

	/**
	 * Changing this breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(NotSupportedException.class);

	/**
	 * Creates a new <code>NotSupportedException</code>
	 * 
	 * @param dataType
	 * @param message
	 * @param cause
	 */
	public NotSupportedException(final OtxDataType dataType, final String message, final Throwable cause) {
		// The cause is passed on unchanged to the bus monitoring exception.
		super(dataType, message, cause);
	}

	/**
	 * Creates a new <code>NotSupportedException</code>
	 * 
	 * @param dataType
	 * @param message
	 */
	public NotSupportedException(final OtxDataType dataType, final String message) {
		// A null cause means there is no underlying exception.
		super(dataType, message, null);
	}

}
