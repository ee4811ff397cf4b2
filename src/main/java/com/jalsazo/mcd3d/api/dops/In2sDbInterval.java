package com.jalsazo.mcd3d.api.dops;

/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbInterval</b>
 * <p/>
 * An interval with lower and upper limits and their interval types.
 */
public interface In2sDbInterval {

	/**
	 * Each bound has its own type, and limits are returned as strings.
	 */
	public int getLowerIntervalType();
	public String getLowerLimit();

	public int getUpperIntervalType();
	public String getUpperLimit();
	
}
