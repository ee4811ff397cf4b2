/*
 * Progress-monitor base whose callbacks all do nothing, so isCanceled always reports false;
 * subclasses must only implement setTaskName.
 */
package com.quaterio.diagnostic.otx.runner.model;

public abstract class AbstractOtxProjectProgressMonitor {

	public void beginTask(String name, int totalWork) {}

	public void done() {}

	public void internalWorked(double work) {}

	public boolean isCanceled() { return false; }

	public void setCanceled(boolean value) {}

	public abstract void setTaskName(String name);

	public void subTask(String name){}

	public void worked(int work) {}

}
