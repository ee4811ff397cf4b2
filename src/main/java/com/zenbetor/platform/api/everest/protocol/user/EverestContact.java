/*
 * Contact details are bound to JSON by the field names given in @JsonProperty. Lombok supplies
 * getters but no setters, along with value-based equals and hashCode, a toString and a builder.
 * The no-argument constructor lets Jackson create an empty instance and fill the private fields
 * directly.
 */
package com.zenbetor.platform.api.everest.protocol.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Represents contact information: telephone, telefax, mobile and e-mail.
 */
@Getter
@Builder
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class EverestContact {

  /**
   * Telephone number.
   */
  @JsonProperty(value = "telephone")
  private String telephone;

  /**
   * Telefax number.
   */
  @JsonProperty(value = "telefax")
  private String telefax;


  /**
   * Mobile phone number.
   */
  @JsonProperty(value = "mobile")
  private String mobile;

  /**
   * E-mail address.
   */
  @JsonProperty(value = "email")
  private String email;

  public EverestContact(String telephone, String telefax, String mobile, String email) {
    this.telephone = telephone;
    this.telefax = telefax;
    this.mobile = mobile;
    this.email = email;
  }
}
