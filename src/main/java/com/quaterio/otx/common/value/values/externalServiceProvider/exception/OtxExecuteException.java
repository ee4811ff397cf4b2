/*
 * Execution error from a service provider, also a subtype of OtxProviderServiceException.
 * Constructors without a type tag it ExecuteException, while the three-argument one passes the
 * caller's type through unchanged.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;

public class OtxExecuteException extends OtxProviderServiceException {

    private static final long serialVersionUID = -6397235424243898541L;

    public OtxExecuteException(final OtxDataType type, final String message, final Throwable cause) {
        super(type, message, cause);
    }

    public OtxExecuteException(final String message, final Throwable cause) {
        super(ExternalServiceProviderTypes.ExecuteException, message, cause);
    }

    public OtxExecuteException(final String message) {
        super(ExternalServiceProviderTypes.ExecuteException, message, null);
    }
}
