/*
 * Saves one proxy host and port in the user's Java Preferences under a fixed node and reads them
 * back. Storing null clears the node, and every store ends with a flush so the values reach the
 * backing store. The mode is not saved.
 */
package com.quaterio.license.library.network.proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The Class ProxyStorage.
 */
public class ProxyStorage {

	private static final String STORAGE_ID = "com.quaterio.network.proxy";

	private static final String HOST_ID = "host";

	private static final String PORT_ID = "port";

	private static final Logger LOGGER = LoggerFactory.getLogger(ProxyStorage.class);

	/**
	 * Gets the preferences.
	 *
	 * @return the preferences
	 */
	public Preferences getPreferences() {
		Preferences preferences = Preferences.userRoot();
		preferences = preferences.node(STORAGE_ID);
		return preferences;
	}

	/**
	 * Gets the proxy configuration.
	 *
	 * @return the proxy configuration
	 */
	public ProxyConfiguration getProxyConfiguration() {
		ProxyConfiguration proxyConfiguration = null;
		final Preferences preferences = getPreferences();
		final String host = preferences.get(HOST_ID, null);
		final int port = preferences.getInt(PORT_ID, -1);
		// A missing host, or a port that is absent or not positive, yields null; the returned
		// configuration has no mode, so getMode reports NO_PROXY.
		if (host != null && port > 0) {
			proxyConfiguration = new ProxyConfiguration(host, port);
		}
		return proxyConfiguration;
	}

	/**
	 * Store proxy configuration.
	 *
	 * @param proxyConfiguration
	 *            the proxy configuration
	 */
	public void storeProxyConfiguration(ProxyConfiguration proxyConfiguration) {
		final Preferences preferences = getPreferences();
		if (proxyConfiguration != null) {
			preferences.put(HOST_ID, proxyConfiguration.getHost());
			preferences.putInt(PORT_ID, proxyConfiguration.getPort());
		} else {
			try {
				// Removes every key in this node, not only host and port.
				preferences.clear();
			} catch (BackingStoreException backingStoreException) {
				LOGGER.error("Error Storing the Proxy configuratiosn {}", backingStoreException);
			}
		}
		try {
			// Runs after either branch; a failure here is only logged.
			preferences.flush();
		} catch (BackingStoreException backingStoreException) {
			LOGGER.error("Error Storing the Proxy configuratiosn {}", backingStoreException);
		}
	}
}
