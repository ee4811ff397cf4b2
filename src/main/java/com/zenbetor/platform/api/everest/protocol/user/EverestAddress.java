package com.zenbetor.platform.api.everest.protocol.user;

import com.example.Named;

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
  @Named(value = "addressline1")
  private String addressline1;

  /**
   * Second line of the address.
   */
  @Named(value = "addressline2")
  private String addressline2;

  /**
   * Postal code of the address.
   */
  @Named(value = "postalCode")
  private String postalCode;

  /**
   * Name of the city.
   */
  @Named(value = "city")
  private String city;

  /**
   * Name of the street.
   */
  @Named(value = "street")
  private String street;

  /**
   * House number.
   */
  @Named(value = "houseNumber")
  private String houseNumber;

  /**
   * Country code.
   */
  @Named(value = "countryCode")
  private String countryCode;

  /**
   * Name of the locality.
   */
  @Named(value = "locality")
  private String locality;

  /**
   * Text for a P.O. box.
   */
  @Named(value = "postOfficeBoxText")
  private String postOfficeBoxText;

  /**
   * Number of a P.O. box.
   */
  @Named(value = "postOfficeBoxNumber")
  private String postOfficeBoxNumber;

  /**
   * Number of the apartment or dwelling.
   */
  @Named(value = "dwellingNumber")
  private String dwellingNumber;
}
