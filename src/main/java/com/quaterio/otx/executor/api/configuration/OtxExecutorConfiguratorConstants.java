/*
 * Defines string key constants naming configuration elements: a context file, an execution
 * directory, an object provider, a class loader and a project.
 */
package com.quaterio.otx.executor.api.configuration;

public interface OtxExecutorConfiguratorConstants
{
	public static final String CONTEXT_FILE = "ContextFile";
	public static final String EXECUTION_DIRECTORY = "ExecutionDirectory";	
	public static final String OBJECT_PROVIDER = "ObjectProvider";
	public static final String OTX2JAVA_CLASSLOADER = "Otx2JavaClassLoader";
	public static final String OTX_PROJECT = "OtxProject";
}
