/*
 * Records one version of a feature, keyed to it by numeric featureId, with an update file
 * reference, a data-update flag, a comment and the user behind it. The two-argument constructor
 * sets the version text and feature id, and the four-argument one chains to it before adding the
 * file reference and flag. Equality and hashing use id, featureId and the version text, leaving
 * out the user, comment and file details.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id", scope = FeatureVersion.class)
public class FeatureVersion {

	private long id;

	private SystemUser systemUser;

	/**
	 * A numeric counter kept apart from the featureVersion text; it can be read through getVersion
	 * but has no setter.
	 */
	private long version;

	private String featureVersion;

	private long featureId;

	private String updateFileReference;

	private boolean isDataUpdate;

	private String updateComment;

	public FeatureVersion() {
	}

	public FeatureVersion(String featureVersion, long featureId) {
		super();
		this.featureVersion = featureVersion;
		this.featureId = featureId;
	}

	public FeatureVersion(String featureVer, long featureId, String updateFilePath, boolean isDataUpdate) {
		this(featureVer, featureId);
		this.updateFileReference = updateFilePath;
		this.isDataUpdate = isDataUpdate;
	}

	/**
	 * Two entries with the same text for the same feature still differ unless their ids also
	 * match, so two unsaved copies that both have id 0 compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FeatureVersion))
			return false;
		FeatureVersion other = (FeatureVersion) obj;
		if (featureId != other.featureId)
			return false;
		if (featureVersion == null) {
			if (other.featureVersion != null)
				return false;
		} else if (!featureVersion.equals(other.featureVersion))
			return false;
		if (id != other.id)
			return false;
		return true;
	}

	public long getFeatureId() {
		return featureId;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public long getId() {
		return id;
	}

	public SystemUser getSystemUser() {
		return systemUser;
	}

	public String getUpdateComment() {
		return updateComment;
	}

	public String getUpdateFileReference() {
		return updateFileReference;
	}

	public long getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (featureId ^ (featureId >>> 32));
		result = prime * result + ((featureVersion == null) ? 0 : featureVersion.hashCode());
		// Because id is folded in, resetId changes the hash; an instance held in a hash-based set
		// must be removed before the reset and added back after.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	public boolean isDataUpdate() {
		return isDataUpdate;
	}

	public void resetId() {
		id = 0;
	}

	public void setDataUpdate(boolean isDataUpdate) {
		this.isDataUpdate = isDataUpdate;
	}

	public void setFeatureId(long featureId) {
		this.featureId = featureId;
	}

	public void setFeatureVersion(String featureVersion) {
		this.featureVersion = featureVersion;
	}

	public void setSystemUser(SystemUser systemUser) {
		this.systemUser = systemUser;
	}

	public void setUpdateComment(String updateComment) {
		this.updateComment = updateComment;
	}

	public void setUpdateFileReference(String updateFileReference) {
		this.updateFileReference = updateFileReference;
	}

	@Override
	public String toString() {
		return "FeatureVersion [id=" + id + ", featureVersion=" + featureVersion + ", featureId=" + featureId
				+ ", updateFileReference=" + updateFileReference + ", isDataUpdate=" + isDataUpdate
				+ ", updateComment=" + updateComment + "]";
	}

}
