/*
 * Stands in for a monitoring link's message filter collection; MonitoringLink.getMessageFilters
 * returns a new instance of it on each call. Every method writes a debug log entry and stores
 * nothing, so the count stays 0, index lookups return null and removals do nothing.
 */
package com.jalsazo.mcd3d.api.d.busmonitoring;

import asam.d.MCDMessageFilter;
import asam.d.MCDMessageFilters;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

public class In2sMCDMessageFilters extends In2sMCDNamedCollection implements MCDMessageFilters {

	private static final long serialVersionUID = 1L;

	private static final String NOT_SUPPORTED_MESSAGE = "MessageFilters are not supported yet.";

	@Override
	public MCDMessageFilter addByFilterType(int filterType) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		// Each call returns a new MessageFilter that is not kept, so it never shows up through
		// getItemByIndex, and filterType is ignored.
		return new MessageFilter();
	}

	@Override
	public long getCount() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public MCDMessageFilter getItemByIndex(long index) {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return null;
	}

	@Override
	public int getObjectType() {
		In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, NOT_SUPPORTED_MESSAGE);
		return 0;
	}

	@Override
	public void remove(MCDMessageFilter filter) {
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
