package com.quaterio.license.library.api.impl;

/**
 * The Reason of request for License file to request.
 * 
 *         Changes: Reason of request is like OrderNo, Trail License, System
 *         Changes, other
 */
public enum ReasonOfRequest {
	/**
	 * The codes are given explicitly rather than taken from ordinal(), so reordering or inserting
	 * constants keeps 1 to 4 unchanged.
	 */
	ORDER_NUMBER(1), TRIAL_LICENSE(2), SYSTEM_CHANGED(3), OTHER_REQUEST(4);

	// Declaring private variable for getting values
	private final int value;

	/**
	 * Parameterized constructor to provide the value of the enum
	 * 
	 * @param value to be set.
	 */
	ReasonOfRequest(int value) {
		this.value = value;
	}

	/**
	 * Get the value of the Enum
	 * 
	 * @return int-value in Enum
	 */
	public int getValue() {
		return value;
	}
}
