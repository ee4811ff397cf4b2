/*
 * Holds a checkout time for a floating license configuration and points back to that
 * configuration; the one-argument constructor sets only the time and leaves the link to
 * setFloatingLicenseConfig.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id", scope = FloatingLicenseCheckoutConfig.class)

public class FloatingLicenseCheckoutConfig {

	private long id;

	private int checkoutTime;

	/**
	 * Back-reference to the owning configuration, whose own equals and hashCode leave out its
	 * checkout-config set, so comparing or hashing here does not loop back into this object.
	 */
	private FloatingLicenseConfig floatingLicenseConfig;

	public FloatingLicenseCheckoutConfig() {
	}

	public FloatingLicenseCheckoutConfig(int checkoutTime) {
		super();
		this.checkoutTime = checkoutTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FloatingLicenseCheckoutConfig))
			return false;
		FloatingLicenseCheckoutConfig other = (FloatingLicenseCheckoutConfig) obj;
		if (checkoutTime != other.checkoutTime)
			return false;
		// The configuration is matched by identity, not by its equals, so two entries agree only
		// when they point at the very same configuration instance or both hold null.
		if (floatingLicenseConfig != other.floatingLicenseConfig)
			return false;
		if (id != other.id)
			return false;
		return true;
	}

	public int getCheckoutTime() {
		return checkoutTime;
	}

	public FloatingLicenseConfig getFloatingLicenseConfig() {
		return floatingLicenseConfig;
	}

	public long getId() {
		return id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (checkoutTime ^ (checkoutTime >>> 32));
		result = prime * result + ((floatingLicenseConfig == null) ? 0 : floatingLicenseConfig.hashCode());
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	public void setCheckoutTime(int checkoutTime) {
		this.checkoutTime = checkoutTime;
	}

	public void setFloatingLicenseConfig(FloatingLicenseConfig floatingLicenseConfig) {
		this.floatingLicenseConfig = floatingLicenseConfig;
	}

}
