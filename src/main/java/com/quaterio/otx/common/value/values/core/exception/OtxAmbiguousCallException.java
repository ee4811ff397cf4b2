/*
 * Exception for an ambiguous call. The first two constructors tag it with
 * CoreTypes.AmbiguousCallException, and the third lets a caller supply another type.
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

public class OtxAmbiguousCallException extends OtxException {

    private static final long serialVersionUID = 3526462688953713628L;

    public OtxAmbiguousCallException(String message) {
        super(CoreTypes.AmbiguousCallException, message);
    }

    public OtxAmbiguousCallException(String message, Throwable cause) {
        super(CoreTypes.AmbiguousCallException, message, cause);
    }

    /**
     * The given type must have CoreTypes.Exception among its supertypes. Otherwise OtxException
     * throws IllegalArgumentException.
     */
    public OtxAmbiguousCallException(OtxDataType otxDataType, String message, Throwable cause) {
        super(otxDataType, message, cause);
    }

}
