/*
 * Builds, once at construction, a class loader that reads classes from inside the jar at the given
 * path and hands it out through getLoader. Its parent is the loader of this class, so types
 * available there resolve from the parent first.
 */
package com.jalsazo.otx2java.executor.loader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.exception.ExecutionException;
import com.quaterio.otx.executor.api.factory.IClassLoaderFactory;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

public class OtxClassLoaderFactory implements IClassLoaderFactory {

	private static Logger  logger = LoggerFactory.getLogger(OtxClassLoaderFactory.class);

	private ClassLoader loader;

	public OtxClassLoaderFactory(String executionDirectory) {
		initLoader(executionDirectory);
	}
	
	/**
	 * The path is treated as a jar file and turned into jar:file:<absolute path>!/. Null or empty
	 * input fails fast; other failures such as a malformed URL are wrapped in ExecutionException
	 * with the cause's message. A nonexistent file is not detected here, because creating the
	 * loader does not open the jar.
	 */
	private void initLoader(String executionDirectory) {		
		try {
			// Test for empty path 
			if(executionDirectory == null || "".equals(executionDirectory)) {
				logger.error("executionDirectory value is either null or empty");
				throw new ExecutionException(this, "executionDirectory value is either null or empty", 
						"executionDirectory value is either null or empty");
			}
			File file = new File(executionDirectory);

			logger.info("jar file absolute path : {}", file.getAbsolutePath());

			String jarUrl = "file:" + file.getAbsolutePath() + "!/";
			loader =  URLClassLoader.newInstance(new URL[] { new URL("jar", "", jarUrl) }, OtxClassLoaderFactory.class.getClassLoader());
			
		} catch (ExecutionException ee) {
			throw ee;
		} catch (Exception e) {
			logger.error("Error in initializing Class Loader: ", e);
			throw new ExecutionException(this, 
					"Error in initializing Class Loader: ", e.getMessage());
		}
	}

	@Override
	public ClassLoader getLoader() {
		return loader;
	}


}
