package com.quaterio.license.library.network.proxy;

import java.net.URI;

/**
 * The Interface ProxyDetector.
 */
public interface ProxyDetector {

	/**
	 * Detect proxy.
	 *
	 * @param uri
	 *            the uri
	 * @return the proxy configuration
	 */
	public ProxyConfiguration detectProxy(URI uri);
}
