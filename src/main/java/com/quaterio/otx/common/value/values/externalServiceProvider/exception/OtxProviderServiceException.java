/*
 * Parent of the configuration and execute exceptions, itself a subtype of
 * OtxExternalServiceProviderException. Its own message-based constructors tag
 * ProviderServiceException, while subclasses pass their own tags through the three-argument
 * constructor.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;

public class OtxProviderServiceException extends OtxExternalServiceProviderException {

    private static final long serialVersionUID = -3838866279051629391L;

    public OtxProviderServiceException(final OtxDataType type, final String message, final Throwable cause) {
        super(type, message, cause);
    }

    public OtxProviderServiceException(final String message, final Throwable cause) {
        super(ExternalServiceProviderTypes.ProviderServiceException, message, cause);
    }

    public OtxProviderServiceException(final String message) {
        super(ExternalServiceProviderTypes.ProviderServiceException, message, null);
    }
}
