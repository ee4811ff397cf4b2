/*
 * Resolves which proxy to use for a URI, stores chosen settings, and tests whether a URL is
 * reachable through the current default proxy selector. detectProxy treats its int argument as a
 * bit mask and tries the stored, automatic and WPAD/PAC sources in that fixed order, returning the
 * first configuration found. The automatic path and testConnection both read the JVM default
 * ProxySelector, which the WPAD/PAC path through ProxyDetector may replace. Username and password
 * are only held here for callers.
 */
package com.quaterio.license.library.network.proxy.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.license.library.network.proxy.ProxyAuthenticationRequiredException;
import com.quaterio.license.library.network.proxy.ProxyConfiguration;
import com.quaterio.license.library.network.proxy.ProxyDetector;
import com.quaterio.license.library.network.proxy.ProxyManager;
import com.quaterio.license.library.network.proxy.ProxyMode;
import com.quaterio.license.library.network.proxy.ProxySetter;
import com.quaterio.license.library.network.proxy.ProxyStorage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class ProxyManagerImpl implements ProxyManager {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProxyManagerImpl.class);
	/**
	 * Public so callers can swap in another detector; it is used only by the WPAD/PAC branch of
	 * detectProxy.
	 */
	public ProxyDetector proxyDetector = new ProxyDetectorImpl();

	private String username;
	private String password;
	private ProxyStorage proxyStorage = new ProxyStorage();
	// Default read timeout for the connection: 5 seconds.
	private int timeout = 5000;

	/**
	 * Proxy authentication failures are recognised only by the text "407" in the exception
	 * message. A null message counts as not requiring authentication.
	 */
	private boolean requiresAuthentication(final IOException e) {
		return e.getMessage() != null && e.getMessage().contains("407");
	}

	@Override
	public ProxyConfiguration detectProxy(final int proxyMode, final URI uri) {
		ProxyConfiguration proxyConfiguration;

		// A source runs only when all bits of its ProxyMode value are present in proxyMode. A mask
		// that combines several modes therefore tries them in this order and stops at the first
		// hit.
		if ((ProxyMode.STORED_PROXY.getValue() & proxyMode) == ProxyMode.STORED_PROXY.getValue()) {
			LOGGER.debug("Looking for stored proxy settings {} {} {}", ProxyMode.STORED_PROXY.getValue(), proxyMode, uri);
			proxyConfiguration = proxyStorage.getProxyConfiguration();
			if (proxyConfiguration != null) {
				LOGGER.info("Stored proxy configurations found: {}", proxyConfiguration);
				// Stored and auto results are tagged with their source mode, but the WPAD/PAC
				// result is returned as the detector built it.
				proxyConfiguration.setMode(ProxyMode.STORED_PROXY);
				return proxyConfiguration;
			}
		}

		if ((ProxyMode.AUTO_PROXY.getValue() & proxyMode) == ProxyMode.AUTO_PROXY.getValue()) {
			LOGGER.debug("Looking for auto proxy settings {} {} {}", ProxyMode.AUTO_PROXY.getValue(), proxyMode, uri);
			// Sets java.net.useSystemProxies to true for the whole JVM before the default selector
			// is queried.
			setSystemProxyDetection(true);
			proxyConfiguration = getProxyConfiguration(uri);
			if (proxyConfiguration != null) {
				LOGGER.info("Auto proxy configurations found: {}", proxyConfiguration);
				proxyConfiguration.setMode(ProxyMode.AUTO_PROXY);
				return proxyConfiguration;
			}
		}

		// Either the WPAD bit or the PAC bit triggers the same full proxy-vole search; the two are
		// not told apart.
		if ((ProxyMode.WPAD_PROXY.getValue() & proxyMode) == ProxyMode.WPAD_PROXY.getValue()
				|| (ProxyMode.PAC_PROXY.getValue() & proxyMode) == ProxyMode.PAC_PROXY.getValue()) {
			LOGGER.debug("Looking for all proxy settings {} {} {} {}", ProxyMode.WPAD_PROXY.getValue(),
					ProxyMode.PAC_PROXY.getValue(), proxyMode, uri);
			proxyConfiguration = proxyDetector.detectProxy(uri);
			if (proxyConfiguration != null) {
				LOGGER.info("Proxy configurations found: {}", proxyConfiguration);
				return proxyConfiguration;
			}
		}
		LOGGER.info("No proxy configuration found {}", uri);
		// Null means none of the requested sources produced an HTTP proxy.
		return null;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public ProxyConfiguration getProxyConfiguration(final URI uri) {
		ProxySelector selector = ProxySelector.getDefault();

		if (selector != null) {
			List<Proxy> proxyList = selector.select(uri);
			if (proxyList != null && !proxyList.isEmpty()) {
				// Only the first proxy is used, and only if it is HTTP with an InetSocketAddress;
				// anything else falls through to null.
				Proxy proxy = proxyList.get(0);
				if (proxy != null) {
					LOGGER.trace("Proxy settings found: Type= {} {}", proxy.type(), proxy.address());
					if (proxy.type() == Proxy.Type.HTTP) {
						SocketAddress socketAddress = proxy.address();
						if (socketAddress instanceof InetSocketAddress) {
							InetSocketAddress address = (InetSocketAddress) socketAddress;
							// getHostName may perform a reverse name lookup when the address holds
							// only an IP, unlike the getHostString used in ProxyDetectorImpl.
							String host = address.getHostName();
							int port = address.getPort();
							return new ProxyConfiguration(host, port);
						}
					}
				}
			}
		} else {
			LOGGER.info("No proxy settings {}", uri);
		}
		return null;
	}

	public int getTimeout() {
		return timeout;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setPassword(final String password) {
		this.password = password;

	}

	public void setSystemProxyDetection(final boolean proxyDetector) {
		// Writes a JVM-wide system property, so it affects every component in the process.
		System.setProperty("java.net.useSystemProxies", String.valueOf(proxyDetector));
	}

	public void setTimeout(final int timeout) {
		this.timeout = timeout;
	}

	@Override
	public void setUsername(final String username) {
		this.username = username;
	}

	@Override
	public void storeProxyConfiguration(final URI uri) {
		// The uri argument is unused; the configuration stored is ProxySetter.INSTANCE's current
		// one.
		proxyStorage.storeProxyConfiguration(ProxySetter.INSTANCE.getProxyConfiguration());
	}

	@Override
	public boolean testConnection(final URL url) throws ProxyAuthenticationRequiredException {
		try {
			HttpURLConnection connection;
			// Uses the first proxy the default selector returns for the URL, or a plain connection
			// when that list is empty.
			if (!ProxySelector.getDefault().select(url.toURI()).isEmpty()) {
				connection = (HttpURLConnection) url
						.openConnection((Proxy) ProxySelector.getDefault().select(url.toURI()).get(0));
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setReadTimeout(timeout);
			connection.connect();
			// Reading the response code makes the request go out and surface connection or proxy
			// failures as IOException. Any status that does not raise one returns true.
			connection.getResponseCode();
			connection.disconnect();
			return true;

		} catch (IOException e) {
			// Failures carrying "407" become ProxyAuthenticationRequiredException. Every other
			// IOException, URI or null-pointer failure is logged and returns false.
			if (requiresAuthentication(e)) {
				throw new ProxyAuthenticationRequiredException();
			}
			LOGGER.error("Communication error", e);
		} catch (NullPointerException npe) {
			LOGGER.error("Exception while testing network connection", npe);
		} catch (URISyntaxException e) {
			LOGGER.error("Incorrect URL ", e);
		}
		return false;
	}

	@Override
	public void storeProxyConfiguration(final ProxyConfiguration proxyConfiguration) {
		// Delegates straight to ProxyStorage, which the stored branch of detectProxy later reads
		// back.
		proxyStorage.storeProxyConfiguration(proxyConfiguration);
	}

}
