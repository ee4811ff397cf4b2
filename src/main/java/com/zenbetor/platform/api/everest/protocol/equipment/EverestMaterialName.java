package com.zenbetor.platform.api.everest.protocol.equipment;

import com.example.JsonConstructor;
import com.example.JsonField;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * The JSON constructor marks all three fields required. The primitive supportsServiceDocuments
 * cannot hold null, so the object itself cannot show that the value was absent.
 */
@Value
@Builder
@EqualsAndHashCode
@ToString
public class EverestMaterialName {

    @JsonField("material")
    String material;

    @JsonField("name")
    String name;

    @JsonField("supportsServiceDocuments")
    boolean supportsServiceDocuments;

    @JsonConstructor
    public EverestMaterialName(
        @JsonField(value = "material", required = true) String material,
        @JsonField(value = "name", required = true) String name,
        @JsonField(value = "supportsServiceDocuments", required = true) boolean supportsServiceDocuments
    ) {
        this.material = material;
        this.name = name;
        this.supportsServiceDocuments = supportsServiceDocuments;
    }
}
