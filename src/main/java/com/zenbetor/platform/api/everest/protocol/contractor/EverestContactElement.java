/*
 * Represents one phone number or email value with a favorite flag. It can be built with Lombok's
 * builder or by Jackson through the annotated constructor.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Builder
public class EverestContactElement {
    @Getter
    @Setter
    @JsonProperty(value = "value")
    private String value;

    /**
     * Serialized under the key favorite. As a Boolean it can be true, false or null when unset.
     */
    @Getter
    @Setter
    @JsonProperty(value = "favorite")
    private Boolean isFavorite;

    @JsonCreator
    public EverestContactElement(@JsonProperty(value = "value") final String value,
                                 @JsonProperty(value = "favorite") final Boolean isFavorite) {
        this.value = value;
        this.isFavorite = isFavorite;
    }
}
