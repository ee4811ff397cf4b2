/*
 * Represents one floating license held by a user on a given hardware id. It is tied to its
 * configuration by floatingLicenseConfigId and carries the product profile and role it grants,
 * plus creation and expiry dates. New instances start enabled, and the full constructor sets every
 * field except id, which setId writes. Equality and hashing take createdOn, the config id,
 * hardwareId, id and userId, so the expiry date, enabled flag, profile and role can change without
 * disturbing lookups in a hash-based set.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id", scope = FloatingLicense.class)
public class FloatingLicense {

	private long id;

	private long floatingLicenseConfigId;

	private String hardwareId;

	private long userId;

	private Date createdOn;

	private Date expiringOn;

	/**
	 * Defaults to true for the no-argument constructor; the full constructor overrides it with its
	 * argument.
	 */
	private boolean enabled = true;

	private ProductProfile productProfile;

	private ProfileRole profileRole;

	public FloatingLicense() {
	}

	public FloatingLicense(long floatingLicenseConfigId, String hardwareId, long userId, Date createdOn, Date expiringOn,
			boolean enabled, ProductProfile productProfile, ProfileRole profileRole) {
		this.floatingLicenseConfigId = floatingLicenseConfigId;
		this.hardwareId = hardwareId;
		this.userId = userId;
		this.createdOn = createdOn;
		this.expiringOn = expiringOn;
		this.enabled = enabled;
		this.productProfile = productProfile;
		this.profileRole = profileRole;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FloatingLicense))
			return false;
		FloatingLicense other = (FloatingLicense) obj;
		// Dates compare by their millisecond value through Date.equals, and a null createdOn
		// matches only another null.
		if (createdOn == null) {
			if (other.createdOn != null)
				return false;
		} else if (!createdOn.equals(other.createdOn))
			return false;
		if (floatingLicenseConfigId != other.floatingLicenseConfigId)
			return false;
		if (hardwareId == null) {
			if (other.hardwareId != null)
				return false;
		} else if (!hardwareId.equals(other.hardwareId))
			return false;
		if (id != other.id)
			return false;
		if (userId != other.userId)
			return false;
		return true;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public Date getExpiringOn() {
		return expiringOn;
	}

	public long getFloatingLicenseConfigId() {
		return floatingLicenseConfigId;
	}

	public String getHardwareId() {
		return hardwareId;
	}

	public long getId() {
		return id;
	}

	public ProductProfile getProductProfile() {
		return productProfile;
	}

	public ProfileRole getProfileRole() {
		return profileRole;
	}

	public long getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		// For config id 2, userId 3, id 0, and null createdOn and hardwareId, the running result
		// goes 31, 963, 29853, 925443 and finally 28688736.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((createdOn == null) ? 0 : createdOn.hashCode());
		result = prime * result + (int) (floatingLicenseConfigId ^ (floatingLicenseConfigId >>> 32));
		result = prime * result + ((hardwareId == null) ? 0 : hardwareId.hashCode());
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (userId ^ (userId >>> 32));
		return result;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setExpiringOn(Date expiringOn) {
		this.expiringOn = expiringOn;
	}

	public void setFloatingLicenseConfigId(long floatingLicenseConfigId) {
		this.floatingLicenseConfigId = floatingLicenseConfigId;
	}

	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}

	/**
	 * Because id takes part in equals and hashCode, setting it on an instance already in a
	 * hash-based set strands it under its old hash.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setProductProfile(ProductProfile productProfile) {
		this.productProfile = productProfile;
	}

	public void setProfileRole(ProfileRole profileRole) {
		this.profileRole = profileRole;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
