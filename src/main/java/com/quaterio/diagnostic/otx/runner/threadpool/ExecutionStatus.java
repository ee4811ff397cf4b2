/*
 * Lists the lifecycle states of a procedure execution, with lookup by name and a copy of the
 * constant array.
 */
package com.quaterio.diagnostic.otx.runner.threadpool;

public enum ExecutionStatus {
	PENDING, RUNNING, ENDED, FAILURE, UNEXPECTED_FAILURE, CANCELLED;
	public static ExecutionStatus fromString(String value) {
		return Enum.valueOf(ExecutionStatus.class, value);
	}

	public static ExecutionStatus[] copyValues() {
		return ExecutionStatus.values().clone();
	}

}
