package com.jalsazo.otx2java.executor.sequence.util;

import java.util.List;

/**
 * Implementations return fully qualified class names read from one archive format, either .class
 * entries or a .dex file.
 */
public interface IOtxSequenceListing {

	/**
	 * This method return the beans list present in execution directory
	 * 
	 * @param executionDirectory
	 * @return List of classes present in execution Directory
	 */
	public abstract List<String> getSequenceClassesList(String executionDirectory);
}
