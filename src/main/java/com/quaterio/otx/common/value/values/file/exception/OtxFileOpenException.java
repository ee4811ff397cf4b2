/*
 * Signals that a file cannot be opened, for instance because of an unsupported encoding or an
 * IOException in the write handle. Each constructor reaches the superclass with
 * FileTypes.FileOpenException, and the one-argument form has no cause.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;

public class OtxFileOpenException extends OtxFileException {

    private static final long serialVersionUID = -5356413777730250841L;

    public OtxFileOpenException(OtxDataType type, String message, Throwable cause) {
        super(FileTypes.FileOpenException, message, cause);
    }

    public OtxFileOpenException(String message, Throwable cause) {
        this(FileTypes.FileOpenException, message, cause);
    }

    public OtxFileOpenException(String message) {
        this(FileTypes.FileOpenException, message, null);
    }

}
