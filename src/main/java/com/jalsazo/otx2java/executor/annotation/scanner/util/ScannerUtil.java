/*
 * Keeps one URLClassLoader per jar file name in a shared static map and, for a jar, gathers the
 * URLs of that loader and of every URLClassLoader among its parents. getURLForJar creates and
 * stores the loader on first request; getClassLoader only reads the map and returns null for an
 * unknown name.
 */
package com.jalsazo.otx2java.executor.annotation.scanner.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.exception.ExecutionException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ScannerUtil {

	public static final Logger logger = LoggerFactory.getLogger(ScannerUtil.class);

	/**
	 * Keyed by the exact file name string passed in, so two different spellings of the same path
	 * get two separate loaders.
	 */
	public static Map<String, ClassLoader> classLoaderMap = new HashMap<>();
	// To find all jars, we are tracking all URL and creating ClassLoader
	// for dynamic loading

	public static ClassLoader getClassLoader(String fileName) {
		if (classLoaderMap.containsKey(fileName)) {
			return classLoaderMap.get(fileName);
		}
		return null;
	}

	public static URL[] getURLForJar(String fileName) {
		List<URL> urls = new ArrayList<URL>();
		File jarFile = new File(fileName);
		try {
			ClassLoader classLoader = getClassLoader(fileName);
			if (classLoader == null) {
				// Builds a URL of the form jar:file:<absolute path>!/ so the loader reads classes
				// from inside the jar; the single-argument newInstance uses the default parent
				// loader.
				classLoader = URLClassLoader
						.newInstance(new URL[] { new URL("jar", "",
								"file:" + jarFile.getAbsolutePath() + "!/") });
				classLoaderMap.put(fileName, classLoader);
			}
			// Walks up the parent chain to the root; loaders that are not URLClassLoader add no
			// URLs, but the walk continues past them.
			while (classLoader != null) {
				if (classLoader instanceof URLClassLoader) {
					urls.addAll(Arrays
							.asList(((URLClassLoader) classLoader).getURLs()));
				}
				classLoader = classLoader.getParent();
			}
			return urls.toArray(new URL[urls.size()]);
		} catch (Exception ex) {
			logger.error("Error while creating URL for JAR " + fileName
					+ " : ", ex);
			// Any failure, such as a malformed URL, is logged and rethrown as ExecutionException
			// carrying the original exception's text.
			throw new ExecutionException(ScannerUtil.class, "Error while creating URL for JAR " + fileName
					+ " : ", ex.toString());
		}
	}
}
