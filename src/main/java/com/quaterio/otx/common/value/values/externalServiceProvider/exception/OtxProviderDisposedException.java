/*
 * Signals that a provider was already disposed. It extends OtxExternalServiceProviderException
 * directly, not OtxProviderServiceException, so handlers for the service exception do not catch
 * it. Its default tag is ProviderDisposedException.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;

public class OtxProviderDisposedException extends OtxExternalServiceProviderException {

    private static final long serialVersionUID = -1613363169614164271L;

    public OtxProviderDisposedException(final OtxDataType type, final String message, final Throwable cause) {
        super(type, message, cause);
    }

    public OtxProviderDisposedException(final String message, final Throwable cause) {
        super(ExternalServiceProviderTypes.ProviderDisposedException, message, cause);
    }

    public OtxProviderDisposedException(final String message) {
        super(ExternalServiceProviderTypes.ProviderDisposedException, message, null);
    }
}
