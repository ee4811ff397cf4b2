/*
 * Exception for a type mismatch. The short constructors default to CoreTypes.TypeMismatchException
 * and delegate to the three-argument form.
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

public class OtxTypeMismatchException extends OtxException {

    private static final long serialVersionUID = 268330935976601295L;

    public OtxTypeMismatchException(String message) {
        this(CoreTypes.TypeMismatchException, message, null);
    }
	
    public OtxTypeMismatchException(String message, Throwable cause) {
        this(CoreTypes.TypeMismatchException, message, cause);
    }
	
    /**
     * A null type, or one not derived from CoreTypes.Exception, makes OtxException throw
     * IllegalArgumentException.
     */
    public OtxTypeMismatchException(OtxDataType otxDataType, String message, Throwable cause) {
        super(otxDataType, message, cause);
    }

}
