package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements;

import asam.d.MCDDbLogicalLink;

/**
 * Describes a CreatedLogicalLink (incorporates user and MCD-specific data).
 */
public class McdLinkDescriptor {

	/**
	 * Fields are assigned only in the constructor and there are no setters. Null arguments are
	 * stored as given.
	 */
	private String userId;
	private String linkName;
	private String variantName;
	private MCDDbLogicalLink dbLink;
	private String vciName;
	private String resSn;

	/**
	 * Instantiates a new mcd logical link descriptor.
	 *
	 * @param userId the user id
	 * @param linkName the link name
	 * @param variantName the variant name
	 * @param dbLink the db link
	 * @param vciName the vci name
	 * @param resSn the res sn
	 */
	public McdLinkDescriptor(String userId, String linkName,
			String variantName, MCDDbLogicalLink dbLink, String vciName,
			String resSn) {
		super();
		this.userId = userId;
		this.linkName = linkName;
		this.variantName = variantName;
		this.dbLink = dbLink;
		this.vciName = vciName;
		this.resSn = resSn;
	}

	/**
	 * Gets the user id.
	 *
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Gets the link name.
	 *
	 * @return the linkName
	 */
	public String getLinkName() {
		return linkName;
	}

	/**
	 * Gets the variant name.
	 *
	 * @return the variantName
	 */
	public String getVariantName() {
		return variantName;
	}

	/**
	 * Gets the db link.
	 *
	 * @return the dbLink
	 */
	public MCDDbLogicalLink getDbLink() {
		return dbLink;
	}

	/**
	 * Gets the vci name.
	 *
	 * @return the vciName
	 */
	public String getVciName() {
		return vciName;
	}

	/**
	 * Gets the resSN.
	 *
	 * @return the resSN
	 */
	public String getResSn() {
		return resSn;
	}

	@Override
	public String toString() {
		// dbLink is left out, so only the string fields appear; null fields print as "null".
		return "McdLinkDescriptor [userID=" + userId + ", linkName="
				+ linkName + ", variantName=" + variantName + ", vciName="
				+ vciName + ", resSN=" + resSn + "]";
	}
	
	
}
