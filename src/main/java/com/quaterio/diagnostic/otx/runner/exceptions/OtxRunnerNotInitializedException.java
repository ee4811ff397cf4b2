/*
 * Unchecked exception whose only constructor uses the fixed MESSAGE text;
 * ProcedureExecutionHandler throws it when the runner reports that it is not initialized.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

public class OtxRunnerNotInitializedException extends RuntimeException {
	private static final String MESSAGE = "Otx Runner is not initialized properly";
	private static final long serialVersionUID = 1L;

	public OtxRunnerNotInitializedException() {
		super(MESSAGE);
	}
}
