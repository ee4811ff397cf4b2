/*
 * Result outcome kinds, each with a hyphenated label that toString returns. parse expects the
 * constant name such as ALL_POSITIVE; a label such as ALL-POSITIVE throws
 * IllegalArgumentException.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import java.io.Serializable;

import proguard.annotation.Keep;

@Keep
public enum RtResultType implements Serializable {
	ALL_FAILED("ALL-FAILED"),
	ALL_INVALID("ALL-INVALID"),
	ALL_NEGATIVE("ALL-NEGATIVE"),
	ALL_POSITIVE("ALL-POSITIVE"),
	FAILED("FAILED"),
	INVALID("INVALID"),
	NEGATIVE("NEGATIVE"),
	POSITIVE("POSITIVE");
	
	private String label;
	
	RtResultType(String label) {
		this.label = label;
	}
	
	public static RtResultType parse(String name) {
		return java.lang.Enum.valueOf(RtResultType.class, name);
	}
	
	@Override
	public String toString() {
		return label;
	}
	
	/**
	 * Returns a fresh array on each call, so a caller may change it without affecting others.
	 */
	public static RtResultType[] copyValues() {
		return values().clone();
	}
}
