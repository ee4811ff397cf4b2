/*
 * Reports whether a jar contains at least one file entry whose name ends with a given suffix,
 * stopping at the first match. A null or empty argument, or any failure while opening or reading
 * the jar, becomes an ExecutionException, and the jar is closed in every case once opened.
 */
package com.jalsazo.otx2java.executor.contentType.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.exception.ExecutionException;

import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import lombok.SneakyThrows;

public class JarContentTypeMatcherManager {
	
	private static Logger  logger = LoggerFactory.getLogger(JarContentTypeMatcherManager.class);

	/**
	 * SneakyThrows lets the checked IOException from close in the finally block escape without a
	 * throws clause.
	 */
	@SneakyThrows
	public static boolean checkContent(String otxJarPath, String contentFileType){
		JarFile jar= null;
		try {
			
			// Test for empty path 
			if(otxJarPath == null || "".equals(otxJarPath)) {
				logger.error("executionDirectory value is either null or empty");
				throw new ExecutionException(JarContentTypeMatcherManager.class, "executionDirectory value is either null or empty", "executionDirectory value is either null or empty");
			}
			
			if(contentFileType == null || "".equals(contentFileType)){
				logger.error("contentFileType value is either null or empty");
				throw new ExecutionException(JarContentTypeMatcherManager.class, "contentFileType value is either null or empty", "contentFileType value is either null or empty");
			}
			
			jar = new JarFile(otxJarPath);
			Enumeration<JarEntry> entries = jar.entries();
			boolean existLocation = false;
			while(entries.hasMoreElements()){
				JarEntry element = entries.nextElement();
				// A plain suffix test on the entry path: ".dex" matches "classes.dex" and any
				// other name ending in those characters; directory entries are skipped.
				if(!element.isDirectory() && element.getName().endsWith(contentFileType)){
					existLocation = true;
					break;
				}
			}
			
			if (!existLocation) {
				logger.debug("There is no file present with {} file extension in jar {}",contentFileType, otxJarPath);
			}
			return existLocation;
		} catch (ExecutionException ee) {
			throw ee;
		} catch (Exception e) {
			logger.error("Failed while checking content of Otx2Java jar present at {}", otxJarPath,e);
			throw new ExecutionException(JarContentTypeMatcherManager.class, "Failed while checking content of Otx2Java jar", e.toString());
		} finally {
			if (jar != null) {
				jar.close();
			}
		}
	}
}
