/*
 * Runnable that performs one deferred event-queue drain for a given handler and its client and
 * channel handles, so LogicalLinkEventHandler can hand the work to an executor.
 */
package com.jalsazo.mcd3d.api.dpdu.pduHandler;

public class EventCallbackTask implements Runnable {
    public final LogicalLinkEventHandler h;
    public final long l_hClient, l_hChannel;

    public EventCallbackTask(LogicalLinkEventHandler h, long l_hClient,
        long l_hChannel) {
        this.h = h;
        this.l_hClient = l_hClient;
        this.l_hChannel = l_hChannel;
    }

    @Override
    public void run() {
        LogicalLinkEventHandler.drainEventQueueFor(h, l_hClient, l_hChannel);
    }
}
