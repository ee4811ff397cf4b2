package com.jalsazo.otx2java.executor;

import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfiguratorConstants;
import com.quaterio.otx.executor.manager.LocalOtxExecutorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * Packs the test sequences (package seq of the test classes) into one project jar and hands
 * out the executor configured for it, as the diagnostic runner's configurator does.
 */
public final class SequenceJar {

	static final String PACKAGE = "com/jalsazo/otx2java/executor/seq/";

	private static File jar;

	private SequenceJar() {
	}

	public static synchronized File jar() throws IOException {
		if (jar == null) {
			Path classes = Paths.get("target/test-classes", PACKAGE);
			File out = new File("target/otx-test/project/sequences.jar");
			out.getParentFile().mkdirs();
			try (JarOutputStream stream = new JarOutputStream(new FileOutputStream(out))) {
				for (Path file : (Iterable<Path>) Files.list(classes)::iterator) {
					stream.putNextEntry(new JarEntry(PACKAGE + file.getFileName()));
					stream.write(Files.readAllBytes(file));
					stream.closeEntry();
				}
			}
			jar = out;
		}
		return jar;
	}

	/** The executor from the manager, configured with the jar and the given context file. */
	static OtxExecutor executor(File contextFile) throws IOException {
		File file = jar();
		Map<String, Object> config = new HashMap<>();
		config.put(OtxExecutorConfiguratorConstants.OTX2JAVA_CLASSLOADER,
				URLClassLoader.newInstance(new URL[] { file.toURI().toURL() }, SequenceJar.class.getClassLoader()));
		config.put(OtxExecutorConfiguratorConstants.EXECUTION_DIRECTORY, file.getAbsolutePath());
		config.put(OtxExecutorConfiguratorConstants.CONTEXT_FILE, contextFile);
		OtxExecutor executor = LocalOtxExecutorManager.INSTANCE.getOtxExecutor(Otx2JavaExecutor.ID);
		executor.configure(config::get);
		return executor;
	}
}
