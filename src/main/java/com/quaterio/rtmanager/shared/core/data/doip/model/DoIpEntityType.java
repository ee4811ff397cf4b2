/*
 * Maps each entity kind to a hyphenated text form, which getValue and toString return and
 * fromValue looks up when a config string is read.
 */
package com.quaterio.rtmanager.shared.core.data.doip.model;

public enum DoIpEntityType {
	DoIP_Entity("DoIP-Entity"),
	DoIP_Vehicle("DoIP-Vehicle"),
	DoIP_Group("DoIP-Group"),
	DoIP_Collection("DoIP-Collection");
	
	private String value;
	
	DoIpEntityType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
	
	/**
	 * parse expects the constant name such as DoIP_Group, not the hyphenated value.
	 */
	public static DoIpEntityType parse(String name) {
		return java.lang.Enum.valueOf(DoIpEntityType.class, name);
	}
	
	public static DoIpEntityType[] copyValues() {
		return values().clone();
	}
	
	@Override
	public String toString() {
		return this.value;
	}
	
	/**
	 * Matching ignores case, so "doip-vehicle" gives DoIP_Vehicle; null or unknown text throws
	 * IllegalArgumentException.
	 */
	public static DoIpEntityType fromValue(String value) {
		for(DoIpEntityType t: DoIpEntityType.copyValues()) {
			if(t.getValue().equalsIgnoreCase(value)) {
				return t;
			}
		}
		throw new IllegalArgumentException("No enum constant with "+ value);
	}
}
