/*
 * Wraps a contact under a top-level contact key, as a JSON body shape.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class EverestContactUpdate {
    @Getter
    @JsonProperty("contact")
    public EverestContact everestContact;
}
