/*
 * Models a feature as a node in a tree, linked to its parent and children, and holding its
 * versions, access levels and product profiles. Equality and hashing rest on id, name and stringId
 * only, so comparing or hashing never walks the tree links or the held sets. The version and
 * access-level sets belong to the instance: the constructor and setters copy elements into them
 * rather than keeping the caller's set.
 */
package com.quaterio.license.library.entity;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "@id", scope = Feature.class)
public class Feature {

	private long id;

	private Set<Feature> children = new HashSet<>();

	private Timestamp versionTime;

	private Feature parent;

	private String name;

	private String stringId;

	private boolean isCustomerConfig = false;

	/**
	 * Starts null and stays null until setProductProfiles is called, unlike the other sets, which
	 * start empty.
	 */
	private Set<ProductProfile> productProfiles;

	private Set<FeatureVersion> featureVersion = new HashSet<FeatureVersion>();

	private Set<AccessLevel> accessLevel = new HashSet<AccessLevel>();

	public Feature() {
	}

	public Feature(String name, String stringId, Feature parent, Set<Feature> children, Set<FeatureVersion> featureVer,
			Set<AccessLevel> accessLevel) {
		super();
		this.name = name;
		this.stringId = stringId;
		this.parent = parent;

		// A non-null children set is kept by reference, so the caller and this node share it;
		// versions and access levels below are copied instead.
		if (children != null) {
			this.children = children;
		}

		if (featureVer != null) {
			this.featureVersion.addAll(featureVer);
		}

		if (accessLevel != null) {
			this.accessLevel.addAll(accessLevel);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Feature))
			return false;
		Feature other = (Feature) obj;
		if (id != other.id)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (stringId == null) {
			if (other.stringId != null)
				return false;
		} else if (!stringId.equals(other.stringId))
			return false;

		return true;
	}

	public Set<AccessLevel> getAccessLevel() {
		return accessLevel;
	}

	public Set<Feature> getChildren() {
		return children;
	}

	public Set<FeatureVersion> getFeatureVersion() {
		return featureVersion;
	}

	public long getId() {
		return id;
	}

	public boolean getIsCustomerConfig() {
		return isCustomerConfig;
	}

	public String getName() {
		return name;
	}

	public Feature getParent() {
		return parent;
	}

	public Set<ProductProfile> getProductProfiles() {
		return productProfiles;
	}

	public String getStringId() {
		return stringId;
	}

	public Timestamp getVersionTime() {
		return versionTime;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((stringId == null) ? 0 : stringId.hashCode());
		return result;
	}

	/**
	 * Because id is part of equals and hashCode, resetting it on an instance already held in a
	 * hash-based set leaves it filed under its old hash; remove it first and add it back after.
	 */
	public void resetId() {
		id = 0;
	}

	/**
	 * Replaces the contents in place, so a set obtained earlier from getAccessLevel sees the new
	 * elements; the argument must be non-null because addAll iterates it.
	 */
	public void setAccessLevel(Set<AccessLevel> accessLevel) {
		this.accessLevel.clear();
		this.accessLevel.addAll(accessLevel);
	}

	public void setChildren(Set<Feature> children) {
		this.children.clear();
		this.children.addAll(children);
	}

	public void setFeatureVersion(Set<FeatureVersion> featureVersion) {
		this.featureVersion.clear();
		this.featureVersion.addAll(featureVersion);
	}

	public void setIsCustomerConfig(boolean isCustomerConfig) {
		this.isCustomerConfig = isCustomerConfig;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(Feature parent) {
		this.parent = parent;
	}

	public void setProductProfiles(Set<ProductProfile> productProfiles) {
		this.productProfiles = productProfiles;
	}

	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

	@Override
	public String toString() {
		// Children are printed through their own toString, so the output covers the whole subtree;
		// the parent is left out, so the walk never turns back up the tree.
		return "Feature [id=" + id + ", versionTime=" + versionTime + ", name=" + name + ", stringId=" + stringId
				+ ", children=" + children + ", isCustomerConfig=" + isCustomerConfig + "]";
	}

}
