/*
 * Configuration error from a service provider, a subtype of OtxProviderServiceException, so
 * handlers for that type also catch it. The message-based constructors tag it
 * ESPConfigurationException, while the three-argument one lets the caller choose any data type.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;

public class OtxConfigurationException extends OtxProviderServiceException {

    private static final long serialVersionUID = -5782025449322882138L;

    public OtxConfigurationException(final OtxDataType type, final String message, final Throwable cause) {
        super(type, message, cause);
    }

    public OtxConfigurationException(final String message, final Throwable cause) {
        super(ExternalServiceProviderTypes.ESPConfigurationException, message, cause);
    }

    public OtxConfigurationException(final String message) {
        // Passes a null cause, leaving the exception with no underlying cause.
        super(ExternalServiceProviderTypes.ESPConfigurationException, message, null);
    }
}
