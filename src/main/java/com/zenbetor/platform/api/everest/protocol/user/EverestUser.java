/*
 * Mutable JSON bean that Jackson fills, including the nested Name and Property classes. Lombok
 * @Data gives accessors, equals and hashCode, and unknown properties are ignored at every level.
 */
package com.zenbetor.platform.api.everest.protocol.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The signed-in user as the Login-IAM user service returns it.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class EverestUser {

  @JsonProperty("id")
  private String id;

  @JsonProperty("loginId")
  private String loginId;

  @JsonProperty("name")
  private Name name;

  @JsonProperty("contact")
  private EverestContact contact;

  @JsonProperty("address")
  private EverestAddress address;

  /**
   * Free name/value pairs, such as the company ("Company").
   */
  @JsonProperty("properties")
  private List<Property> properties = new ArrayList<>();

  /**
   * Boxed flags, so they are null when the answer leaves them out.
   */
  @JsonProperty("isCeo")
  private Boolean isCeo;

  @JsonProperty("isLite")
  private Boolean isLite;

  /**
   * Has no initializer, unlike properties, so a missing role list stays null rather than empty.
   */
  @JsonProperty("businessRoles")
  private List<String> businessRoles;

  @JsonProperty("applicationRoles")
  private List<String> applicationRoles;

  /**
   * Static, so Jackson can create it through its no-argument constructor without an outer
   * EverestUser.
   */
  @Data
  @NoArgsConstructor
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Name {
    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("familyName")
    private String familyName;
  }

  /**
   * One entry of properties. Callers find a value, for example the company, by matching name
   * across the list.
   */
  @Data
  @NoArgsConstructor
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Property {
    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;
  }
}
