/*
 * Scans a jar's classes; loadClasses fills the sets and the map that the getters return.
 */
package com.quaterio.otx.util.ptx.service;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public interface JarLoaderService extends Serializable {

	public Set<String> getClassSet();
	public Set<String> getEntryPoints();
	public Map<String,Set<String>> getProcedureMap();
	public void loadClasses();
}
