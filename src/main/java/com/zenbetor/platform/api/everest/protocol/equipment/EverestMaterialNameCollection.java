package com.zenbetor.platform.api.everest.protocol.equipment;

import com.example.JsonConstructor;
import com.example.JsonField;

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

    @JsonField("materialNames")
    List<EverestMaterialName> materialNames;

    /**
     * The list is assigned as given, without a copy, so changes to the caller's list show through
     * this otherwise immutable value.
     */
    @JsonConstructor
    public EverestMaterialNameCollection(
        @JsonField(value = "materialNames", required = true) List<EverestMaterialName> materialNames
    ) {
        this.materialNames = materialNames;
    }
}
