/*
 * Immutable JSON wrapper for the list of material entries under the key materialNames; Jackson
 * fails when that key is absent, and Lombok adds getters, a builder, equality and string output.
 */
package com.zenbetor.platform.api.everest.protocol.equipment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@Builder
@EqualsAndHashCode
@ToString
public class EverestMaterialNameCollection {

    @JsonProperty("materialNames")
    List<EverestMaterialName> materialNames;

    @JsonCreator
    public EverestMaterialNameCollection(
        @JsonProperty(value = "materialNames", required = true) List<EverestMaterialName> materialNames
    ) {
        this.materialNames = materialNames;
    }
}
