/*
 * Signals use of a handle in an invalid state, such as a closed file. Although it extends the file
 * exception, its defaults use CoreTypes.InvalidReferenceException; only the three-argument
 * constructor lets the caller choose another type.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

public class OtxInvalidReferenceException extends OtxFileException{

    private static final long serialVersionUID = -6000928166419945247L;

    public OtxInvalidReferenceException(OtxDataType type, String message, Throwable exception) {
        super(type, message, exception);
    }

    public OtxInvalidReferenceException(String message, Throwable exception) {
        this(CoreTypes.InvalidReferenceException, message, exception);
    }

    public OtxInvalidReferenceException(String message) {
        this(CoreTypes.InvalidReferenceException, message, null);
    }

}
