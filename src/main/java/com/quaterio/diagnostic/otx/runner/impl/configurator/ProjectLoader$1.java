package com.quaterio.diagnostic.otx.runner.impl.configurator;

import com.quaterio.diagnostic.otx.runner.model.AbstractOtxProjectProgressMonitor;

/**
 * Progress monitor that passes every task name to the owning ProjectLoader's processFileName.
 */
public class ProjectLoader$1 extends AbstractOtxProjectProgressMonitor {
	public final ProjectLoader projectLoader;

	public ProjectLoader$1(ProjectLoader projectLoader) {
		super();
		this.projectLoader = projectLoader;
	}

	@Override
	public void setTaskName(String name) {
		this.projectLoader.processFileName(name);
	}
}
