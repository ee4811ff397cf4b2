/*
 * Receives progress from a long task through begin, worked, subtask and done calls. It also
 * carries a canceled flag that can be both set and queried. UNKNOWN is an int constant of -1.
 */
package com.jalsazo.interfaces;

public interface IProgressMonitor {
	
	public static final int UNKNOWN = -1;
	
	public abstract void beginTask(String name, int totalWork);

	public abstract void done();

	public abstract void internalWorked(double work);

	public abstract boolean isCanceled();

	public abstract void setCanceled(boolean value);

	public abstract void setTaskName(String name);

	public abstract void subTask(String name);

	public abstract void worked(int work);
}
