/*
 * Models a contact's phone numbers and emails as two JSON lists of EverestContactElement. Jackson
 * builds it through the constructor, and both lists can be replaced afterwards through their
 * setters.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class EverestContact {
    /**
     * With ALWAYS inclusion, the key is written even when the list is null.
     */
    @Getter
    @Setter
    @JsonProperty("phoneNumbers")
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    private List<EverestContactElement> phoneNumbers = Collections.emptyList();

    @Getter
    @Setter
    @JsonProperty("emails")
    @JsonInclude(value = JsonInclude.Include.ALWAYS)
    private List<EverestContactElement> emails = Collections.emptyList();

    /**
     * Both arguments overwrite the empty-list initializers. A null passed here therefore stays
     * null and does not fall back to an empty list.
     */
    @JsonCreator
    public EverestContact(@JsonProperty("phoneNumbers") final List<EverestContactElement> phoneNumbers,
                          @JsonProperty("emails") final List<EverestContactElement> emails) {
        this.phoneNumbers = phoneNumbers;
        this.emails = emails;
    }
}
