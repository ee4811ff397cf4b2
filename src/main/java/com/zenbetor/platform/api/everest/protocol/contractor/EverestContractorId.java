/*
 * Carries one contractor identifier under the contractorId key, filled directly into the field
 * with no constructor or setter.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class EverestContractorId {
    @Getter
    @JsonProperty("contractorId")
    private String contractorId;
}
