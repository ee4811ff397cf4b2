/*
 * Runs one OTX procedure per call of executeProcedure and lets another thread stop it.
 * executeProcedure gets an executor from the connection provider and opens a session for the
 * sequence. It wraps the session in a JobExecution and runs it with the parameters stored by
 * supplyParameters, after handing that list to ParameterAdjuster.adjust. Listeners registered
 * through attachParameterChangedListener are attached to the session only for the length of the
 * run. cancel forwards to the current JobExecution, which waits until the session has reported
 * running, or the run has ended, before stopping it.
 */
package com.quaterio.diagnostic.otx.runner.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.OtxSession;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.RunningListener;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SequenceExecutor implements OtxJobExecutable {

    private static final Logger LOGGER = LoggerFactory.getLogger(SequenceExecutor.class);
    private IDiagnosticOtxRunner connectionProvider;
    /**
     * Set by cancel only when a job exists, and cleared at the start of each executeProcedure, so
     * it reflects only the latest run.
     */
    private boolean canceled;
    /**
     * Replaced on every executeProcedure; cancel acts only on the most recent job and does nothing
     * before the first run.
     */
    private JobExecution jobExecution;
    /**
     * Filled by supplyParameters and handed to ParameterAdjuster and the session; executeProcedure
     * returns a read-only view of this same list.
     */
    private List<OtxParameter> otxParameters = new ArrayList<OtxParameter>();
    /**
     * A set, so a listener equal to one already added is kept only once.
     */
    private Set<ParameterChangedListener> parameterChangedListeners = new HashSet<ParameterChangedListener>();

    public SequenceExecutor(IDiagnosticOtxRunner _connectionProvider) {
        this.connectionProvider = _connectionProvider;
    }

    @Override
    public void attachParameterChangedListener(ParameterChangedListener parametersChangedListener) {
        if (parametersChangedListener != null)
            this.parameterChangedListeners.add(parametersChangedListener);
    }

    public void cancel() {
        if (jobExecution != null) {
            jobExecution.cancel();
            canceled = true;
        }
    }

    @Override
    public List<OtxParameter> executeProcedure(String path, String procedureId) {

        // Checked before any state changes, so a failing call leaves canceled and jobExecution as
        // they were.
        if (connectionProvider == null) {
            throw new OtxRunnerInitializationException("Diagnostic has no connection to runtime manager or otx executer!");
        }
        canceled = false;
        OtxExecutor executor = connectionProvider.getOtxExecutor(path, procedureId);
        OtxSequence sequence = new OtxSequence(path, procedureId);
        connectionProvider.reloadHMIAdapter();
        OtxSession otxSession = executor.createOtxSession(sequence, connectionProvider.getOtxExecutorAdapterBuilder().build(), "dignosticApi");
        jobExecution = new JobExecution(otxSession);
        // The stored list goes through ParameterAdjuster first, so the session receives the list
        // as that call leaves it.
        ParameterAdjuster.adjust(path, procedureId, this.otxParameters, this.connectionProvider);
        jobExecution.execute(otxParameters);

        // A view, not a copy: later supplyParameters calls on this executor show through it.
        return Collections.unmodifiableList(this.otxParameters);
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void supplyParameters(List<OtxParameter> otxParameters) {
        // A null list keeps the previously supplied parameters. Otherwise the old ones are dropped
        // and each entry is copied into a new OtxParameter holding only its name and value.
        if (otxParameters != null) {
            this.otxParameters.clear();
            for (OtxParameter otxParameter : otxParameters) {
                OtxParameter newOtxParameter = new OtxParameter();
                newOtxParameter.setName(otxParameter.getName());
                newOtxParameter.setValue(otxParameter.getValue());
                this.otxParameters.add(newOtxParameter);
            }
        }
    }

    /**
     * Couples one session run with cancellation. startingCondition exists from just before the run
     * until the session first reports running or the run ends. cancel waits on it, so stop is not
     * sent while the session is still starting.
     */
    public class JobExecution {

        private boolean canceled;
        private OtxSession otxSession;
        private Condition startingCondition;
        private ReentrantLock lock = new ReentrantLock();
        private RunningListener runningListener;

        public JobExecution(OtxSession otxSession) {
            this.otxSession = otxSession;
        }

        /**
         * Wakes every thread blocked in cancel and clears the condition, so later signals do
         * nothing and later cancels do not wait; the running flag is not inspected, so any
         * notification counts.
         */
        private void signalStartingCondition(boolean running) {
            if (startingCondition != null) {
                lock.lock();
                startingCondition.signalAll();
                startingCondition = null;
                lock.unlock();
            }
        }

        /**
         * The monitor keeps execute from registering its listener while cancel runs. Example: a
         * cancel issued during start-up returns only after the first running notification, or
         * after run has finished.
         */
        public void cancel() {
            synchronized (this) {
                lock.lock();
                if (startingCondition != null) {
                    startingCondition.awaitUninterruptibly();
                }
                lock.unlock();
                // If cancel runs before execute enters its synchronized block, execute sees this
                // flag and returns without running.
                canceled = true;
                otxSession.removeRunningListener(runningListener);
                otxSession.stop();
            }
        }

        public void execute(Collection<OtxParameter> parameters) {
            if (otxSession == null) {
                LOGGER.error("provided otx session is null");
                return;
            }
            // canceled is checked and startingCondition created under the same monitor as cancel.
            // So cancel either finds no condition and blocks the run, or finds the condition and
            // waits for the start.
            synchronized (this) {
                if (canceled) {
                    LOGGER.info("Job canceled before executing");
                    return;
                }
                runningListener = (running) -> {
                    signalStartingCondition(running);
                };
                otxSession.addRunningListener(runningListener);
                startingCondition = lock.newCondition();
            }
            for (ParameterChangedListener parameterChangedListener : SequenceExecutor.this.parameterChangedListeners) {
                otxSession.addParameterChangedListener(parameterChangedListener);
            }
            try {
                // Parameters are passed as an array in the collection's iteration order.
                otxSession.run(parameters.toArray(new OtxParameter[parameters.size()]));
            } finally {
                // Runs even when run throws, so listeners do not stay attached to a finished
                // session and a waiting cancel is always released.
                for (ParameterChangedListener parameterChangedListener : SequenceExecutor.this.parameterChangedListeners) {
                    otxSession.removeParameterChangedListener(parameterChangedListener);
                }
                lock.lock();
                if (startingCondition != null) {
                    startingCondition.signalAll();
                    startingCondition = null;
                }
                lock.unlock();
            }
        }
    }
}
