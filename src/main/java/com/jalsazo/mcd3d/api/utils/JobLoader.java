package com.jalsazo.mcd3d.api.utils;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbProgCode;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the class of a Java job from the code file of its prog code: a JAR (the entry point names
 * the class) or a class file (named by the entry point or by the file name), relative to the
 * project path. The loader stays open for the job's classes until dispose.
 */
public class JobLoader {

	private static final String CLASS_SUFFIX = ".class";

	private URLClassLoader classLoader;

	public Class loadJobClass(IDbProgCode progCode, String projectPath) throws MCDException {
		File codeFile = new File(progCode.getCodeFile().replace("\\", File.separator));
		if (!codeFile.isAbsolute()) {
			codeFile = new File(projectPath, codeFile.getPath());
		}
		if (!codeFile.isFile()) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Job code file not found: " + codeFile);
			return null;
		}
		String className = progCode.getEntryPoint();
		URL url;
		try {
			if ("JAR".equalsIgnoreCase(progCode.getSyntax())) {
				url = codeFile.toURI().toURL();
			} else {
				if (className == null || className.isEmpty()) {
					className = codeFile.getName().substring(0, codeFile.getName().length() - CLASS_SUFFIX.length());
				}
				// the class file lies in the folders of its package below the class path root
				File root = codeFile.getParentFile();
				for (int i = className.indexOf('.'); i >= 0; i = className.indexOf('.', i + 1)) {
					root = root.getParentFile();
				}
				url = root.toURI().toURL();
			}
		} catch (MalformedURLException e) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Invalid job code file " + codeFile + ": " + e.getMessage());
			return null;
		}
		dispose();
		classLoader = new URLClassLoader(new URL[] { url }, JobLoader.class.getClassLoader());
		try {
			return classLoader.loadClass(className);
		} catch (ClassNotFoundException | LinkageError e) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Failed to load job class " + className + " from " + codeFile + ": " + e);
			return null;
		}
	}

	/**
	 * Closes the class loader, so the code file is no longer held open.
	 */
	public void dispose() {
		if (classLoader != null) {
			try {
				classLoader.close();
			} catch (IOException e) {
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Failed to close job class loader: " + e.getMessage());
			}
			classLoader = null;
		}
	}
}
