/*
 * Holds one access level tied to a feature by numeric id, and Jackson skips unknown JSON
 * properties when reading it. Equality and hashing use only the name, accessLevelId and featureId.
 * The storage id and version can therefore change without moving an instance inside a hash-based
 * set. The class offers no id setter, only resetId, which clears it to 0.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id", scope = AccessLevel.class)
public class AccessLevel {

	private long id;

	private int version;

	private String accessLevelName;

	private long accessLevelId;

	private long featureId;

	public AccessLevel() {
	}

	public AccessLevel(String accessLevelName, long accessLevelId, long featureId) {
		super();
		this.accessLevelName = accessLevelName;
		this.accessLevelId = accessLevelId;
		this.featureId = featureId;
	}

	/**
	 * Two levels match when accessLevelId, featureId and name agree, with two null names counting
	 * as equal; id and version are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof AccessLevel))
			return false;
		AccessLevel other = (AccessLevel) obj;
		if (accessLevelId != other.accessLevelId)
			return false;
		if (accessLevelName == null) {
			if (other.accessLevelName != null)
				return false;
		} else if (!accessLevelName.equals(other.accessLevelName))
			return false;

		if (featureId != other.featureId)
			return false;

		return true;
	}

	public long getAccessLevelId() {
		return accessLevelId;
	}

	public String getAccessLevelName() {
		return accessLevelName;
	}

	public long getFeatureId() {
		return featureId;
	}

	public long getId() {
		return id;
	}

	public int getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded into an int by XOR of its high and low halves; for accessLevelId 5,
		// a null name and featureId 7, the running result goes 36, then 1116, then 34603.
		result = prime * result + (int) (accessLevelId ^ (accessLevelId >>> 32));
		result = prime * result + ((accessLevelName == null) ? 0 : accessLevelName.hashCode());
		result = prime * result + (int) (featureId ^ (featureId >>> 32));
		return result;
	}

	public void resetId() {
		id = 0;
	}

	public void setAccessLevelId(long accessLevelId) {
		this.accessLevelId = accessLevelId;
	}

	public void setAccessLevelName(String accessLevelName) {
		this.accessLevelName = accessLevelName;
	}

	public void setFeatureId(long featureId) {
		this.featureId = featureId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "AccessLevel [id=" + id + ", version=" + version + ", accessLevelName=" + accessLevelName
				+ ", accessLevelId=" + accessLevelId + ", featureId=" + featureId + "]";
	}

}
