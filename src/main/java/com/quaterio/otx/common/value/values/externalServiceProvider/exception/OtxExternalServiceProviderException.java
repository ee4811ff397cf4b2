/*
 * Root of this package's exceptions, extending OtxException. Every other exception here derives
 * from it, so catching it covers all of them. Without an explicit type, the tag is
 * ExternalServiceProviderException.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxExternalServiceProviderException extends OtxException {

    private static final long serialVersionUID = 1951111779331521586L;

    public OtxExternalServiceProviderException(final OtxDataType type, final String message, final Throwable cause) {
        super(type, message, cause);
    }

    public OtxExternalServiceProviderException(final String message, final Throwable cause) {
        super(ExternalServiceProviderTypes.ExternalServiceProviderException, message, cause);
    }

    public OtxExternalServiceProviderException(final String message) {
        // Uses OtxException's two-argument constructor, where the subclasses pass an explicit null
        // cause.
        super(ExternalServiceProviderTypes.ExternalServiceProviderException, message);
    }
}
