/*
 * Wraps a memory read as a counted cyclic task. The scheduler keys it by the bare execution id,
 * while each run asks the service for a fresh read executable tagged with that id plus the next
 * count and runs it at once on the calling thread.
 */
package com.quaterio.diagnostic.zenbetor.scheduler.runnables;

import com.quaterio.diagnostic.otx.runner.scheduler.impl.AbstractCountedTask;
import com.quaterio.diagnostic.zenbetor.service.ZenbetorDiagnosticService;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;

/**
 * One cycle of a cyclic memory read: each run reads the range under the execution id and the
 * cycle's number (id#cycle).
 */
public class MemoryReadTask extends AbstractCountedTask {
    private final IUserState state;
    private final String executionId;
    private final ZenbetorDiagnosticService service;
    private final String linkName;
    private final String vciName;
    private final String resourceName;
    private final long startAddress;
    private final int size;

    public MemoryReadTask(IUserState state, String executionId, ZenbetorDiagnosticService service, String linkName,
                          String vciName, String resourceName, long startAddress, int size) {
        this.state = state;
        this.executionId = executionId;
        this.service = service;
        this.linkName = linkName;
        this.vciName = vciName;
        this.resourceName = resourceName;
        this.startAddress = startAddress;
        this.size = size;
    }

    @Override
    public Runnable getRunnable() {
        // The count is taken when the run starts, so with execution id m1 successive runs carry
        // m1#n, m1#n+1 and so on, which keeps each cycle's result apart.
        return () -> service.readMemoryExecutable(state, linkName, vciName, resourceName, startAddress, size,
                executionId + "#" + incrementCount()).getRunnable().run();
    }

    @Override
    public String getId() {
        return executionId;
    }
}
