/*
 * Supplies the annovention Discoverer with the resource URLs for one jar location, obtained
 * through ScannerUtil. It uses a default FilterImpl created once per instance.
 */
package com.jalsazo.otx2java.executor.annotation.discoverer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.impetus.annovention.Discoverer;
import com.impetus.annovention.Filter;
import com.impetus.annovention.FilterImpl;
import com.jalsazo.otx2java.executor.annotation.scanner.util.ScannerUtil;

import java.net.URL;

@Deprecated
public class CustomJarDiscoverer extends Discoverer {
	public static final Logger logger = LoggerFactory.getLogger(CustomJarDiscoverer.class);

	private String jarLocation;
	private Filter filter;

	public CustomJarDiscoverer(String jarLocation) {
		this.jarLocation = jarLocation;
		this.filter = new FilterImpl();
	}

	@Override
	public URL[] findResources() {
		return ScannerUtil.getURLForJar(jarLocation);
	}

	@Override
	public Filter getFilter() {
		return filter;
	}
}
