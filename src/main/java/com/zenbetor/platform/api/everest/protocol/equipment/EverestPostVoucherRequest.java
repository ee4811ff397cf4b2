/*
 * Immutable request body carrying only a device serial under the JSON key deviceSerial; Lombok
 * adds the all-arguments constructor and builder.
 */
package com.zenbetor.platform.api.everest.protocol.equipment;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@AllArgsConstructor
@Builder
@Value
@EqualsAndHashCode
@ToString
public class EverestPostVoucherRequest {

    @JsonProperty("deviceSerial")
    String deviceSerial;
}
