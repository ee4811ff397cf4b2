package com.quaterio.diagnostic.otx.runner.services;

import com.quaterio.diagnostic.otx.runner.OtxResultListener;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.util.List;

/**
 * the interface consists of APIs to be used to work with Asynchronous procedure execution service.
 * 
 */
public interface IProcedureExecutionHandler {

    /**
     * A public API to get configure the procedure for execution and returns runnable task to execute.
     * 
     * @param procedureName
     * @param procedureVersion
     * @param parameters
     * @param parameterListener
     * @param id
     * @return Task
     * @throws TaskException
     * 
     */
    public Task getProcedureExecutable(String procedureName, String procedureVersion, List<OtxParameter> parameters,
                    ParameterChangedListener parameterListener, String id) throws TaskException;

    /**
     * A public API to get configure the procedure for cyclic execution and returns runnable task to execute.
     * 
     * @param procedureName
     * @param procedureVersion
     * @param parameters
     * @param parameterListener
     * @param frequency
     * @return Task
     * @throws TaskException
     * 
     */
    public Task getCyclicProcedureExecutable(String procedureName, String procedureVersion,
                    List<OtxParameter> parameters, ParameterChangedListener parameterListener, String frequency)
                    throws TaskException;

    /**
     * public API to execute a procedure synchronously
     * 
     * @param procedureName
     * @param procedureVersion
     * @param parameters
     * @param parameterListener
     * @return resulting parameters
     * @throws TaskException
     * 
     */
    public List<OtxParameter> executeProcedure(String procedureName, String procedureVersion,
                    List<OtxParameter> parameters, ParameterChangedListener parameterListener) throws TaskException;

    /**
     * public API to execute a procedure asynchronously
     * 
     * @param procedureName
     * @param procedureVersion
     * @param parameters
     * @param parameterListener
     * @return Task
     * @throws TaskException
     * 
     */
    public Task executeProcedureAsync(String procedureName, String procedureVersion, List<OtxParameter> parameters,
                    ParameterChangedListener parameterListener) throws TaskException;

    /**
     * public API to execute a procedure asynchronously with the given execution id
     * 
     * @param procedureName
     * @param procedureVersion
     * @param parameters
     * @param parameterListener
     * @param executionId
     * @return Task
     * @throws TaskException
     * 
     */
    public Task executeProcedureAsyncWithId(String procedureName, String procedureVersion,
                    List<OtxParameter> parameters, ParameterChangedListener parameterListener, String executionId)
                    throws TaskException;

    /**
     * public API to add a listener for asynchronous execution results
     * 
     * @param listener
     * @throws TaskException
     * 
     */
    public void addAsynchronousExecutionListener(OtxResultListener listener) throws TaskException;

    /**
     * public API to cancel all executions
     * 
     */
    public void cancelAllExecutions();

    /**
     * public API to remove a listener for asynchronous execution results
     * 
     * @param listener
     * @throws TaskException
     */
    public void removeAsynchronousExecutionListener(OtxResultListener listener) throws TaskException;

    /**
     * Returns the repository where each running ProcedureExecutionRunnable registers its
     * SequenceExecutor under its execution id. The runnable reads this once, in its constructor,
     * and removes its entry after the procedure returns or fails.
     */
    public SequenceExecutorRepository getExecutionRepository();

    /**
     * Returns the repository that each ProcedureExecutionRunnable adds exactly one ExecutionResult
     * to per completed run. That result is ended, cancelled or failed. The runnable also reads
     * this only once, at construction.
     */
    public ExecutionResultRepository getExecutionResultRepository();

    /**
     * public API to cancel the execution with the given ID
     * 
     * @param executionId
     * @throws TaskException
     */
    public void cancelExecution(String executionId) throws TaskException;

    /**
     * Returns the ids of executions whose results have not been read yet. For a
     * NumberedExecutionRunnable these ids carry the "#n" suffix, not the base id.
     */
    public List<String> getExecutionsWithUnreadResults();

    /**
     * public API to get ExecutionResult
     * 
     * @param executionId
     * @return ExecutionResult
     * @throws TaskException
     * 
     */
    public List<ExecutionResult> getResult(String executionId) throws TaskException;

    /**
     * public API to dispose Manager
     */
    public void dispose();

}
