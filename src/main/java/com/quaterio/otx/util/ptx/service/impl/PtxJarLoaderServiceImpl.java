/*
 * Walks every entry of the zip file opened by a PtxJarStreamHandler, loads each .class entry
 * through the supplied class loader, and records the class name together with the names of the
 * methods it declares. loadClasses must run before getClassSet and getProcedureMap, which return
 * null until then. Each run replaces both collections with new ones. Failures are logged rather
 * than thrown.
 */
package com.quaterio.otx.util.ptx.service.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.enc.filemanager.impl.loader.PtxJarStreamHandler;
import com.quaterio.otx.util.file.filemanager.ClassNameUtil;
import com.quaterio.otx.util.ptx.service.JarLoaderService;

import de.schlichtherle.truezip.zip.ZipEntry;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PtxJarLoaderServiceImpl implements JarLoaderService {

	private static final long serialVersionUID = 3033065762526112768L;

	private static final Logger logger = LoggerFactory.getLogger(PtxJarLoaderServiceImpl.class);

	private static final String CLASS_FILE_EXTENSION = ".class";

	private ClassLoader loader;

	private Set<String> classSet;

	private Set<String> entryPoint;

	private Map<String,Set<String>> procedureMap;

	private String filePath;

	private PtxJarStreamHandler streamHandler;

	public PtxJarLoaderServiceImpl(String filePath,
			PtxJarStreamHandler streamHandler, ClassLoader loader) {

		this.filePath = filePath;
		this.streamHandler = streamHandler;
		this.loader = loader;
	}

	/**
	 * Adds the binary class name; a duplicate name collapses into one set entry.
	 */
	private void createPtxClassSet(Class<?> clazz,
			Set<String> ptxClassSet) {

		String className = clazz.getName();
		ptxClassSet.add(className);
	}

	/**
	 * Maps the class name to the methods the class declares itself, not inherited ones. Overloads
	 * share a name, so they appear once.
	 */
	private void createPtxProceduresMap(Class<?> clazz,
			Map<String,Set<String>> ptxProceduresMap) {

		Method[] bussinessLogicMethod = clazz.getDeclaredMethods();

		Set<String> methodSet = new HashSet<String>();
		
		for (Method method : bussinessLogicMethod) {

			methodSet.add(method.getName());
		}

		String className = clazz.getName();
		ptxProceduresMap.put(className, methodSet);
	}

	public Set<String> getClassSet() {
		return classSet;
	}

	public Set<String> getEntryPoints() {
		return entryPoint;
	}

	public Map<String,Set<String>> getProcedureMap() {
		return procedureMap;
	}

	public void loadClasses() {

		try {
			// New collections on every call discard earlier results; if the scan fails partway,
			// the entries added before the failure remain.
			this.procedureMap = new HashMap<String,Set<String>>();
			this.classSet = new HashSet<String>();

			Enumeration<? extends ZipEntry> enumeration = streamHandler.getZipFile().entries();
			
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();

				String fullFileName = zipEntry.getName();

				// Skips directories and non-class resources, so only entries ending in .class are
				// loaded.
				if (zipEntry.isDirectory()
						|| !fullFileName.endsWith(CLASS_FILE_EXTENSION)) {
					continue;
				}

				String className = ClassNameUtil
						.getPackagedClassName(fullFileName);

				// A load failure for any one entry ends the whole scan through the catch below.
				Class<?> clazz = loader.loadClass(className);

				if (clazz != null) {
					createPtxClassSet(clazz, classSet);
					createPtxProceduresMap(clazz, procedureMap);

				}
			}
		} catch (Exception e) {
			// The error is logged and not rethrown, so callers see partial results rather than an
			// exception.
			e.printStackTrace();
			logger.error("Failed to load resources from file {}", filePath,e);
		}

	}

}
