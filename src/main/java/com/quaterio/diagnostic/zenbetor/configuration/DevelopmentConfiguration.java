/*
 * Development configuration held as a lazily created singleton. Its user service comes from the
 * development factory, and its blacklist filter holds only the userRole parameter name pattern,
 * with no namespace or name patterns.
 */
package com.quaterio.diagnostic.zenbetor.configuration;

import com.quaterio.diagnostic.otx.runner.repositories.SequenceFilter2;
import com.quaterio.diagnostic.zenbetor.service.impl.DevelopmentUserServiceFactory;

public class DevelopmentConfiguration extends AConfiguration {
    private static DevelopmentConfiguration instance = null;

    private DevelopmentConfiguration() {
	userService = DevelopmentUserServiceFactory.create(stateRepository);
    }

    public static DevelopmentConfiguration getInstance() {
	// Unsynchronized lazy creation.
	if (instance == null) {
	    instance = new DevelopmentConfiguration();
	}
	return instance;
    }

    @Override
    public SequenceFilter2 getBlackList() {
	SequenceFilter2 sequenceFilter =
		new SequenceFilter2();
	sequenceFilter.addParameterNamePattern("userRole");
	return sequenceFilter;
    }
}
