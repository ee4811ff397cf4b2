/*
 * Describes one contractor as received in JSON: identity, company name, two address lines,
 * coordinates, distance, website, certifications, contact details, status and token type. Jackson
 * fills every field through the single annotated constructor. With getters only and no setters,
 * the fields cannot be reassigned after construction. EverestContractors carries lists of these.
 */
package com.zenbetor.platform.api.everest.protocol.contractor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class EverestContractor {
    @Getter
    @JsonProperty("id")
    private String id;

    @Getter
    @JsonProperty("companyName")
    private String companyName;

    @Getter
    @JsonProperty("addressFirstLine")
    private String addressFirstLine;

    @Getter
    @JsonProperty("addressSecondLine")
    private String addressSecondLine;

    /**
     * This is a primitive float, so it can never be null. The creator marks it required, so input
     * without it is rejected rather than read as 0.0.
     */
    @Getter
    @JsonProperty("latitude")
    private float latitude;

    @Getter
    @JsonProperty("longitude")
    private float longitude;

    /**
     * Kept as a string, so the distance is passed along as sent and not parsed into a number.
     */
    @Getter
    @JsonProperty("distance")
    private String distance;

    @Getter
    @JsonProperty("website")
    private String website;

    @Getter
    @JsonProperty("certifications")
    private List<String> certifications;

    /**
     * The only required nested object. Its lists and elements stay mutable through their own
     * setters, even though this field has none.
     */
    @Getter
    @JsonProperty("contact")
    private EverestContact contact;

    @Getter
    @JsonProperty("status")
    private String status;

    @Getter
    @JsonProperty("tokenType")
    private String tokenType;

    /**
     * Only id, latitude, longitude and contact are required; the other eight properties may be
     * absent from the input.
     */
    @JsonCreator
    public EverestContractor(@JsonProperty(value = "id", required = true) final String id,
                             @JsonProperty("companyName") final String companyName,
                             @JsonProperty("addressFirstLine") final String addressFirstLine,
                             @JsonProperty("addressSecondLine") final String addressSecondLine,
                             @JsonProperty(value = "latitude", required = true) final float latitude,
                             @JsonProperty(value = "longitude", required = true) final float longitude,
                             @JsonProperty(value = "distance") final String distance,
                             @JsonProperty(value = "website") final String website,
                             @JsonProperty(value = "certifications") final List<String> certifications,
                             @JsonProperty(value = "contact", required = true) final EverestContact contact,
                             @JsonProperty(value = "status") final String status,
                             @JsonProperty(value = "tokenType") final String tokenType) {
        this.id = id;
        this.companyName = companyName;
        this.addressFirstLine = addressFirstLine;
        this.addressSecondLine = addressSecondLine;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.website = website;
        this.certifications = certifications;
        this.contact = contact;
        this.status = status;
        this.tokenType = tokenType;
    }
}
