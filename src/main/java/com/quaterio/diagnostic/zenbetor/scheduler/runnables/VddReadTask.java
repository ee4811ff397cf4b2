/*
 * Wraps a VDD read as a counted cyclic task, keyed for scheduling and cancelling by the bare
 * execution id. Each run obtains a new read executable from the service for the same link, VCI,
 * resource and VDD and runs it synchronously.
 */
package com.quaterio.diagnostic.zenbetor.scheduler.runnables;

import com.quaterio.diagnostic.otx.runner.scheduler.impl.AbstractCountedTask;
import com.quaterio.diagnostic.zenbetor.service.ZenbetorDiagnosticService;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

/**
 * One cycle of a cyclic VDD read: each run reads the VDD under the execution id and the cycle's
 * number (id#cycle).
 */
public class VddReadTask extends AbstractCountedTask {
    private final IUserState state;
    private final String executionId;
    private final ZenbetorDiagnosticService service;
    private final String linkName;
    private final String vciName;
    private final String resourceName;
    private final String vddName;

    public VddReadTask(IUserState state, String executionId, ZenbetorDiagnosticService service, String linkName,
                       String vciName, String resourceName, String vddName) {
        this.state = state;
        this.executionId = executionId;
        this.service = service;
        this.linkName = linkName;
        this.vciName = vciName;
        this.resourceName = resourceName;
        this.vddName = vddName;
    }

    @Override
    public Runnable getRunnable() {
        // The suffix comes from incrementCount, so each cycle's id differs from the last while
        // getId stays constant for cancellation.
        return () -> service.readVddExecutable(state, linkName, vciName, resourceName, vddName,
                executionId + "#" + incrementCount()).getRunnable().run();
    }

    @Override
    public String getId() {
        return executionId;
    }
}
