package com.zenbetor.platform.api.everest.protocol.user;

import com.example.Named;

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
  @Named(value = "telephone")
  private String telephone;

  /**
   * Telefax number.
   */
  @Named(value = "telefax")
  private String telefax;


  /**
   * Mobile phone number.
   */
  @Named(value = "mobile")
  private String mobile;

  /**
   * E-mail address.
   */
  @Named(value = "email")
  private String email;

  public EverestContact(String telephone, String telefax, String mobile, String email) {
    this.telephone = telephone;
    this.telefax = telefax;
    this.mobile = mobile;
    this.email = email;
  }
}
