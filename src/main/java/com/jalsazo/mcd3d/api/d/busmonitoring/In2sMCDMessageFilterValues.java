/*
 * Stands in for a collection of message filter values without holding any. Every method only
 * writes a debug log entry, so adds and removes have no effect, the count reads 0 and index
 * lookups return null. MessageFilter hands out a new instance of this class for its masks and for
 * its patterns.
 */
package com.jalsazo.mcd3d.api.d.busmonitoring;

import asam.d.MCDMessageFilterValues;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

public class In2sMCDMessageFilterValues extends In2sMCDNamedCollection implements MCDMessageFilterValues {

	private static final long serialVersionUID = 1L;
	
	private static final String NOT_SUPPORTED_MESSAGE = "MessageFilters are not supported yet.";

	@Override
	public void add(MCDValue value) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
	}

	@Override
	public long getCount() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		// Stays 0 whatever was passed to add, since nothing is stored.
		return 0;
	}

	@Override
	public MCDValue getItemByIndex(long index) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return null;
	}

	@Override
	public int getObjectType() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public void remove(MCDValue value) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
	}

	@Override
	public void removeAll() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
	}

	@Override
	public void removeByIndex(long index) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
	}

}
