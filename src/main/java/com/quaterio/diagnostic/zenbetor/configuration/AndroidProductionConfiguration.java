/*
 * Android configuration held as a lazily created singleton. Its user service is built from the
 * shared state repository and an Android Context. Its blacklist filter holds the userRole
 * parameter pattern, every BlackListedPackages name as a namespace pattern, and an empty name
 * pattern.
 */
package com.quaterio.diagnostic.zenbetor.configuration;

import android.content.Context;

import com.quaterio.diagnostic.otx.runner.repositories.SequenceFilter2;
import com.quaterio.diagnostic.zenbetor.execution.BlackListedPackages;
import com.quaterio.diagnostic.zenbetor.service.impl.MobileUserServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class AndroidProductionConfiguration extends AConfiguration {

    private static AndroidProductionConfiguration instance = null;

    private AndroidProductionConfiguration(Context context) {
	userService = MobileUserServiceFactory.create(stateRepository, context);
    }

    public static AndroidProductionConfiguration getInstance(
	    Context context) {
	// Unsynchronized. The Context is used only on the first call, and later calls ignore their
	// argument.
	if (instance == null) {
	    instance = new AndroidProductionConfiguration(context);
	}
	return instance;
    }

    @Override
    public SequenceFilter2 getBlackList() {
	SequenceFilter2 sequenceFilter =
		new SequenceFilter2();
	sequenceFilter.addParameterNamePattern("userRole");
	List<String> list = new ArrayList<>();
	for (BlackListedPackages e : BlackListedPackages.values()) {
	    list.add(e.toString());
	}
	sequenceFilter.addNamespacePatterns(list);
	sequenceFilter.addNamePattern("");
	return sequenceFilter;
    }
}
