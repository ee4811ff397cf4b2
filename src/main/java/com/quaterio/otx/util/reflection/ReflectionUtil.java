/*
 * Reflection helpers that load classes, create instances and read properties files through a given
 * class loader. Checked failures become a RuntimeException that carries the cause.
 */
package com.quaterio.otx.util.reflection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReflectionUtil {

	// Loads a class using the given class loader.
	public static Class<?> getClassInstanceByLoader(String className, ClassLoader loader){
		Class<?> classInstance;
		try {
			classInstance = loader.loadClass(className);
			return classInstance;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Error loading class " + className + " using ClassLoader " + loader, e);
		}
	}
	
	public static Object getInstanceByDefaultConstructor(Class cls){
		Object instance;
		try {
			// Needs an accessible no-argument constructor; every failure, including a null cls, is
			// wrapped in a RuntimeException.
			instance = cls.newInstance();
			return instance;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Exception creating instance of class: " + (cls !=null ? cls.getName() : null), e);
		}
	}
	// Loads the properties from the given resource name using the given class loader.
	public static Properties loadPropertiesByClassLoader(Properties properties, String fileName, ClassLoader loader){
		
		try {
			// The caller's object is cleared first, so a failed or missing load leaves it empty
			// rather than holding stale entries.
			properties.clear();
			try (InputStream in = loader.getResourceAsStream(fileName)) {
				// getResourceAsStream returns null for a missing resource, so that case becomes an
				// IOException and is wrapped like any other read error.
				if (in == null) {
					throw new IOException("Resource not found: " + fileName);
				}
				properties.load(in);
			}
			return properties;
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("Error loading resources ", e);
		}
	}
	
}
