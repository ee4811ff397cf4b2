/*
 * Turns attestation failures reported over HTTP into AttestationException and returns every other
 * throwable unchanged.
 */
package com.zenbetor.platform.api.everest.protocol.attestation;

import com.example.ErrorMapper;
import com.zenbetor.viconnect.common.call.response.HttpStatusException;

public class EverestAttestationErrorAdapter implements ErrorMapper.Adapter {
    @Override
    public Throwable adapt(final Throwable throwable) {
        Throwable result = throwable;

        if (result instanceof HttpStatusException) {
            final HttpStatusException exception = (HttpStatusException) result;

            // Equality is tested constant-first, so a null message or null details cannot throw.
            // Only this exact message is translated, so any other HTTP error passes through
            // untouched.
            if ("ATTESTATION_FAILED".equals(exception.getMessage())) {
                if ("CLIENT_DOES_NOT_REQUIRE_ATTESTATION".equals(exception.getDetails())) {
                    result = new AttestationException(AttestationError.AttestationNotRequired);
                } else {
                    result = new AttestationException(AttestationError.AttestationFailed);
                }
            }
        }

        return result;
    }
}
