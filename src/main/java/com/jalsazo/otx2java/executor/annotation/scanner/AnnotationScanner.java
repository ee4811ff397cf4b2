/*
 * Declares one operation: scan the jar at a location and report findings into a manager.
 */
package com.jalsazo.otx2java.executor.annotation.scanner;

import com.quaterio.otx.common.util.manager.BaseManager;

@Deprecated
public interface AnnotationScanner {

	public void scanAnnotation(String url , BaseManager manager);
	
}
