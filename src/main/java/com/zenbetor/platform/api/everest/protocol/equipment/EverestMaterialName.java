/*
 * Immutable value for one material entry read from JSON: a material, its name and whether service
 * documents are supported. Jackson builds it through the annotated constructor; Lombok adds
 * getters, a builder, equality and string output.
 */
package com.zenbetor.platform.api.everest.protocol.equipment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

@Value
@Builder
@EqualsAndHashCode
@ToString
public class EverestMaterialName {

    @JsonProperty("material")
    String material;

    @JsonProperty("name")
    String name;

    @JsonProperty("supportsServiceDocuments")
    boolean supportsServiceDocuments;

    /**
     * Every property is required, so Jackson fails on input that omits any of them, the boolean
     * included.
     */
    @JsonCreator
    public EverestMaterialName(
        @JsonProperty(value = "material", required = true) String material,
        @JsonProperty(value = "name", required = true) String name,
        @JsonProperty(value = "supportsServiceDocuments", required = true) boolean supportsServiceDocuments
    ) {
        this.material = material;
        this.name = name;
        this.supportsServiceDocuments = supportsServiceDocuments;
    }
}
