/*
 * Holds the execution path given at construction and returns it unchanged through IPathFactory;
 * nothing is validated, so a null path passes through.
 */
package com.jalsazo.otx2java.executor.loader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.executor.api.factory.IPathFactory;

public class OtxPathFactory implements IPathFactory {

	public static Logger logger = LoggerFactory.getLogger(OtxPathFactory.class);
	
	private String executionDirectory;
	
	public OtxPathFactory(String execPath) {
		this.executionDirectory = execPath;
	}
	@Override
	public String getExecutionDirectory() {
		return executionDirectory;
	}

}
