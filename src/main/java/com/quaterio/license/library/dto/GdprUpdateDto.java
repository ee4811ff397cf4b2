package com.quaterio.license.library.dto;

import com.quaterio.license.library.entity.GdprConsentStatus;

/**
 *
 * This DTO object carries a user's GDPR consent update.
 *
 */

public class GdprUpdateDto {

  /**
  * 
  * User email.
  */
  private String email;

  /**
   * GDPR consent status.
   */
  private GdprConsentStatus gdprConsentStatus;

  /**
   * User can enter comments.
   */
  private String comments;

  /**
  * 
  *  What is the operation to perform ?
  */
  private String gdprOperation;
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    GdprUpdateDto other = (GdprUpdateDto) obj;
    if (comments == null) {
      if (other.comments != null) {
        return false;
      }
    } else if (!comments.equals(other.comments)) {
      return false;
    }
    if (email == null) {
      if (other.email != null) {
        return false;
      }
    } else if (!email.equals(other.email)) {
      return false;
    }
    if (gdprConsentStatus != other.gdprConsentStatus) {
      return false;
    }
    return true;
  }

  /**
   * @return the comments
   */
  public String getComments() {
    return comments;
  }

  /**
   * @return the email
   */
  public String getEmail() {
    return email;
  }

  /**
   * @return the gdprConsentStatus
   */
  public GdprConsentStatus getGdprConsentStatus() {
    return gdprConsentStatus;
  }

  /**
   * @return the gdprOperation
   */
  public String getGdprOperation() {
    return gdprOperation;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((comments == null) ? 0 : comments.hashCode());
    result = prime * result + ((email == null) ? 0 : email.hashCode());
    result = prime * result
        + ((gdprConsentStatus == null) ? 0 : gdprConsentStatus.hashCode());
    return result;
  }

  /**
   * @param comments
   *          the comments to set
   */
  public void setComments(String comments) {
    this.comments = comments;
  }

  /**
   * @param email
   *          the email to set
   */
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * @param gdprConsentStatus
   *          the gdprConsentStatus to set
   */
  public void setGdprConsentStatus(GdprConsentStatus gdprConsentStatus) {
    this.gdprConsentStatus = gdprConsentStatus;
  }

  /**
   * @param gdprOperation
   *          the gdprOperation to set
   */
  public void setGdprOperation(String gdprOperation) {
    this.gdprOperation = gdprOperation;
  }

  /**
   * Creates an update with the given values.
   *
   * @param email the user email
   * @param gdprConsentStatus the consent status
   * @param comments the comments
   * @param gdprOperation the operation to perform
   */
  public GdprUpdateDto(String email, GdprConsentStatus gdprConsentStatus,
      String comments, String gdprOperation) {
    super();
    this.email = email;
    this.gdprConsentStatus = gdprConsentStatus;
    this.comments = comments;
    this.gdprOperation = gdprOperation;
  }

  public GdprUpdateDto() {
    super();
  }

}
