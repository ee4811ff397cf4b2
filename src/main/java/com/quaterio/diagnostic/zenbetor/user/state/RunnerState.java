/*
 * Each instance creates its own ProcedureExecutionHandler over OtxRunnerConstants.RUNNER and a
 * ResultStream built on it. The constructor registers the stream as the handler's asynchronous
 * listener, so results of asynchronous runs on this handler reach the stream.
 */
package com.quaterio.diagnostic.zenbetor.user.state;

import com.quaterio.diagnostic.otx.runner.OtxResultListener;
import com.quaterio.diagnostic.otx.runner.OtxRunnerConstants;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.impl.ProcedureExecutionHandler;
import com.quaterio.diagnostic.otx.runner.services.IProcedureExecutionHandler;
import com.quaterio.diagnostic.zenbetor.listeners.ResultStream;

/**
 * A user's execution handler over the shared OTX runner, and the result stream that gets the
 * results of the user's asynchronous executions.
 */
public class RunnerState {
    private final IProcedureExecutionHandler runner;
    private final OtxResultListener resultStream;

    public RunnerState() {
        this.runner = new ProcedureExecutionHandler(OtxRunnerConstants.RUNNER);
        this.resultStream = new ResultStream(runner);
        try {
            runner.addAsynchronousExecutionListener(resultStream);
        } catch (TaskException e) {
            // If registration fails, the constructor fails, so no instance exists without its
            // listener. The unchecked exception spares callers from declaring TaskException.
            throw new IllegalStateException(e);
        }
    }

    public IProcedureExecutionHandler getRunner() {
        return runner;
    }

    public OtxResultListener getResultStream() {
        return resultStream;
    }
}
