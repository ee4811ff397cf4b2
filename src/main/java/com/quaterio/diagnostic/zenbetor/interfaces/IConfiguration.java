/*
 * Declares the accessors through which callers reach the shared services and repositories. These
 * cover the VCI and logical-link repositories, scheduling, session resolution, a sequence filter,
 * the mobile user service, user state storage and the VCI state listener.
 */
package com.quaterio.diagnostic.zenbetor.interfaces;

import com.quaterio.diagnostic.otx.runner.repositories.SequenceFilter2;
import com.quaterio.diagnostic.zenbetor.listeners.VciStateListenerService;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.scheduler.SchedulerService;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;
import com.quaterio.diagnostic.zenbetor.session.HigherSessionResolver;
import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.diagnostic.zenbetor.repository.VciRepository;

public interface IConfiguration {
    VciRepository getVciRepository();
    SchedulerService getSchedulerService();
    HigherSessionResolver getSessionStoreService();
    SequenceFilter2 getBlackList();
    LogicalLinkRepository getLogicalLinkRepository();
    LimasBasedMobileUserService getMobileUserService();
    StateRepository getStateRepository();
    /**
     * Returns the listener that closes a user's logical links and drops the VCI from that user's
     * state when the VCI disappears.
     */
    VciStateListenerService getVciStateListenerService();
}
