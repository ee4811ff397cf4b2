/*
 * Signals that flushing or closing a file failed. The three-argument constructor keeps the
 * caller's type, while the other two use FileTypes.FileSaveException, with or without a cause.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;

public class OtxFileSaveException extends OtxFileException{

    private static final long serialVersionUID = 1L;

    public OtxFileSaveException(OtxDataType type, String message, Throwable cause) {
        super(type, message, cause);
    }

    public OtxFileSaveException(String message, Throwable cause) {
        this(FileTypes.FileSaveException, message, cause);
    }

    public OtxFileSaveException(String message) {
        super(FileTypes.FileSaveException, message, null);
    }
}
