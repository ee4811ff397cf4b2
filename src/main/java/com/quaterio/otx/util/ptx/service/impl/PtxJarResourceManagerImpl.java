/*
 * Builds a PtxJarClassLoader over an AES-parameterized jar, using a parent loader the caller
 * supplies, and keeps it as this object's loader until dispose. loadCompressedJar requires a
 * parent loader and then walks the jar descriptors. It creates a loader only for the first one,
 * since later iterations find the loader already set. Callers obtain the result through getLoader.
 */
package com.quaterio.otx.util.ptx.service.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.enc.filemanager.impl.loader.PtxJarClassLoader;
import com.quaterio.otx.util.enc.filemanager.impl.loader.PtxJarStreamHandler;
import com.quaterio.otx.util.ptx.param.PTXResourceInParam;
import com.quaterio.otx.util.ptx.param.PTXResourceOutParam;
import com.quaterio.otx.util.ptx.param.PtxURLParam;
import com.quaterio.otx.util.ptx.service.PTXResourceManager;

import java.io.File;
import java.util.List;

public class PtxJarResourceManagerImpl implements PTXResourceManager {

	private static final long serialVersionUID = 6755613705865417267L;

	private static final Logger logger = LoggerFactory.getLogger(PtxJarResourceManagerImpl.class);

	private ClassLoader loader;

	public PtxJarResourceManagerImpl() {
		super();
	}

	/**
	 * The cast holds because loadCompressedJar assigns only PtxJarClassLoader; clearing the field
	 * lets a later load build a new loader.
	 */
	public void dispose() {

		if (this.loader != null)
			((PtxJarClassLoader) this.loader).dispose();

		this.loader = null;
	}

	public ClassLoader getLoader() {
		return this.loader;
	}

	public  PTXResourceOutParam loadCompressedJar(PTXResourceInParam inParam)
			throws Exception {

		ClassLoader parentClassLoader = inParam.getLoader();

		if (parentClassLoader == null) {
			throw new Exception(
					"Please provide a parent class loader in Input Parameters");
		}

		List<PtxURLParam> ptxRefJarList = inParam.getUrlParamList();

		// A null or empty list only logs a warning and leaves the loader unchanged.
		if (ptxRefJarList == null || ptxRefJarList.size() <= 0) {
		
			logger.warn("ptxResourceInParam {} is null or empty");
		}
		else {

			for (PtxURLParam ptxRefJar : ptxRefJarList) {

				// A parameter built from a URL has no file path; its file: URL names the jar instead.
				String refJarFilePath = ptxRefJar.getFilePath() != null ? ptxRefJar.getFilePath() : new File(ptxRefJar.getUrl().toURI()).getPath();
				// Makes the path absolute, resolving a relative path against the working
				// directory.
				refJarFilePath = (new File(refJarFilePath)).getAbsolutePath();

				// Only the first descriptor creates the loader. Later descriptors still have their
				// paths resolved but are otherwise ignored, and a second call keeps the existing
				// loader.
				if (this.loader == null) {

					long startTime = System.nanoTime();

					File refJarFile = new File(refJarFilePath);
					PtxJarStreamHandler refJarStreamHandler = new PtxJarStreamHandler(
							refJarFile, ptxRefJar.getAes());
					PtxJarClassLoader jarClassLoader = new PtxJarClassLoader(
							parentClassLoader, refJarStreamHandler);
					// connect runs after the loader is built; if it throws, the exception
					// propagates and this.loader stays unset.
					jarClassLoader.setHandler(refJarStreamHandler);
					refJarStreamHandler.connect();

					this.loader = jarClassLoader;

					// The elapsed time is logged in nanoseconds.
					long endTime = System.nanoTime();
					logger.info("Time taken to load the classes from encrypetd jar {}",
							(endTime - startTime));

				}

			}

		}

		return null;
	}
}
