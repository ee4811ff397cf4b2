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
	 * Accepts the label that toConfigString writes, e.g. "EID", or the constant name, e.g. "EI".
	 * Any other name throws IllegalArgumentException.
	 */
	public static PreselectionMode parse(String name) {
		for (PreselectionMode mode : values()) {
			if (mode.label.equals(name)) {
				return mode;
			}
		}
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
