package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * Base class of the file exceptions here. Subclasses that pass their own type reach
 * OtxException with that type.
 */
public class OtxFileException extends OtxException { /* Exception that occurs while working on file handles*/

    private static final long serialVersionUID = -2107211337315888118L;

    /**
     * OtxException receives the type given here.
     */
    public OtxFileException(OtxDataType type, String message, Throwable exception) {
        super(type, message, exception);
    }

    public OtxFileException(String message) {
        this(FileTypes.FileException, message, null);
    }

    public OtxFileException(String message, Throwable exception) {
        this(FileTypes.FileException, message, exception);
    }
}
