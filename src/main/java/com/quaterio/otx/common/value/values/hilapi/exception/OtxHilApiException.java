package com.quaterio.otx.common.value.values.hilapi.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.hilapi.HilApiTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * Exception value of the OTX data type {@link HilApiTypes#HilApiException}.
 */
public class OtxHilApiException extends OtxException {

	/** The constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor for the OTX data type {@link HilApiTypes#HilApiException}.
	 */
	public OtxHilApiException(java.lang.String stackTrace) {
		// Fixes the type to HilApiException, the common parent of the capture and MAPort
		// exceptions.
		this(HilApiTypes.HilApiException, stackTrace);
	}

	/**
	 * The constructor for the given OTX data type.
	 */
	public OtxHilApiException(OtxDataType resultType, java.lang.String stackTrace) {
		// Subclasses pass their own data type here, so they keep the shared base.
		super(resultType, stackTrace);
	}
}
