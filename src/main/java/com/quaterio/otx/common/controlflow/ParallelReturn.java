/*
 * Mutable holder that pairs a caught exception with a return flag.
 */
package com.quaterio.otx.common.controlflow;

public class ParallelReturn {

	public Exception exception = null;
	public boolean isReturn = false;

}
