/*
 * Supplies integer ids on request; ProcedureExecutionRunnable uses it to number its results.
 */
package com.quaterio.diagnostic.otx.runner.threadpool;

public interface ExecutionIdProvider {
	public int nextId();

}
