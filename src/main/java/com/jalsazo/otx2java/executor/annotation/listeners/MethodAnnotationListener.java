/*
 * Scans the classes of a jar location for a method carrying a discovered annotation and reads that
 * annotation's members with javassist. An entry point annotation makes it pass the class name, the
 * method name and the parsed "params" list to foundEntrypoint. A procedure signature annotation
 * has its "name" and "validity" members read. Each URL gets a resource iterator, every class
 * stream is closed after parsing, and any error aborts the whole scan as an ExecutionException.
 */
package com.jalsazo.otx2java.executor.annotation.listeners;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.impetus.annovention.Filter;
import com.impetus.annovention.FilterImpl;
import com.impetus.annovention.listener.MethodAnnotationDiscoveryListener;
import com.impetus.annovention.resource.ClassFileIterator;
import com.impetus.annovention.resource.JarFileIterator;
import com.impetus.annovention.resource.ResourceIterator;
import com.jalsazo.otx2java.exception.ExecutionException;
import com.jalsazo.otx2java.executor.annotation.scanner.util.ScannerUtil;
import com.quaterio.annotations.OtxJavaEntrypoint;
import com.quaterio.annotations.OtxProcedureSignature;
import com.quaterio.otx.common.util.manager.BaseManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ClassFile;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.MemberValue;

@Deprecated
public class MethodAnnotationListener implements
		MethodAnnotationDiscoveryListener {
	public static final Logger logger = LoggerFactory.getLogger(MethodAnnotationListener.class);

	private String jarLocation;
	private BaseManager baseManager;

	public MethodAnnotationListener(String jarLocation, BaseManager baseManager) {
		this.jarLocation = jarLocation;
		this.baseManager = baseManager;
	}

	private ResourceIterator getResourceIterator(URL resource, Filter filter) {
		String clean = resource.toString();
		// Only URLs ending in "!/" are handled; any other URL yields null, and discovered skips
		// it.
		if (!clean.endsWith("!/")) {
			return null;
		}
		// Drops the first four characters and the trailing "!/". For "jar:file:/lib/x.jar!/" this
		// leaves "file:/lib/x.jar", which does not end in "/" and is read as a jar stream.
		clean = clean.substring(4);
		clean = clean.substring(0, clean.length() - 2);

		try {
			resource = new URL(clean);

			if (!clean.endsWith("/")) {
				return new JarFileIterator(resource.openStream(), filter);
			}

			if (!resource.getProtocol().equals("file")) {
				throw new IOException("Unable to understand protocol: "
						+ resource.getProtocol());
			}
			// The path is URL-decoded so that escapes such as %20 become the real characters
			// before a File is built.
			clean = URLDecoder.decode(resource.getPath(), "UTF-8");
			File file = new File(clean);

			if (!file.exists()) {
				return null;
			}
			if (file.isDirectory()) {
				return new ClassFileIterator(file, filter);
			} else {
				return new JarFileIterator(resource.openStream(), filter);
			}

		} catch (Exception ex) {
			logger.error("Error while reterieveing resources for annotation: ",
					ex);
			throw new ExecutionException(
					this,
					"Error while reterieveing resources for annotation: ", ex.toString());
		}
	}

	/**
	 * Turns the annotation's text form of a string array into plain values. For {"a", "b"} the
	 * braces and quotes become spaces, splitting on commas gives " a " and " b ", and trimming
	 * yields a and b.
	 */
	private Object[] modifyMemberValueString(String enumArray) {
		List<String> keyList = new ArrayList<String>();
		String[] keys = enumArray.replace('{', ' ').replace('}', ' ')
				.replace('"', ' ').split(",");
		for (String keyString : keys) {
			keyList.add(keyString.trim());
		}
		return keyList.toArray();
	}

	@Override
	public void discovered(String clazz, String method, String annotation) {
		URL[] urls = ScannerUtil.getURLForJar(jarLocation);
		for (URL url : urls) {
			try {
				ResourceIterator ri = getResourceIterator(url, new FilterImpl());
				if (ri == null) {
					continue;
				}
				try {
				while (true) {
					InputStream classIn = ri.next();
					if (classIn == null) {
						break;
					}
					DataInputStream dstream = new DataInputStream(
							new BufferedInputStream(classIn));
					try {
						ClassFile cf = new ClassFile(dstream);
						// Only the method with this name is checked, so another method with the
						// same name is not examined.
						final MethodInfo methodInfo = cf.getMethod(method);
						if (methodInfo == null) {
							continue;
						}
						final AnnotationsAttribute annotationsAttribute = (AnnotationsAttribute) methodInfo
								.getAttribute(AnnotationsAttribute.visibleTag);
						if (annotationsAttribute == null) {
							continue;
						}

						final Annotation foundAnnotation = annotationsAttribute
								.getAnnotation(annotation);
						if (foundAnnotation == null) {
							continue;
						}

						// The check is a substring test on the annotation's name, not an equality
						// test.
						if (annotation.contains(OtxJavaEntrypoint.class
								.getName())) {
							MemberValue param = foundAnnotation.getMemberValue("params");
							if (param == null) {
								continue;
							}
							// The class and method names are passed where foundEntrypoint names
							// its parameters packageName and procName.
							foundEntrypoint(clazz, method,
									modifyMemberValueString(param.toString()));
							// Entry point found, stop scanning this resource.
							break;
						} else if (annotation
								.contains(OtxProcedureSignature.class.getName())) {
							String value = null;
							String name = null;

							MemberValue param = foundAnnotation.getMemberValue("name");
							if (param == null) {
								continue;
							}
							name = param.toString().replaceAll("\"", "");
							param = foundAnnotation.getMemberValue("validity");
							if (param != null) {
								value = param.toString().replaceAll("\"", "");
							}
							// Stops iterating the current resource once a signature annotation
							// with a name member is found; the values read are kept only in local
							// variables.
							break;
						}
					} finally {
						// Runs on every continue and break too, so each class stream is closed
						// whatever the outcome of its parse.
						dstream.close();
						classIn.close();
					}
				}
				} finally {
					ri.close();
				}
			} catch (Exception e) {
				logger.error("Error while processing annotation " + annotation,
						e);
				// Wrapping in ExecutionException inside the URL loop means one failing resource
				// ends the scan of all remaining URLs.
				throw new ExecutionException(
						this,
						"Error while processing annotation " + annotation
								+ " : ", e.toString());
			}
		}
	}

	@Override
	public String[] supportedAnnotations() {
		return new String[] { OtxJavaEntrypoint.class.getName(),
				OtxProcedureSignature.class.getName() };
	}

	/**
	 * The body is empty here; a subclass can override it to receive each entry point found.
	 */
	public void foundEntrypoint(String packageName, String procName,
			Object[] entrypointParams) {
	};
}
