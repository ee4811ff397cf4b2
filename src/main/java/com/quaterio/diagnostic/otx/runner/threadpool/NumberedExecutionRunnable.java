/*
 * Runs the same procedure repeatedly under a distinct execution id for each run, built from the id
 * given at construction plus a run counter that starts at one.
 */
package com.quaterio.diagnostic.otx.runner.threadpool;

import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.impl.ProcedureExecutionHandler;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberedExecutionRunnable extends ProcedureExecutionRunnable {
	private AtomicInteger counter = new AtomicInteger();
	/**
	 * Keeps the constructor id, because run overwrites the inherited executionId each time.
	 */
	private String baseId;

	public NumberedExecutionRunnable(String executionId, String procedureName, String procedureVersion,
			List<OtxParameter> parameters, ParameterChangedListener parameterListener, ProcedureExecutionHandler manager, IDiagnosticOtxRunner diagnosticOtxRunner) {
		super(executionId, procedureName, procedureVersion, parameters, parameterListener, manager, diagnosticOtxRunner);
		baseId = executionId;
	}

	/**
	 * Passing the id as a String keeps MessageFormat from applying locale number grouping, so base
	 * id "x" and run 1234 give "x#1234".
	 */
	public String formatExecutionId(int id) {
		return MessageFormat.format("{0}#{1}", baseId, String.valueOf(id));
	}

	@Override
	public void run() {
		// each run gets its own numbered execution id derived from the base id
		executionId = formatExecutionId(counter.incrementAndGet());
		super.run();
	}

}
