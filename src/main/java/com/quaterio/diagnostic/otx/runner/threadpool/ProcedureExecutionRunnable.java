/*
 * Executes one procedure through a SequenceExecutor and turns its outcome into an ExecutionResult
 * stored in the handler's result repository. While it runs, run registers the executor in the
 * executor repository under the execution id so that cancel and lookups can reach it; afterwards
 * it removes the executor and records an ended, cancelled or failure result. Status moves from
 * PENDING to RUNNING and then to ENDED, CANCELLED or FAILURE, and the thread pool reads it and may
 * change it after run returns. Each result carries a sequence number from this instance's counter.
 */
package com.quaterio.diagnostic.otx.runner.threadpool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.OtxRunnerConstants;
import com.quaterio.diagnostic.otx.runner.impl.ProcedureExecutionHandler;
import com.quaterio.diagnostic.otx.runner.impl.SequenceExecutor;
import com.quaterio.diagnostic.otx.runner.model.AsynchronousExecutionParameterChangedListener;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.OtxSequenceCatalog;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.exception.OtxExecutionFailures;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ProcedureExecutionRunnable implements ExecutionIdProvider, Runnable {
	private static final Logger logger = LoggerFactory.getLogger(ProcedureExecutionRunnable.class);
	private String procedureName;
	private String procedureVersion;
	private List<OtxParameter> parameters;
	private ParameterChangedListener parameterListener;
	private ExecutionStatus status = ExecutionStatus.PENDING;
	public String executionId;

	/**
	 * Volatile because cancel is called from other threads while run creates and later clears it;
	 * it is non-null only during run.
	 */
	private volatile SequenceExecutor sequenceExecutor;
	private SequenceExecutorRepository executionRepository;
	private ExecutionResultRepository executionResultRepository;
	private OtxSequenceCatalog sequenceRepository = OtxRunnerConstants.SEQUENCE_REPOSITORY;
	private IDiagnosticOtxRunner diagnosticOtxRunner;

	/**
	 * Numbers the results of this instance starting at 1; when a runnable is run repeatedly, the
	 * numbers keep rising across runs.
	 */
	private AtomicInteger counter = new AtomicInteger(0);

	/**
	 * Both repositories are taken from the handler once here, so the handler must be non-null and
	 * already hold them.
	 */
	public ProcedureExecutionRunnable(String executionId, String procedureName, String procedureVersion,
									  List<OtxParameter> parameters, ParameterChangedListener parameterListener, ProcedureExecutionHandler manager, IDiagnosticOtxRunner diagnosticOtxRunner) {
		this.executionId = executionId;
		this.procedureName = procedureName;
		this.procedureVersion = procedureVersion;
		this.parameters = parameters;
		this.parameterListener = parameterListener;
		this.executionRepository = manager.getExecutionRepository();
		this.executionResultRepository = manager.getExecutionResultRepository();
		this.diagnosticOtxRunner = diagnosticOtxRunner;
	}

	public void setStatus(ExecutionStatus status) {
		this.status = status;
	}

	public ExecutionStatus getStatus() {
		return status;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void cancel() {
		// read once, run() may clear the field concurrently
		SequenceExecutor executor = sequenceExecutor;
		if (executor != null) {
			executor.cancel();
		}
	}

	@Override
	public void run() {
		ExecutionResult executionResult = null;
		setStatus(ExecutionStatus.RUNNING);
		sequenceExecutor = new SequenceExecutor(diagnosticOtxRunner);
		sequenceExecutor.supplyParameters(parameters);
		sequenceExecutor.attachParameterChangedListener(parameterListener);
		// This listener receives the procedure, the current execution id, the result repository
		// and this runnable, so for a numbered run it gets the numbered id.
		sequenceExecutor.attachParameterChangedListener(
				new AsynchronousExecutionParameterChangedListener(procedureName, procedureVersion, executionId, executionResultRepository, this));

		executionRepository.putExecutor(executionId, sequenceExecutor);
		logger.info("async procedure execution is stored with execution id: {}", executionId);

		try {
			logger.debug("executing {} ", executionId);
			// On success the parameter list is replaced by the returned one, which buildResult
			// filters; on failure the supplied list remains.
			parameters = sequenceExecutor.executeProcedure(procedureName, procedureVersion);
			logger.info("async procedure execution with id ({}) is successful", executionId);
		} catch (OtxExecutionFailures e) {
			logger.error("failed executing {} ", executionId);
			logger.error(e.getMessage(), e);
			executionResult = createFailureResult(e);
		}
		executionRepository.removeExecutor(executionId);
		logger.info("async procedure execution with id ({}) is removed from storage", executionId);
		executionResult = executionResult == null ? buildResult(sequenceExecutor) : executionResult;
		executionResultRepository.addResult(executionResult);
		// Cleared last, so a cancel that arrives after the result is stored finds nothing to stop.
		sequenceExecutor = null;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	/**
	 * A cancelled run yields one OperationCancelled string parameter. Otherwise only non-null
	 * parameters that the catalog marks writable for this procedure and version are returned; for
	 * example, of outputs A (writable) and B (read-only), only A is kept.
	 */
	private ExecutionResult buildResult(SequenceExecutor sequenceExecutor) {
		ExecutionResult executionResult = null;
		if (!sequenceExecutor.isCanceled()) {
			List<OtxParameter> resultParameters = new ArrayList<OtxParameter>();
			for (OtxParameter parameter : parameters) {
				if (parameter != null) {
					if (sequenceRepository.hasWritableParameter(procedureName, procedureVersion, parameter.getName())) {
						resultParameters.add(parameter);
					}
				}
			}
			setStatus(ExecutionStatus.ENDED);
			executionResult = new ExecutionResult(executionId, status, new Date(), resultParameters, procedureName,
					procedureVersion, nextId());
		} else if (sequenceExecutor.isCanceled()) {
			logger.info("async procedure execution with id ({}) is cancelled", executionId);
			setStatus(ExecutionStatus.CANCELLED);
			OtxParameter cancelParameter = new OtxParameter();
			cancelParameter.setName("OperationCancelled");
			cancelParameter.setValue(new OtxString("The operation is cancelled by user request."));
			List<OtxParameter> cancelParameters = new ArrayList<OtxParameter>();
			cancelParameters.add(cancelParameter);
			executionResult = new ExecutionResult(executionId, status, new Date(), cancelParameters, procedureName,
					procedureVersion, nextId());
		}
		return executionResult;
	}

	/**
	 * Public because the thread pool calls it for failures that run did not catch. If the message
	 * cannot become an OtxString, the FailureCause parameter is still added, without a value.
	 */
	public ExecutionResult createFailureResult(Throwable e) {
		executionRepository.removeExecutor(executionId);
		OtxParameter failureParameter = new OtxParameter();
		failureParameter.setName("FailureCause");
		try {
			failureParameter.setValue(new OtxString(e.getMessage()));
		} catch (OtxOutOfBoundsException e1) {
			logger.error(e1.getMessage(), e1);
		}
		List<OtxParameter> failureParameters = new ArrayList<OtxParameter>();
		failureParameters.add(failureParameter);

		setStatus(ExecutionStatus.FAILURE);
		ExecutionResult executionResult = new ExecutionResult(getExecutionId(), getStatus(), new Date(),
				failureParameters, procedureName, procedureVersion, nextId());
		return executionResult;
	}

	@Override
	public int nextId() {
		return counter.incrementAndGet();
	}

}
