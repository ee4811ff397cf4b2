package com.quaterio.otx.common.value.values.hilapi.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.hilapi.HilApiTypes;

/**
 * Exception value of the OTX data type {@link HilApiTypes#MAPortException}.
 */
public class OtxMAPortException extends OtxHilApiException {

	/** The constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor for the OTX data type {@link HilApiTypes#MAPortException}.
	 */
	public OtxMAPortException(java.lang.String stackTrace) {
		// Fixes the type to MAPortException; subclasses use the two-argument form with their own
		// type.
		this(HilApiTypes.MAPortException, stackTrace);
	}

	/**
	 * The constructor for the given OTX data type.
	 */
	public OtxMAPortException(OtxDataType resultType, java.lang.String stackTrace) {
		// The given type is passed through unchecked.
		super(resultType, stackTrace);
	}
}
