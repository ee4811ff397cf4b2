/*
 * A progress-reporting callback: beginTask starts a counted task, worked or internalWorked advance
 * it, isCanceled polls for cancellation and done ends it.
 */
package com.quaterio.rtmanager.shared.core;

public interface  ProgressMonitor {
	void beginTask(String task, int iCount);

	void setTaskName(String description);

	void internalWorked(double number);

	boolean isCanceled();

	void setCanceled(boolean value);   
	
	void done();

	void worked(int i);

	void subTask(String string);
}
