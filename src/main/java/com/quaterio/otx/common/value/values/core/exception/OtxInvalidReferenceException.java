/*
 * Exception for an invalid reference. The short constructors fix the type to
 * CoreTypes.InvalidReferenceException and pass through the three-argument form, so OtxException's
 * exception-type check always applies.
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

/**
 * Thrown when an invalid reference is accessed.
 *
 */
public class OtxInvalidReferenceException extends OtxException {

    private static final long serialVersionUID = -39979323933923882L;

    public OtxInvalidReferenceException(String message) {
        this(CoreTypes.InvalidReferenceException, message, null);
    }

    public OtxInvalidReferenceException(String message, Throwable cause) {
        this(CoreTypes.InvalidReferenceException, message, cause);
    }

    /**
     * Allows a more specific type, as long as it derives from CoreTypes.Exception.
     */
    public OtxInvalidReferenceException(OtxDataType otxDataType, String message, Throwable cause) {
        super(otxDataType, message, cause);
    }

}
