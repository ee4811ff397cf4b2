/*
 * A collection of interval elements with a long count, a raw List of the elements, lookup by long
 * index, and sorting.
 */
package com.jalsazo.interfaces.dm;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.util.Comparator;
import java.util.List;

public interface IDbIntervalElements {
	public abstract long getCount();
	public abstract List getIntervalElemtents();
	public abstract IDbIntervalElement getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
	/**
	 * sort takes a raw Comparator, so the compiler does not check that it matches the stored
	 * element type.
	 */
	public abstract void sort(Comparator comp);
}
