/*
 * Signals a file format error. The first constructor passes the caller's type through to
 * OtxFileException; the other two fix the type to FileTypes.FileFormatException and differ only in
 * whether a cause is attached.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;

public class OtxFileFormatException extends OtxFileException {

    private static final long serialVersionUID = 1L;

    public OtxFileFormatException(OtxDataType type, String message, Throwable cause) {
        super(type, message, cause);
    }

    public OtxFileFormatException(String message, Throwable cause) {
        super(FileTypes.FileFormatException, message, cause);
    }

    public OtxFileFormatException(String message) {
        super(FileTypes.FileFormatException, message, null);
    }
}
