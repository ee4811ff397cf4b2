/*
 * One text table entry: a short label for a value interval bounded by lower and upper limits, each
 * with an RtLimitType, given as objects, strings or an Interval.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public interface RtDbTexttableEntry extends DbObject {

    RtLimitType getLowerLimitType();
    
    RtLimitType getUpperLimitType();
    
    Object getLowerLimit();
    
    Object getUpperLimit();
        
    String getLowerLimitValueAsString();
    
    String getUpperLimitValueAsString();
    
    /** Textual representation of the interval. */
    String getIntervalString(int dataType);
    
    String getShortLabel();
    
    Interval getInterval();

    /**
	 * Type of limit.
	 */
	@Keep
	@KeepClassMembers
	enum RtLimitType {
		/**
		 * Each limit type carries a fixed string form from getStringRepresentation; toString is
		 * not overridden and still gives the constant name.
		 */
		Open("eLIMIT_OPEN"),
		Closed("eLIMIT_CLOSED"),
		Infinite("eLIMIT_INFINITE");
		
		public String getStringRepresentation() {
			return representation;
		}
		private String representation;
		RtLimitType(String stringForm) {
			representation = stringForm;
		}
	}
}
