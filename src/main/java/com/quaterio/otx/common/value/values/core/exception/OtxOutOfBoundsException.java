package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

/**
 * Thrown on an out of bounds index access, e.g. when accessing an array with an
 * index not covered by the array size.
 */
public class OtxOutOfBoundsException extends OtxException {

    private static final long serialVersionUID = -1725971620596942498L;

    /**
     * Uses CoreTypes.OutOfBoundsException and no cause.
     */
    public OtxOutOfBoundsException(String message) {
        this(CoreTypes.OutOfBoundsException, message, null);
    }

    public OtxOutOfBoundsException(String message, Throwable cause) {
        this(CoreTypes.OutOfBoundsException, message, cause);
    }

    /**
     * Allows a more specific type, which must still derive from CoreTypes.Exception.
     */
    public OtxOutOfBoundsException(OtxDataType otxDataType, String message, Throwable cause) {
        super(otxDataType, message, cause);
    }

}
