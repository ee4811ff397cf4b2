package com.quaterio.license.library.entity;

/**
 * State of a user's GDPR consent.
 */
public enum GdprConsentStatus {
	PENDING, ACCEPTED, REJECTED
}
