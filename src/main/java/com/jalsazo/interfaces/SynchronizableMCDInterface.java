package com.jalsazo.interfaces;

/**
 * Objects whose PDU API timestamps can be synchronized with the startup
 * timestamp and time offset of the PDU API.
 */
public interface SynchronizableMCDInterface {
	
	public abstract long getPduApiStartupTimestamp();
	
	public abstract long getPduTimeOffset();
	
	/**
	 * Adjusts this object's PDU timestamps using the startup timestamp and offset from the two
	 * getters above.
	 */
	public abstract void synchronizePduTimeStampTerms();	
	
}
