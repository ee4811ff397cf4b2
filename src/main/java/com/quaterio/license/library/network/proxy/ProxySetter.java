/*
 * Holds one proxy configuration and applies it JVM-wide by installing a default ProxySelector,
 * with proxy credentials applied separately through a default Authenticator. A null configuration
 * installs a selector that connects directly; otherwise http and https URIs go through an HTTP
 * proxy at the configured host and port. A shared INSTANCE is provided, and because the effect
 * lives in the JVM defaults, the last call on any instance wins.
 */
package com.quaterio.license.library.network.proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.github.markusbernhardt.proxy.selector.direct.NoProxySelector;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The Class ProxySetter.
 */
public class ProxySetter {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(ProxySetter.class);

	/** The Constant INSTANCE. */
	public static final ProxySetter INSTANCE = new ProxySetter();

	/** The proxy configuration. */
	private ProxyConfiguration proxyConfiguration = null;

	/**
	 * Gets the direct proxy selector.
	 *
	 * @return the direct proxy selector
	 */
	private ProxySelector getDirectProxySelector() {
		return NoProxySelector.getInstance();
	}

	/**
	 * Gets the proxy configuration.
	 *
	 * @return the proxyConfiguration
	 */
	public ProxyConfiguration getProxyConfiguration() {
		return proxyConfiguration;
	}

	/**
	 * Sets the authentication data.
	 *
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 */
	public void setAuthenticationData(final String username, final char[] password) {
		// Both values must be non-null to install credentials; otherwise the default authenticator
		// is removed. The password array is captured, not copied, so later changes to it by the
		// caller show up in the credentials returned.
		if (username != null && password != null) {
			Authenticator.setDefault(new Authenticator() {
				@Override
				public PasswordAuthentication getPasswordAuthentication() {
					// Credentials answer only proxy challenges; server challenges fall back to the
					// base Authenticator.
					if (getRequestorType() == RequestorType.PROXY) {
						return new PasswordAuthentication(username, password);
					} else {
						return super.getPasswordAuthentication();
					}
				}
			});
		} else {
			Authenticator.setDefault(null);
		}
	}

	/**
	 * Sets the proxy configuration.
	 *
	 * @param proxyConfiguration
	 *            the proxyConfiguration to set
	 */
	public void setProxyConfiguration(final ProxyConfiguration proxyConfiguration) {
		this.proxyConfiguration = proxyConfiguration;
		if (proxyConfiguration == null) {
			LOGGER.info("Reset proxy configuration");
			ProxySelector.setDefault(getDirectProxySelector());
		} else {
			LOGGER.trace("Setting proxy to: {}:{}", proxyConfiguration.getHost(), proxyConfiguration.getPort());
			ProxySelector.setDefault(new ProxySelector() {

				@Override
				public List<Proxy> select(URI uri) {
					List<Proxy> proxies;
					// Only URIs whose text starts with http, which includes https, use the proxy;
					// others connect directly, and an empty host gives an empty list.
					if (uri.toString().startsWith("http") || uri.toString().startsWith("https")) {
						if (proxyConfiguration == null || proxyConfiguration.getHost().isEmpty()) {
							proxies = Collections.emptyList();
						} else {
							proxies = Collections.singletonList(new Proxy(Proxy.Type.HTTP,
									new InetSocketAddress(proxyConfiguration.getHost(), proxyConfiguration.getPort())));
						}
					} else {
						proxies = Collections.singletonList(Proxy.NO_PROXY);
					}
					return proxies;
				}

				@Override
				public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
					// nothing
				}
			});
		}
	}
}
