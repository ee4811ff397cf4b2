/*
 * Detects an HTTP proxy for a URI through proxy-vole's default proxy search and turns the first
 * proxy it returns into a host and port configuration. detectProxy installs the selector it finds
 * as the JVM default before asking it, so later default-selector lookups elsewhere in the process,
 * such as those in ProxyManagerImpl, use it too.
 */
package com.quaterio.license.library.network.proxy.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.github.markusbernhardt.proxy.ProxySearch;
import com.quaterio.license.library.network.proxy.ProxyConfiguration;
import com.quaterio.license.library.network.proxy.ProxyDetector;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public class ProxyDetectorImpl implements ProxyDetector {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProxyDetectorImpl.class);

	public ProxyConfiguration createProxyConfiguration(final List<Proxy> proxyList) {

		ProxyConfiguration configuration = null;
		// Only the first proxy in the list is considered, and non-HTTP types such as DIRECT or
		// SOCKS give null.
		if (proxyList != null && !proxyList.isEmpty()) {
			Proxy proxy = proxyList.get(0);
			if (proxy.type() == Proxy.Type.HTTP && proxy.address() != null) {
				String proxyAddress = proxy.address() instanceof InetSocketAddress
						? ((InetSocketAddress) proxy.address()).getHostString() + ":" + ((InetSocketAddress) proxy.address()).getPort()
						: proxy.address().toString();
				String[] ipSplit = proxyAddress.split(":");
				if (ipSplit.length == 2) {
					try {
						int port = Integer.parseInt(ipSplit[1]);
						configuration = new ProxyConfiguration(ipSplit[0], port);

					} catch (NumberFormatException e) {
						LOGGER.error("Exception while preparting proxy configuration", e); 
					}
				}
			}
		}
		return configuration;
	}

	@Override
	public ProxyConfiguration detectProxy(final URI uri) {
		ProxyConfiguration configuration = null;
		ProxySearch search = ProxySearch.getDefaultProxySearch();
		try {
			ProxySelector proxySelector = search.getProxySelector();
			// A found selector replaces the JVM-wide default. Every later ProxySelector.getDefault()
			// call in the process sees it.
			if (proxySelector != null) {
				ProxySelector.setDefault(proxySelector);
				List<Proxy> proxyList = proxySelector.select(uri);
				configuration = createProxyConfiguration(proxyList);
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the search or the selection is logged, and null is
			// returned.
			LOGGER.error("Exception while detecting the proxy configuration", e);
		}
		return configuration;

	}

}
