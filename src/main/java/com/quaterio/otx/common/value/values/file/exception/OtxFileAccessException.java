/*
 * Signals that a file cannot be accessed. All three constructors end in the OtxFileException
 * constructor with FileTypes.FileAccessException, so this exception has the same OTX type
 * whichever constructor is used.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;

public class OtxFileAccessException extends OtxFileException {

    private static final long serialVersionUID = 2272562164609801313L;

    public OtxFileAccessException(OtxDataType type, String message, Throwable exception) {
        super(FileTypes.FileAccessException, message, exception);
    }

    public OtxFileAccessException(String message, Throwable exception) {
        this(FileTypes.FileAccessException, message, exception);
    }

    public OtxFileAccessException(String message) {
        this(FileTypes.FileAccessException, message, null);
    }
}
