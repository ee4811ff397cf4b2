package com.zenbetor.platform.api.everest.protocol.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Represents an address with various components, such as street, city, postal code, etc.
 */
@Data
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class EverestAddress {

  /**
   * First line of the address.
   */
  @JsonProperty(value = "addressline1")
  private String addressline1;

  /**
   * Second line of the address.
   */
  @JsonProperty(value = "addressline2")
  private String addressline2;

  /**
   * Postal code of the address.
   */
  @JsonProperty(value = "postalCode")
  private String postalCode;

  /**
   * Name of the city.
   */
  @JsonProperty(value = "city")
  private String city;

  /**
   * Name of the street.
   */
  @JsonProperty(value = "street")
  private String street;

  /**
   * House number.
   */
  @JsonProperty(value = "houseNumber")
  private String houseNumber;

  /**
   * Country code.
   */
  @JsonProperty(value = "countryCode")
  private String countryCode;

  /**
   * Name of the locality.
   */
  @JsonProperty(value = "locality")
  private String locality;

  /**
   * Text for a P.O. box.
   */
  @JsonProperty(value = "postOfficeBoxText")
  private String postOfficeBoxText;

  /**
   * Number of a P.O. box.
   */
  @JsonProperty(value = "postOfficeBoxNumber")
  private String postOfficeBoxNumber;

  /**
   * Number of the apartment or dwelling.
   */
  @JsonProperty(value = "dwellingNumber")
  private String dwellingNumber;
}
