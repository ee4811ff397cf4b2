/*
 * Receives the progress of a primitive execution: each result, errors, job text and progress
 * percentages, plus a call after the terminating results. McdPrimitiveExecution and
 * PrimitiveEventHandler call it in the order of the listener list.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDError;
import asam.d.MCDResult;

import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;

public interface McdPrimitiveListener {

	public RtDiagComListener getListener();
	/**
	 * Called once the final results of an execution have been delivered.
	 */
	public void onPrimitiveStart(McdLogicalLink link, McdPrimitiveExecution exec);
	
	/**
	 * last receives the repetition flag from fetched results, true from executeSync, and false
	 * with a null result at the start of executeAsync.
	 */
	public void onResult(McdLogicalLink link, McdPrimitiveExecution exec, MCDResult result, boolean last);
	
	/**
	 * PrimitiveEventHandler sends errors with a null result and false.
	 */
	public void onError(McdLogicalLink link, McdPrimitiveExecution exec, MCDResult result, boolean last, MCDError error);

	public void onJobInfo(McdLogicalLink link, McdPrimitiveExecution exec, String info);
	
	public void onProgressInfo(McdLogicalLink link, McdPrimitiveExecution exec, short percent);
}
