/*
 * Checked exception with only no-argument, message and message-plus-cause constructors;
 * ProcedureExecutionHandler wraps it in a TaskException when a task submission fails.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class ScheduleException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScheduleException() {
		super();
	}

	

	public ScheduleException(String message, Throwable cause) {
		super(message, cause);
	}

	public ScheduleException(String message) {
		super(message);
	}

	

}
