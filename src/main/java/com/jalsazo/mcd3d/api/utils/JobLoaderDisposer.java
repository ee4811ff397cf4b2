package com.jalsazo.mcd3d.api.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the loaders of the jobs that ran, so that they are disposed together when the project
 * is deselected.
 */
public class JobLoaderDisposer {

	private final List<JobLoader> loaders = new ArrayList<>();

	public synchronized void dispose(JobLoader loader) {
		if (loader != null && !loaders.contains(loader)) {
			loaders.add(loader);
		}
	}

	public synchronized void dispose() {
		for (JobLoader loader : loaders) {
			loader.dispose();
		}
		loaders.clear();
	}
}
