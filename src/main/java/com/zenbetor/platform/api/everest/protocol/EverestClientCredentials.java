/*
 * Declares no methods, so it serves only as a type marker.
 */
package com.zenbetor.platform.api.everest.protocol;

public interface EverestClientCredentials {
}
