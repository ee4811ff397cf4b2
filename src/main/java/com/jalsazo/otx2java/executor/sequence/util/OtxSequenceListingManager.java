/*
 * Chooses and instantiates the class-list implementation for a jar: if the jar holds any .dex
 * entry the dex lister is used, otherwise the class-file lister. The implementation class names
 * are read from otx-sequence-lister.properties through this class's loader and created by
 * reflection with the default constructor.
 */
package com.jalsazo.otx2java.executor.sequence.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.otx2java.exception.ExecutionException;
import com.jalsazo.otx2java.executor.contentType.util.JarContentTypeMatcherManager;
import com.quaterio.otx.util.reflection.ReflectionUtil;

import java.util.Properties;

public class OtxSequenceListingManager implements IOtxSequenceListingManager {

	private static Logger  logger = LoggerFactory.getLogger(OtxSequenceListingManager.class);

	@Override
	public IOtxSequenceListing getSequencesLister(String otxSeqPath) {

		ClassLoader classLoader = this.getClass().getClassLoader();
		
		Properties props = new Properties();
		// The properties are looked up by the keys OtxSequenceListingDexImpl and
		// OtxSequenceListingImpl, and the value found names the class to load.
		ReflectionUtil.loadPropertiesByClassLoader(props, "otx-sequence-lister.properties", classLoader);

		String implClass;
		try {
			if(JarContentTypeMatcherManager.checkContent(otxSeqPath, ".dex")) {
				logger.info("{} contains a jar with .dex file", otxSeqPath);
				implClass = props.getProperty("OtxSequenceListingDexImpl");
			} else {
				implClass = props.getProperty("OtxSequenceListingImpl");
				logger.info("{} contains a jar with .class files", otxSeqPath);
			}
			Class<?> implementerClass = ReflectionUtil.getClassInstanceByLoader(implClass, classLoader);
			return (IOtxSequenceListing) ReflectionUtil.getInstanceByDefaultConstructor(implementerClass);
		} catch (ExecutionException ee) {
			// checkContent also throws ExecutionException for an empty path or an unreadable jar,
			// and this catch passes those on unchanged instead of rewrapping them.
			throw ee;
		} catch (Exception e) {
			logger.error("Failed while creating IOtxSequenceListing Instance", e);
			throw new ExecutionException(OtxSequenceListingManager.class, "Failed while creating IOtxSequenceListing Implmentation Instance", e.toString());
		}
	}
}
