/*
 * Immutable request body holding one revision id, built through the builder and written by Jackson
 * under the key revisionId.
 */
package com.zenbetor.platform.api.everest.protocol.legal;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Keep
@Value
@Builder
@AllArgsConstructor
public class EverestAcceptRevisionRequest {

    @JsonProperty("revisionId")
    String revisionId;

}
