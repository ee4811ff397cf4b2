/*
 * Holds one user's consent record for the GDPR policy, read by Jackson from server JSON with
 * unknown fields ignored.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A user's consent to the GDPR licence policy.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class GdprConsent {
	private long id;
	/**
	 * A consent whose JSON has no status stays PENDING.
	 */
	private GdprConsentStatus status = GdprConsentStatus.PENDING;
	private User user;
}
