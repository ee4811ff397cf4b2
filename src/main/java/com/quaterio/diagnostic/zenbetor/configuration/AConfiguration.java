/*
 * Abstract base that builds one shared set of diagnostic services per configuration object and
 * hands them out through the IConfiguration getters. Field initializers run in declaration order.
 * The state repository and scheduler therefore exist before the logical link repository that takes
 * them, and both repositories exist before the VCI state listener service. The mobile user service
 * starts as null here, and subclass constructors assign it after these initializers have run. Each
 * getter returns the same instance on every call.
 */
package com.quaterio.diagnostic.zenbetor.configuration;

import com.quaterio.diagnostic.zenbetor.interfaces.IConfiguration;
import com.quaterio.diagnostic.zenbetor.listeners.VciStateListenerService;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.repository.VciRepository;
import com.quaterio.diagnostic.zenbetor.scheduler.SchedulerService;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;
import com.quaterio.diagnostic.zenbetor.service.impl.VddSessionStoreServiceImpl;
import com.quaterio.diagnostic.zenbetor.session.HigherSessionResolver;
import com.quaterio.diagnostic.zenbetor.state.UserStateImpl;
import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.diagnostic.zenbetor.user.StateRepositoryImpl;
import com.quaterio.diagnostic.zenbetor.util.CanceledCyclicReadCacheImpl;

public abstract class AConfiguration implements IConfiguration {
    /**
     * Public and non-final so that subclass constructors can assign it. getMobileUserService
     * returns null for any subclass that does not.
     */
    public LimasBasedMobileUserService userService = null;

    public final StateRepositoryImpl stateRepository = new StateRepositoryImpl(
	    new UserStateImpl());

    private final SchedulerService schedulerService = new SchedulerService(
	    new CanceledCyclicReadCacheImpl());

    /**
     * The second argument is passed as null. The scheduler and state repository it receives are
     * already built, because declaration order puts them first.
     */
    private final LogicalLinkRepository logicalLinkRepository = new LogicalLinkRepository(
	    schedulerService, null, stateRepository);

    private final VciRepository vciRepository = new VciRepository();

    private final VciStateListenerService vciStateListenerService =
	    new VciStateListenerService(logicalLinkRepository, vciRepository,
		    stateRepository);

    private final VddSessionStoreServiceImpl vddSessionStoreService =
	    new VddSessionStoreServiceImpl();

    @Override
    public LogicalLinkRepository getLogicalLinkRepository() {
	return logicalLinkRepository;
    }

    @Override
    public LimasBasedMobileUserService getMobileUserService() {
	return userService;
    }

    @Override
    public SchedulerService getSchedulerService() {
	return schedulerService;
    }

    @Override
    public HigherSessionResolver getSessionStoreService() {
	// The VDD session store implementation is handed out typed as a HigherSessionResolver, so
	// callers see only that interface.
	return vddSessionStoreService;
    }

    @Override
    public StateRepository getStateRepository() {
	return stateRepository;
    }

    @Override
    public VciRepository getVciRepository() {
	return vciRepository;
    }

    @Override
    public VciStateListenerService getVciStateListenerService() {
	return vciStateListenerService;
    }
}
