package com.zenbetor.platform.api.everest.protocol.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * An invitation of an installation's owner by e-mail: posted without an id, answered with the id
 * the backend gave it.
 */
@Value
@AllArgsConstructor
@NoArgsConstructor(force = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EverestInvitation {

    @JsonProperty("id")
    String id;

    @JsonProperty("gatewaySerial")
    String gatewaySerial;

    @JsonProperty("email")
    String email;

    @JsonProperty("comment")
    String comment;
}
