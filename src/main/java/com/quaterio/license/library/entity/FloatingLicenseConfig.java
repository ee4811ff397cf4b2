/*
 * Describes a pool of floating licenses for a group, product profile and role. It records how many
 * licenses exist, how long one may be checked out, the expiration and maintenance dates, and
 * whether the pool is enabled and open for checkout. The issued licenses and per-checkout time
 * settings hang off it in two sets that start empty. getNumberOfOccupiedLicenses counts the
 * license set, while equals and hashCode read the separately stored numberOfOccupiedLicenses
 * field, which only its setter writes.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id", scope = FloatingLicenseConfig.class)

public class FloatingLicenseConfig {

	private long id;

	private long versionId;

	private Date expirationDate;

	private Date maintenanceDate;

	private int maxCheckoutTimeInHours;

	private int numberOfLicenses;

	/**
	 * Written only by setNumberOfOccupiedLicenses and read only by equals and hashCode; the getter
	 * does not return it.
	 */
	private int numberOfOccupiedLicenses;

	private Group group;

	private ProductProfile productProfile;

	private ProfileRole profileRole;

	private boolean enabled;

	private SystemUser systemUser;

	/**
	 * The live set is returned as-is by getFloatingLicenses, so adding or removing licenses
	 * through that reference changes the occupied count at once.
	 */
	private Set<FloatingLicense> floatingLicenses = new HashSet<FloatingLicense>();

	/**
	 * Unlike the license set, this one can be swapped wholesale by its setter, which stores the
	 * caller's set by reference.
	 */
	private Set<FloatingLicenseCheckoutConfig> floatingLicenseCheckoutConfigs = new HashSet<FloatingLicenseCheckoutConfig>();

	private boolean availableForCheckout;

	private Date createdDate;

	private Date modifiedDate;

	public FloatingLicenseConfig() {
	}

	/**
	 * Sets every scalar and reference field except id, versionId and numberOfOccupiedLicenses,
	 * which stay 0; the two sets keep their empty initial values.
	 */
	public FloatingLicenseConfig(boolean enabled, Date expirationDate, Date maintenanceDate, Group group,
			ProductProfile productProfile, ProfileRole profileRole, SystemUser systemUser, int numberOfLicenses,
			int maxCheckoutTimeInHours, boolean availableForCheckout, Date createdDate, Date modifiedDate) {
		this.enabled = enabled;
		this.expirationDate = expirationDate;
		this.maintenanceDate = maintenanceDate;
		this.group = group;
		this.productProfile = productProfile;
		this.profileRole = profileRole;
		this.systemUser = systemUser;
		this.numberOfLicenses = numberOfLicenses;
		this.maxCheckoutTimeInHours = maxCheckoutTimeInHours;
		this.availableForCheckout = availableForCheckout;
		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
	}

	/**
	 * Compares dates, group, profile and role through their own equals, with nulls matching only
	 * nulls. Both sets, enabled, versionId and systemUser are left out, which also keeps the check
	 * from walking into checkout configs that point back here.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FloatingLicenseConfig))
			return false;
		FloatingLicenseConfig other = (FloatingLicenseConfig) obj;
		if (expirationDate == null) {
			if (other.expirationDate != null)
				return false;
		} else if (!expirationDate.equals(other.expirationDate))
			return false;
		if (group == null) {
			if (other.group != null)
				return false;
		} else if (!group.equals(other.group))
			return false;
		if (id != other.id)
			return false;
		if (maintenanceDate == null) {
			if (other.maintenanceDate != null)
				return false;
		} else if (!maintenanceDate.equals(other.maintenanceDate))
			return false;
		if (maxCheckoutTimeInHours != other.maxCheckoutTimeInHours)
			return false;
		if (numberOfLicenses != other.numberOfLicenses)
			return false;
		if (numberOfOccupiedLicenses != other.numberOfOccupiedLicenses)
			return false;
		if (productProfile == null) {
			if (other.productProfile != null)
				return false;
		} else if (!productProfile.equals(other.productProfile))
			return false;
		if (profileRole == null) {
			if (other.profileRole != null)
				return false;
		} else if (!profileRole.equals(other.profileRole))
			return false;
		if (availableForCheckout != other.availableForCheckout)
			return false;
		if (createdDate == null) {
			if (other.createdDate != null)
				return false;
		} else if (!createdDate.equals(other.createdDate))
			return false;
		if (modifiedDate == null) {
			if (other.modifiedDate != null)
				return false;
		} else if (!modifiedDate.equals(other.modifiedDate))
			return false;
		return true;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public Set<FloatingLicenseCheckoutConfig> getFloatingLicenseCheckoutConfigs() {
		return floatingLicenseCheckoutConfigs;
	}

	public Set<FloatingLicense> getFloatingLicenses() {
		return floatingLicenses;
	}

	public Group getGroup() {
		return group;
	}

	public long getId() {
		return id;
	}

	public Date getMaintenanceDate() {
		return maintenanceDate;
	}

	public int getMaxCheckoutTimeInHours() {
		return maxCheckoutTimeInHours;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public int getNumberOfLicenses() {
		return numberOfLicenses;
	}

	/**
	 * Counts the licenses in the set rather than reading the stored field; with three licenses in
	 * the set it returns 3, whatever setNumberOfOccupiedLicenses last stored.
	 */
	public int getNumberOfOccupiedLicenses() {
		return floatingLicenses.size();
	}

	public ProductProfile getProductProfile() {
		return productProfile;
	}

	public ProfileRole getProfileRole() {
		return profileRole;
	}

	public SystemUser getSystemUser() {
		return systemUser;
	}

	public long getVersionId() {
		return versionId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((expirationDate == null) ? 0 : expirationDate.hashCode());
		result = prime * result + ((group == null) ? 0 : group.hashCode());
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((maintenanceDate == null) ? 0 : maintenanceDate.hashCode());
		// Int fields are added directly with no folding, since they already fit the hash width.
		result = prime * result + maxCheckoutTimeInHours;
		result = prime * result + numberOfLicenses;
		result = prime * result + numberOfOccupiedLicenses;
		result = prime * result + ((productProfile == null) ? 0 : productProfile.hashCode());
		result = prime * result + ((profileRole == null) ? 0 : profileRole.hashCode());
		// The constants 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (availableForCheckout ? 1231 : 1237);
		result = prime * result + ((createdDate == null) ? 0 : createdDate.hashCode());
		result = prime * result + ((modifiedDate == null) ? 0 : modifiedDate.hashCode());
		return result;
	}

	public boolean isAvailableForCheckout() {
		return availableForCheckout;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Since id is part of equals and hashCode, clearing it on an instance held in a hash-based set
	 * leaves it under its old hash.
	 */
	public void resetId() {
		id = 0;
	}

	public void setAvailableForCheckout(boolean availableForCheckout) {
		this.availableForCheckout = availableForCheckout;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * Replaces the set reference, so passing null makes getFloatingLicenseCheckoutConfigs return
	 * null afterwards.
	 */
	public void setFloatingLicenseCheckoutConfigs(Set<FloatingLicenseCheckoutConfig> floatingLicenseCheckoutConfigs) {
		this.floatingLicenseCheckoutConfigs = floatingLicenseCheckoutConfigs;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public void setMaintenanceDate(Date maintenanceDate) {
		this.maintenanceDate = maintenanceDate;
	}

	public void setMaxCheckoutTimeInHours(int maxCheckoutTime) {
		this.maxCheckoutTimeInHours = maxCheckoutTime;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void setNumberOfLicenses(int numberOfLicenses) {
		this.numberOfLicenses = numberOfLicenses;
	}

	/**
	 * Has no effect on getNumberOfOccupiedLicenses, which counts the license set; it changes only
	 * what equals and hashCode compare.
	 */
	public void setNumberOfOccupiedLicenses(int numberOfOccupiedLicenses) {
		this.numberOfOccupiedLicenses = numberOfOccupiedLicenses;
	}

	public void setProductProfile(ProductProfile productProfile) {
		this.productProfile = productProfile;
	}

	public void setProfileRole(ProfileRole profileRole) {
		this.profileRole = profileRole;
	}

	public void setSystemUser(SystemUser systemUser) {
		this.systemUser = systemUser;
	}

}
