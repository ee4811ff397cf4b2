package com.quaterio.otx.common.value.values.busmonitor.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * Exception which occurs during the otx bus monitoring methods are executed on
 * the target system.
 */
public class OtxBusMonitoringException extends OtxException {
	/**
	 * Changing this breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new <code>OtxBusMonitoringException</code>
	 * 
	 * @param dataType
	 * @param s
	 * @param e
	 */
	public OtxBusMonitoringException(final OtxDataType dataType, final String s, final Throwable e) {
		// The data type names the OTX type whose operation failed.
		super(dataType, s, e);
	}

	/**
	 * Creates a new <code>OtxBusMonitoringException</code>
	 * 
	 * @param dataType
	 * @param s
	 */
	public OtxBusMonitoringException(final OtxDataType dataType, final String s) {
		// A null cause means there is no underlying exception.
		super(dataType, s, null);
	}

}
