/*
 * Checked exception carrying an AttestationError, readable through its public field or getter.
 */
package com.zenbetor.platform.api.everest.protocol.attestation;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class AttestationException extends Exception {
    @Getter
    public final AttestationError error;

}
