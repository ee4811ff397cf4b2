/*
 * Stands in for a single message filter that keeps only its enabled flag. Each method writes a
 * debug log entry: enableMessageFilter stores the flag and isMessageFilterEnabled returns it. The
 * other getters return 0 or a new empty value collection, and both setters discard their argument.
 */
package com.jalsazo.mcd3d.api.d.busmonitoring;

import asam.d.MCDMessageFilter;
import asam.d.MCDMessageFilterValues;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;

public class MessageFilter implements MCDMessageFilter {

	private static final String NOT_SUPPORTED_MESSAGE = "MessageFilters are not supported yet.";
	
	/**
	 * Starts false, so a new filter reads as disabled until enableMessageFilter(true) is called on
	 * that same instance.
	 */
	private boolean enabled = false;

	@Override
	public void enableMessageFilter(boolean enable) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		enabled = enable;
	}

	@Override
	public long getFilterCompareSize() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public long getFilterId() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public MCDMessageFilterValues getFilterMasks() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		// Each call returns a new collection, and its add ignores values, so masks cannot be built
		// up here; getFilterPatterns behaves the same way.
		return new In2sMCDMessageFilterValues();
	}

	@Override
	public MCDMessageFilterValues getFilterPatterns() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return new In2sMCDMessageFilterValues();
	}

	@Override
	public int getFilterType() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public int getObjectType() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public boolean isMessageFilterEnabled() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return enabled;
	}

	@Override
	public void setFilterCompareSize(long compareSize) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
	}

	@Override
	public void setFilterType(int filterType) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
	}

}
