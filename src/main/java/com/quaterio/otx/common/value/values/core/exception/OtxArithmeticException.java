/*
 * Exception for an arithmetic failure. Both short constructors go through the three-argument form
 * with CoreTypes.ArithmeticException, so every instance passes OtxException's type check.
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

public class OtxArithmeticException extends OtxException {

    private static final long serialVersionUID = -2726233237251994530L;

    /**
     * The null cause gives the same result as a Throwable built with no cause.
     */
    public OtxArithmeticException(String message) {
        this(CoreTypes.ArithmeticException,message, null);
    }

    public OtxArithmeticException(String message, Throwable cause) {
        this(CoreTypes.ArithmeticException, message, cause);
    }

    public OtxArithmeticException(OtxDataType otxDataType, String message, Throwable cause) {
        super(otxDataType, message, cause);
    }

}
