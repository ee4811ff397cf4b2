/*
 * Runs OTX procedures, either synchronously or as tasks, and tracks them so they can be cancelled
 * and their results collected. Each synchronous run gets a SequenceExecutor that is stored in the
 * executor repository under an execution id while it runs; the cancel paths look executors up
 * there. The async and cyclic variants validate their input, wrap a runnable that receives this
 * handler and the runner, and return it as a DefaultTask. Results and result listeners live in the
 * result repository. dispose cancels everything, clears both repositories and shuts down the pool
 * only if this handler built it.
 */
package com.quaterio.diagnostic.otx.runner.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.OtxResultListener;
import com.quaterio.diagnostic.otx.runner.exceptions.InitializationException;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerNotInitializedException;
import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.InMemoryExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.InMemorySequenceExecutorRepository;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskRegistry;
import com.quaterio.diagnostic.otx.runner.scheduler.impl.DefaultTask;
import com.quaterio.diagnostic.otx.runner.scheduler.impl.DefaultTaskRegistry;
import com.quaterio.diagnostic.otx.runner.scheduler.impl.DefaultTaskScheduler;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.otx.runner.threadpool.NumberedExecutionRunnable;
import com.quaterio.diagnostic.otx.runner.threadpool.ProcedureExecutionRunnable;
import com.quaterio.diagnostic.otx.runner.threadpool.ProcedureExecutionThreadPool;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.exception.OtxExecutionFailures;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProcedureExecutionHandler implements IProcedureExecutionHandler {

	/** thread pool settings and parameter names */
	private static final int KEEP_ALIVE_TIME_IN_SECONDS = 20000;
	private static final int INITIAL_POOL_SIZE = 30;
	private static final int MAX_POOL_SIZE = 30;
	/**
	 * These names appear in validation messages; for example, a null namespace produces 'param
	 * (otxProcedureNamespace) is null'.
	 */
	private static final String PROCEDURE_NAME_VAR = "otxProcedureName";
	private static final String FILE_NAME_VAR = "otxProcedureNamespace";
	private static final String PARAMETERS_VAR = "otxParameters";

	/**
	 * Cleared by dispose, so async submission requires a handler that has not been disposed.
	 */
	private TaskRegistry taskRegistar;

	/** pool created by this handler itself; null when the registry is injected */
	private ProcedureExecutionThreadPool ownedExecutorService;

	/**
	 * otx diagnostic runner
	 */
	private IDiagnosticOtxRunner diagnosticOtxRunner;

	/** resource storage */

	private ExecutionResultRepository executionResultStorage;
	/**
	 * Holds executors of synchronous runs in progress, keyed by execution id; cancelExecution and
	 * cancelAllExecutions find them here.
	 */
	private SequenceExecutorRepository executionStorage;

	/** constants */
	private static final String MSG_PARAM_COLLECTION_CONTAINS_NULL_VALUE = "param (%s) contains at least one null value";
	private static final String MSG_PARAM_IS_NULL = "param (%s) is null";
	private static final String MSG_PARAM_IS_EMPTY = "param (%s) is empty";
	private static final Logger LOGGER = LoggerFactory.getLogger(ProcedureExecutionHandler.class);
	private static final String PARAM_EXECUTION_ID = "executionId";

	/**
	 * The runner is checked first, so a null runner fails before the repositories and pool are
	 * constructed.
	 */
	public ProcedureExecutionHandler(IDiagnosticOtxRunner aDiagnosticOtxRunner) {
		super();
		checkNull(aDiagnosticOtxRunner, "diagnosticOtxRunner");

		executionResultStorage = new InMemoryExecutionResultRepository();
		executionStorage = new InMemorySequenceExecutorRepository();

		// DiscardPolicy is the standard ThreadPoolExecutor handler that silently drops a task the
		// pool cannot accept, so a rejected task raises no error here. The keep-alive is 20000
		// seconds, about 5 hours 33 minutes.
		ProcedureExecutionThreadPool executorService = new ProcedureExecutionThreadPool(INITIAL_POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_TIME_IN_SECONDS, TimeUnit.SECONDS, new ThreadPoolExecutor.DiscardPolicy());

		// Recorded so that dispose shuts down only a pool this handler created.
		ownedExecutorService = executorService;
		taskRegistar = new DefaultTaskRegistry(new DefaultTaskScheduler(executorService));
		this.diagnosticOtxRunner = aDiagnosticOtxRunner;
	}

	/**
	 * Uses injected collaborators and leaves ownedExecutorService null, so dispose never shuts
	 * down the caller's pool; every argument is rejected with InitializationException if null.
	 */
	public ProcedureExecutionHandler(ExecutionResultRepository executionResultStorage, SequenceExecutorRepository executionStorage,
			TaskRegistry taskRegistar, IDiagnosticOtxRunner otxRunner) {
		super();
		checkNull(otxRunner, "diagnosticOtxRunner");
		checkNull(taskRegistar, "taskRegistar");
		checkNull(executionStorage, "executionStorage");
		checkNull(executionResultStorage, "executionResultStorage");

		this.executionResultStorage = executionResultStorage;
		this.executionStorage = executionStorage;
		this.taskRegistar = taskRegistar;
		this.diagnosticOtxRunner = otxRunner;

	}

	/**
	 * this method checks if the collection contains at least one null value
	 *
	 * @param fieldName name of the field in order to generate a more informative
	 *                  message on exception
	 * @param param     a collection of any type of {@link Object}
	 * @throws TaskException if the collection is null or contains at least one null
	 *                       value
	 */
	private static void checkIfInputParametersContainNull(String fieldName, List<?> param) throws TaskException {
		if (param == null) {
			throw new TaskException(String.format(MSG_PARAM_IS_NULL, fieldName));
		}
		// An empty list passes; only a null list or a null element is rejected.
		if (param.contains(null)) {
			throw new TaskException(String.format(MSG_PARAM_COLLECTION_CONTAINS_NULL_VALUE, fieldName));
		}
	}

	/**
	 * Rejects only null and the empty string; a blank string such as ' ' passes.
	 */
	private static void checkIfStringNullOrEmpty(String fieldName, String param) throws TaskException {
		if (param == null) {
			throw new TaskException(String.format(MSG_PARAM_IS_NULL, fieldName));
		}
		if (param.isEmpty()) {
			throw new TaskException(String.format(MSG_PARAM_IS_EMPTY, fieldName));
		}
	}

	/**
	 * Guards constructors, so it raises the unchecked InitializationException; the second argument
	 * is the field name inserted into the message, not a format.
	 */
	private static void checkNull(Object field, String format) {
		if (field == null) {
			throw new InitializationException(String.format(MSG_PARAM_IS_NULL, format));
		}
	}

	@Override
	public void addAsynchronousExecutionListener(OtxResultListener asynchronousExecutionListener) throws TaskException {
		if (asynchronousExecutionListener == null) {
			throw new TaskException("could not register null 'asynchronousExecutionListener'");
		}
		// Listeners are kept by the result repository rather than by this handler.
		executionResultStorage.addListener(asynchronousExecutionListener);

	}

	@Override
	public void cancelAllExecutions() {

		LOGGER.info("cancelling all procedure executions");
		// Each id is cancelled on its own; a failure is logged and the loop goes on with the
		// remaining ids.
		for (String id : executionStorage.getExecutorIds()) {

			try {
				cancelExecution(id);
			} catch (TaskException e) {
				LOGGER.error("could not cancel execution due to, {}", e.getMessage());
			}
		}
		LOGGER.info("all procedure executions cancelled");

	}

	/**
	 * An unknown id, such as one whose run already finished and was removed, is not an error:
	 * nothing is cancelled, but the cancelled debug line is still logged.
	 */
	@Override
	public void cancelExecution(String executionIdentifier) throws TaskException {
		checkIfStringNullOrEmpty(PARAM_EXECUTION_ID, executionIdentifier);
		String procedureExecutionCancelledMessage = "procedure execution with execution id ({}) cancelled";
		LOGGER.debug("cancelling procedure execution with execution id ({})", executionIdentifier);

		SequenceExecutor executor = executionStorage.getExecutor(executionIdentifier);
		if (executor != null) {
			// The synchronous executeProcedure sees this through isCanceled once the run returns
			// and turns it into a TaskException.
			executor.cancel();
		}
		LOGGER.debug(procedureExecutionCancelledMessage, executionIdentifier);

	}

	/**
	 * Order matters: runs are cancelled while their executors are still stored, and only then are
	 * the repositories cleared and the owned pool shut down.
	 */
	@Override
	public void dispose() {
		this.cancelAllExecutions();
		executionStorage.clear();
		executionResultStorage.clear();
		this.taskRegistar = null;
		if (ownedExecutorService != null) {
			ownedExecutorService.shutdown();
		}
		LOGGER.info("Procedure execution handler disposed successfully");
	}

	@Override
	public List<OtxParameter> executeProcedure(String otxProcedureNamespace, String otxProcedureName, List<OtxParameter> otxParameters,
			ParameterChangedListener otxParamChangedListener) throws TaskException {

		checkIfStringNullOrEmpty(FILE_NAME_VAR, otxProcedureNamespace);
		checkIfStringNullOrEmpty(PROCEDURE_NAME_VAR, otxProcedureName);
		checkIfInputParametersContainNull(PARAMETERS_VAR, otxParameters);
		// Checked after argument validation, so bad arguments are reported as TaskException even
		// when the runner is not initialized.
		if (!diagnosticOtxRunner.isInitialized()) {
			throw new OtxRunnerNotInitializedException();
		}

		LOGGER.info("Start - Running procedure {} from {} with parameters: {}", otxProcedureName, otxProcedureNamespace, otxParameters);
		// The id is not returned to the caller; the run can still be reached through
		// cancelAllExecutions or through the ids in getExecutionRepository.
		String executionId = UUID.randomUUID().toString();
		List<OtxParameter> processResult = null;
		SequenceExecutor sequenceExecutor = new SequenceExecutor(diagnosticOtxRunner);
		// Parameters and listener are attached before the executor is stored, so any executor
		// found in the repository is fully set up.
		sequenceExecutor.supplyParameters(otxParameters);
		sequenceExecutor.attachParameterChangedListener(otxParamChangedListener);
		executionStorage.putExecutor(executionId, sequenceExecutor);
		String executionStoredMessage = "procedure execution is stored with execution id: {}";
		LOGGER.debug(executionStoredMessage, executionId);

		try {
			processResult = sequenceExecutor.executeProcedure(otxProcedureNamespace, otxProcedureName);
			LOGGER.debug("procedure execution with id ({}) is successful", executionId);
		} catch (OtxExecutionFailures ex) {
			// Execution failures are rethrown as a checked TaskException, with the original
			// exception as the cause.
			throw new TaskException(ex.getMessage(), ex);
		} finally {
			LOGGER.debug("procedure execution with id ({}) is removed from storage", executionId);

			// Removal is in finally, so the executor leaves the repository whether the run
			// succeeds, fails or throws an unchecked exception.
			executionStorage.removeExecutor(executionId);
		}

		// Checked only after a normal return, so a cancelled run that still produced a result ends
		// in a TaskException and its result is discarded.
		if (sequenceExecutor.isCanceled()) {
			LOGGER.debug("procedure execution with id ({}) is cancelled", executionId);
			throw new TaskException("Execution is cancelled");
		}
		LOGGER.info("End - Running procedure {} from {} with parameters: {}", otxProcedureName, otxProcedureNamespace, otxParameters);

		return processResult;

	}

	@Override
	public Task executeProcedureAsync(String otxProcedureNamespace, String otxProcedureName, List<OtxParameter> otxParameters,
			ParameterChangedListener otxParamChangedListener) throws TaskException {

		String executionIdentifier = UUID.randomUUID().toString();
		// Delegates with a freshly generated UUID as the execution id.
		return executeProcedureAsyncWithId(otxProcedureNamespace, otxProcedureName, otxParameters, otxParamChangedListener, executionIdentifier);

	}

	/**
	 * same as executeProcedureAsync but the user himself provides the id of the
	 * execution
	 */
	@Override
	public Task executeProcedureAsyncWithId(String otxProcedureNamespace, String otxProcedureName, List<OtxParameter> otxParameters,
			ParameterChangedListener otxParamChangedListener, String executionIdentifier) throws TaskException {

		// All validation and the initialization check happen here, before submission, so invalid
		// input never reaches the registry.
		Task executionResult = getProcedureExecutable(otxProcedureNamespace, otxProcedureName, otxParameters, otxParamChangedListener,
				executionIdentifier);
		LOGGER.info("Start - Running in Async mode procedure {} from {} with parameters: {}", otxProcedureName, otxProcedureNamespace, otxParameters);
		try {
			// The Task is returned only when submission succeeds; a ScheduleException becomes a
			// TaskException with it as the cause.
			taskRegistar.submit(executionResult);
			LOGGER.debug("async procedure execution sheduled with id ({})", executionIdentifier);

		} catch (ScheduleException e) {
			throw new TaskException(e);

		}
		LOGGER.info("End - Running in Async mode procedure {} from {} with parameters: {}", otxProcedureName, otxProcedureNamespace, otxParameters);

		return executionResult;

	}

	@Override
	public Task getCyclicProcedureExecutable(String otxProcedureNamespace, String otxProcedureName, List<OtxParameter> otxParameters,
			ParameterChangedListener otxParamChangedListener, String executionId) throws TaskException {
		// Builds a task but does not submit it; here the execution id is required and validated,
		// not generated.
		checkIfStringNullOrEmpty(FILE_NAME_VAR, otxProcedureNamespace);
		checkIfStringNullOrEmpty(PROCEDURE_NAME_VAR, otxProcedureName);
		checkIfInputParametersContainNull(PARAMETERS_VAR, otxParameters);
		checkIfStringNullOrEmpty(PARAM_EXECUTION_ID, executionId);
		if (!diagnosticOtxRunner.isInitialized()) {
			throw new OtxRunnerNotInitializedException();
		}
		NumberedExecutionRunnable numberedExecution = new NumberedExecutionRunnable(executionId, otxProcedureNamespace, otxProcedureName, otxParameters,
				otxParamChangedListener, this, diagnosticOtxRunner);
		return new DefaultTask(numberedExecution, executionId);

	}

	@Override
	public SequenceExecutorRepository getExecutionRepository() {
		return executionStorage;
	}

	@Override
	public ExecutionResultRepository getExecutionResultRepository() {
		return executionResultStorage;
	}

	@Override
	public List<String> getExecutionsWithUnreadResults() {
		LOGGER.info("fetching all procedure executions with pending results");
		// A fresh copy of the ids, so callers can change the list without affecting the
		// repository; reading ids does not consume results.
		List<String> updatedProcedures = new ArrayList<>();
		updatedProcedures.addAll(executionResultStorage.getResultIds());
		return updatedProcedures;
	}

	@Override
	public Task getProcedureExecutable(String otxProcedureNamespace, String otxProcedureName, List<OtxParameter> otxParameters,
			ParameterChangedListener otxParamChangedListener, String executionIdentifier) throws TaskException {
		// Builds the task without submitting it; executeProcedureAsyncWithId is the path that
		// submits.
		checkIfStringNullOrEmpty(FILE_NAME_VAR, otxProcedureNamespace);
		checkIfStringNullOrEmpty(PROCEDURE_NAME_VAR, otxProcedureName);
		checkIfInputParametersContainNull(PARAMETERS_VAR, otxParameters);
		checkIfStringNullOrEmpty(PARAM_EXECUTION_ID, executionIdentifier);
		if (!diagnosticOtxRunner.isInitialized()) {
			throw new OtxRunnerNotInitializedException();
		}

		ProcedureExecutionRunnable procedureExecutionRunnable = new ProcedureExecutionRunnable(executionIdentifier, otxProcedureNamespace,
				otxProcedureName, otxParameters, otxParamChangedListener, this, diagnosticOtxRunner);
		return new DefaultTask(procedureExecutionRunnable, executionIdentifier);
	}

	@Override
	public List<ExecutionResult> getResult(String executionId) throws TaskException {
		checkIfStringNullOrEmpty(PARAM_EXECUTION_ID, executionId);
		LOGGER.debug("fetching results for procedure executions with id ({})", executionId);
		ArrayList<ExecutionResult> resultToReturn = new ArrayList<>();

		// A null from the repository gives an empty list and a warning rather than an error.
		List<ExecutionResult> resultOfExecution = executionResultStorage.getResults(executionId);
		if (resultOfExecution != null) {
			resultToReturn.addAll(resultOfExecution);
		} else {

			LOGGER.warn("result is not available for execution id ({})", executionId);
		}
		LOGGER.debug("Removing records for execution:{} ({})", executionId, resultToReturn);
		// Reading consumes the results: the returned ones are removed, so a repeat call returns
		// only results stored since, or an empty list.
		executionResultStorage.removeResults(resultToReturn);
		return resultToReturn;

	}

	public TaskRegistry getTaskRegistar() {
		// Returns null after dispose.
		return taskRegistar;
	}

	@Override
	public void removeAsynchronousExecutionListener(OtxResultListener asynchronousExecutionListener) throws TaskException {
		// A null listener is rejected here rather than being passed to the repository.
		if (asynchronousExecutionListener == null) {
			throw new TaskException("could not remove null 'asynchronousExecutionListener'");
		}
		executionResultStorage.removeListener(asynchronousExecutionListener);
	}

}
