/*
 * Lists every .class entry of a jar as a fully qualified class name, with no filtering by
 * visibility, so nested and anonymous classes are included. Once opened, the jar is closed in all
 * cases, and failures other than the path check are wrapped in ExecutionException.
 */
package com.jalsazo.otx2java.executor.sequence.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.exception.ExecutionException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import lombok.SneakyThrows;

public class OtxSequenceListingImpl implements IOtxSequenceListing {

	private static final Logger logger = LoggerFactory.getLogger(OtxSequenceListingImpl.class);
	
	@Override
	@SneakyThrows
	public List<String> getSequenceClassesList(String executionDirectory) {
			JarFile jar = null;
			try {
				List<String> otxSequncesList = new ArrayList<String>();
				
				// Test for empty path 
				if(executionDirectory == null || "".equals(executionDirectory)) {
					logger.error("executionDirectory value is either null or empty");
					throw new ExecutionException(this, "executionDirectory value is either null or empty", "executionDirectory value is either null or empty");
				}

				jar = new JarFile(executionDirectory);
				Enumeration<JarEntry> entries = jar.entries();
				JarEntry element;
				String className;
				while (entries.hasMoreElements()) {
					element = entries.nextElement();
					if (!element.isDirectory() && element.getName().endsWith(".class")) {
						// Drops the six-character ".class" suffix and turns path separators into
						// dots, e.g. com/a/Seq$1.class becomes com.a.Seq$1.
						className = element.getName().substring(0, element.getName().length() - 6).replace("/", ".");
						otxSequncesList.add(className);
					}
				}
				return otxSequncesList;
			} catch (ExecutionException ee) {
				// Rethrown unchanged so the path validation error is not rewrapped below.
				throw ee;
			} catch (Exception e) {
				logger.error("Failed while getting Classes List ", e);
				throw new ExecutionException(this, "Failed while getting Classes List ", e.toString());
			} finally {
				if (jar != null) {
					jar.close();
				}
			}
	}
}
