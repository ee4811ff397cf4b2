/*
 * Casts an object to Boolean when it is one and otherwise returns a fixed default of false or
 * true, so null and non-Boolean values both give the default.
 */
package com.quaterio.otx.util.java;

public class DefaultNullCheckValues {
	public static Boolean getDefaultFalseBooleanCastValue(Object pList) {
		Boolean returnLock = false;
		if (pList != null && Boolean.class.isInstance(pList)) {
			returnLock = (Boolean) pList;
		}
		return returnLock;
	}

	public static Boolean getDefaultTrueBooleanCastValue(Object pList) {
		Boolean returnLock = true;
		if (pList != null && Boolean.class.isInstance(pList)) {
			returnLock = (Boolean) pList;
		}
		return returnLock;
	}
}
