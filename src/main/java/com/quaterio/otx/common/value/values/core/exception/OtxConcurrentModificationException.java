/*
 * Exception for a concurrent modification. The message-only and message-with-cause constructors
 * both pass CoreTypes.ConcurrentModificationException to the three-argument form.
 */
package com.quaterio.otx.common.value.values.core.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;

public class OtxConcurrentModificationException extends OtxException {

    private static final long serialVersionUID = -2915541927097889702L;

    public OtxConcurrentModificationException(String message) {
        this(CoreTypes.ConcurrentModificationException, message, null);
    }

    public OtxConcurrentModificationException(String message, Throwable cause) {
        this(CoreTypes.ConcurrentModificationException, message, cause);
    }

    /**
     * Accepts any type whose supertypes include CoreTypes.Exception. A null type or a
     * non-exception type makes OtxException throw IllegalArgumentException.
     */
    public OtxConcurrentModificationException(OtxDataType otxDataType, String message, Throwable cause) {
        super(otxDataType, message, cause);
    }

}
