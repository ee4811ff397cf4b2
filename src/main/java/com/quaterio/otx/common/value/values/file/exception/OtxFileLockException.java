/*
 * Signals a locked file; the write handle throws it when a SecurityException blocks access. Every
 * constructor reaches the superclass with FileTypes.FileLockException, and the one-argument form
 * attaches no cause.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;

public class OtxFileLockException extends OtxFileException{

    private static final long serialVersionUID = 8709645041329216902L;

    public OtxFileLockException(OtxDataType type, String message, Throwable cause) {
        super(FileTypes.FileLockException, message, cause);
    }

    public OtxFileLockException(String message, Throwable cause) {
        this(FileTypes.FileLockException, message, cause);
    }

    public OtxFileLockException(String message) {
        this(FileTypes.FileLockException, message, null);
    }

}
