package com.quaterio.rtmanager.shared.core.data.elements;

/**
 * A value interval with its limits and their types (open, closed, infinite).
 */
public interface Interval {

	String getLowerLimit();

	String getLowerLimitType();

	String getUpperLimit();

	String getUpperLimitType();
}
