/*
 * Builds one shared factory that loads a map from service name to class name out of
 * "encryption-impl-map.properties" through its own class loader. Each lookup then creates a new
 * instance of the mapped class through its default constructor. The default service is looked up
 * under "WinZipAesService".
 */
package com.quaterio.otx.util.enc.service;

import com.quaterio.otx.util.reflection.ReflectionUtil;

import java.util.Properties;

public class EncServiceFactory {
	private Properties props;
	private static volatile EncServiceFactory factory;

	private EncServiceFactory() {
		props = new Properties();
		loadProperties();
	}

	public static EncServiceFactory getInstance() {
		// Double-checked locking on a volatile field, so concurrent first callers build only one
		// factory and load the properties only once.
		if (factory == null) {
			synchronized (EncServiceFactory.class) {
				if (factory == null) {
					factory = new EncServiceFactory();
				}
			}
		}
		return factory;
	}

	private void loadProperties() {
		ReflectionUtil.loadPropertiesByClassLoader(props,
				"encryption-impl-map.properties", getClass().getClassLoader());
	}

	public EncService findServiceByName(String name) {
		ClassLoader currentLoader = getClass().getClassLoader();
		return (EncService) ReflectionUtil
				.getInstanceByDefaultConstructor(ReflectionUtil
						.getClassInstanceByLoader(props.getProperty(name),
								currentLoader));
	}
	
	public EncService getNewDefaultEncryptionService(){
		return findServiceByName("WinZipAesService");
	}

}
