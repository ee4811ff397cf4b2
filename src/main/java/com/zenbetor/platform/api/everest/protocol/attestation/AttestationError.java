package com.zenbetor.platform.api.everest.protocol.attestation;

/**
 * Attestation outcomes the server reports, as mapped by the error adapter.
 */
public enum AttestationError {

    //Server reported that the attestation failed
    AttestationFailed,

    //Server reported that the client does not require attestation
    AttestationNotRequired
}
