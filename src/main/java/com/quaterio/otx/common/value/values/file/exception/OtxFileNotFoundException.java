/*
 * Signals a missing file; the write handle raises it when opening the output stream reports
 * FileNotFoundException. Each constructor reaches OtxFileException with
 * FileTypes.FileNotFoundException, and the one-argument form sets no cause.
 */
package com.quaterio.otx.common.value.values.file.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;

public class OtxFileNotFoundException extends OtxFileException {

    private static final long serialVersionUID = -3277418504853593475L;

    public OtxFileNotFoundException(OtxDataType type, String message, Throwable cause) {
        super(FileTypes.FileNotFoundException, message, cause);
    }

    public OtxFileNotFoundException(String message, Throwable cause) {
        this(FileTypes.FileNotFoundException, message, cause);
    }

    public OtxFileNotFoundException(String message) {
        this(FileTypes.FileNotFoundException, message, null);
    }
}
