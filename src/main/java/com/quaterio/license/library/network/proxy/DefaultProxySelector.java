/*
 * Static helper that applies a ProxyConfiguration according to its mode and reports whether a test
 * request to a URL then answers HTTP 200. NO_PROXY blanks the JVM proxy properties; STORED_PROXY
 * writes host and port into them, tests, then saves the configuration on success or blanks the
 * properties on failure; AUTO_PROXY sets java.net.useSystemProxies and tests; PAC and WPAD let
 * ProxySearch find a selector, install it as the JVM default, and test. Every change is JVM-wide,
 * so later connections elsewhere see it.
 */
package com.quaterio.license.library.network.proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.github.markusbernhardt.proxy.ProxySearch;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

/**
 * The Class DefaultProxySelector.
 *
 */
public class DefaultProxySelector {
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultProxySelector.class);

	/**
	 * Shared by all calls; setStoredProxy writes to it only after a test returned HTTP 200.
	 */
	private static ProxyStorage proxyStorage = new ProxyStorage();

	private DefaultProxySelector() {
		throw new IllegalStateException(
				"Utility class, so" + "  instance cannot be created");
	}

	/**
	 * Uses only the first proxy in the list. Returns null for a null or empty list, a non-HTTP
	 * proxy, an address whose text does not split into exactly two parts on colons, or a
	 * non-numeric port; otherwise the text before the colon becomes the host and the text after it
	 * the port.
	 */
	private static ProxyConfiguration createProxyConfiguration(
			List<Proxy> proxyConfigurations) {
		ProxyConfiguration proxyConfiguration = null;
		if (proxyConfigurations != null && !proxyConfigurations.isEmpty()) {
			Proxy proxy = proxyConfigurations.get(0);
			if (proxy.type() == Proxy.Type.HTTP && proxy.address() != null) {
				final String addressString = proxy.address().toString();
				final String[] addressStringTokens = addressString.split(":");
				if (addressStringTokens.length == 2) {
					int port;
					try {
						port = Integer.parseInt(addressStringTokens[1]);
						proxyConfiguration = new ProxyConfiguration(
								addressStringTokens[0], port);
					} catch (NumberFormatException numberFormatExcetpion) {
						LOGGER.error("Exception while preparting proxy configuration",			numberFormatExcetpion);
					}
				}
			}
		}
		return proxyConfiguration;
	}

	/**
	 * Installs any selector found as the JVM default before selecting, so testConnection and later
	 * connections go through it. Returns null when no selector is found or an
	 * IllegalArgumentException is thrown.
	 */
	private static ProxyConfiguration detectProxy(URI uri) {
		ProxyConfiguration proxyConfiguration = null;
		ProxySearch proxySearch = ProxySearch.getDefaultProxySearch();
		try {
			ProxySelector proxySelector = proxySearch.getProxySelector();
			if (proxySelector != null) {
				ProxySelector.setDefault(proxySelector);
				proxyConfiguration = createProxyConfiguration(proxySelector.select(uri));
			}
		} catch (IllegalArgumentException exception) {
			LOGGER.error("Exception while detecting the proxy configuration", exception);
		}
		return proxyConfiguration;
	}

	
	/**
	 * Checks if is proxy setup.
	 *
	 * @param proxyConfiguration the proxy configuration
	 * @param url the url
	 * @return true, if is proxy setup
	 */
	public static boolean isProxySetup(ProxyConfiguration proxyConfiguration,
			String url) {
		boolean proxySetUp = false;
		// A null configuration returns false without touching any proxy state.
		if (proxyConfiguration == null) {
			return false;
		}
		// getMode falls back to NO_PROXY when no mode was set, so a configuration built from host
		// and port alone clears the proxies.
		ProxyMode mode = proxyConfiguration.getMode();
		switch (mode) {
		case NO_PROXY:
			// Always false, because resetExistingProxies returns false after blanking the
			// properties.
			proxySetUp = resetExistingProxies();
			break;
		case STORED_PROXY:
			proxySetUp = setStoredProxy(proxyConfiguration, url);
			break;
		case AUTO_PROXY:
			proxySetUp = setAutoProxy(url);
			break;
		case PAC_PROXY:
		case WPAD_PROXY:
			proxySetUp = setWpadandPacProxy(url);
			break;
		default:
			LOGGER.info("No proxy configuration found");
			break;
		}
		return proxySetUp;
	}

	private static boolean resetExistingProxies() {
		// An empty host and port 0 overwrite the http and https properties instead of removing
		// them.
		setProxyValues(new ProxyConfiguration("", 0), false);
		return false;
	}

	private static boolean setAutoProxy(String url) {
		LOGGER.debug("Looking for auto proxy settings {}", url);
		System.setProperty("java.net.useSystemProxies", String.valueOf(true));
		return testConnection(url);
	}

	private static void setProxyValues(ProxyConfiguration proxyConfiguration,
			boolean proxySet) {
		String host = proxyConfiguration.getHost();
		int port = proxyConfiguration.getPort();
		Properties systemProperties = System.getProperties();
		// Host and port go to both http and https keys in the JVM-wide system properties.
		systemProperties.put("proxySet", proxySet);
		systemProperties.put("http.proxyHost", host);
		// ports are stored as strings so that System.getProperty can read them
		systemProperties.put("http.proxyPort", String.valueOf(port));
		systemProperties.put("https.proxyHost", host);
		systemProperties.put("https.proxyPort", String.valueOf(port));
		LOGGER.warn("Proxy set for proxyhost : {} on port :{}", host, port);
	}

	private static boolean setStoredProxy(ProxyConfiguration proxyConfiguration,
			String url) {
		LOGGER.trace("Looking for stored proxy settings {} {}",	proxyConfiguration.getMode(), url);
		// Set before testing so the test request uses this proxy; on failure they are blanked
		// again so the failed proxy does not stay in effect.
		setProxyValues(proxyConfiguration, true);
		boolean connection = testConnection(url);
		if (connection) {
			LOGGER.info("Store proxy configurations ");
			proxyStorage.storeProxyConfiguration(proxyConfiguration);
		} else {
			setProxyValues(new ProxyConfiguration("", 0), false);
		}
		return connection;
	}

	private static boolean setWpadandPacProxy(String url) {
		LOGGER.debug("Looking for WPAD and PAC proxy settings {}", url);
		ProxyConfiguration proxyConfiguration = null;
		try {
			URI uri = new URI(url);
			// The detected configuration is only logged; the test relies on the default selector
			// that detectProxy installed.
			proxyConfiguration = detectProxy(uri);
			if (proxyConfiguration != null) {
				LOGGER.debug("Proxy configurations found: {}", proxyConfiguration);
			}
			return testConnection(url);
		} catch (URISyntaxException exception) {
			LOGGER.error("Error get proxy configurations for WPAD and PAC mode: {}", exception);
			return false;
		}
	}

	/**
	 * Opens a connection to the url and checks whether it answers with HTTP 200.
	 * 
	 * @param url
	 * @return true, if the response code is 200
	 * 
	 */
	public static boolean testConnection(String url) {
		// Only a 200 response yields true; any other code, a malformed URL or an I/O failure
		// yields false.
		boolean isValidConnection = false;
		HttpURLConnection connection = null;
		try {
			URL hostUrl = new URL(url);
			connection = (HttpURLConnection) hostUrl.openConnection();
			LOGGER.info("Default proxy set with status code {} and statusmessage {} for url {}", 
					connection.getResponseCode(), connection.getResponseMessage(), url);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				isValidConnection = true;
			}
		} catch (MalformedURLException malformedUrlException) {
			LOGGER.error("MalformedURLException while testing default proxy selection:", malformedUrlException);
		} catch (IOException ioException) {
			LOGGER.error("IOException while testing default proxy selection:", ioException);
		} finally {
			if (connection != null) {
				// Runs in finally so the connection is released on success and on failure.
				connection.disconnect();
			}
		}
		return isValidConnection;
	}
}
