/*
 * Scans the jar at a given location by pairing a CustomJarDiscoverer for that location with a
 * MethodAnnotationListener that reports to the given manager, then running discovery.
 */
package com.jalsazo.otx2java.executor.annotation.scanner.impl;

import com.impetus.annovention.Discoverer;
import com.jalsazo.otx2java.executor.annotation.discoverer.CustomJarDiscoverer;
import com.jalsazo.otx2java.executor.annotation.listeners.MethodAnnotationListener;
import com.jalsazo.otx2java.executor.annotation.scanner.AnnotationScanner;
import com.quaterio.otx.common.util.manager.BaseManager;

@Deprecated
public class AnnotationScannerImpl implements AnnotationScanner {

	@Override
	public void scanAnnotation(String url,BaseManager manager) {
		Discoverer discoverer = new CustomJarDiscoverer(url);
		// The listener has to be registered before discover runs, otherwise the scan has nobody to
		// report to.
		discoverer.addAnnotationListener(new MethodAnnotationListener(url, manager));
		discoverer.discover(true, true, true, true, true);
	}

}
