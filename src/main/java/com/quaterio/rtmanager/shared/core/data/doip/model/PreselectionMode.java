package com.quaterio.rtmanager.shared.core.data.doip.model;

public enum PreselectionMode {
	NONE("None"),
	VIN("VIN"),
	EI("EID");
	
	private String label;
	
	PreselectionMode(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Expects the constant name, e.g. "EI". The label "EID" throws IllegalArgumentException.
	 */
	public static PreselectionMode parse(String name) {
		return java.lang.Enum.valueOf(PreselectionMode.class, name);
	}
	
	public static PreselectionMode[] copyValues() {
		return values().clone();
	}
	
	/**
	 * Changes the label of the shared constant for every user, including what toConfigString
	 * writes.
	 */
	public void setLabel(String label) {
		this.label = label;
	}
}
