/*
 * ProgressMonitor that tracks nothing: every call only logs the same info message saying no
 * monitor is set. isCanceled always reports false, so work run with it can't be cancelled through
 * this monitor.
 */
package com.quaterio.rtmanager.core.rtmanager.progressmonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.core.ProgressMonitor;

public class NullProgressMonitor implements ProgressMonitor {

	private static final String message = "No progress monitor is set";
	private static final Logger log = LoggerFactory.getLogger(NullProgressMonitor.class);

	@Override
	public void beginTask(String name, int totalWork) {
		log.info(message);
	}

	@Override
	public void internalWorked(double work) {
		log.info(message);
	}

	@Override
	public boolean isCanceled() {
		// Returning false lets callers that poll for cancellation run to completion.
		log.info(message);
		return false;
	}

	@Override
	public void setCanceled(boolean value) {
		log.info(message);
	}

	@Override
	public void done() {
		log.info(message);		
	}

	@Override
	public void setTaskName(String name) {
		log.info(message);
	}

	@Override
	public void subTask(String name) {
		log.info(message);
	}

	@Override
	public void worked(int work) {
		log.info(message);
	}

}
