package com.quaterio.license.library.network.proxy;

import com.quaterio.license.library.network.proxy.impl.ProxyManagerImpl;

import java.net.URI;
import java.net.URL;

/**
 * The Interface ProxyManager.
 *
 */
public interface ProxyManager {

	/**
	 * Interface fields are implicitly static and final. This one is created when ProxyManager is
	 * first initialized, and every caller shares the same object.
	 */
	public static final ProxyManager INSTANCE = new ProxyManagerImpl();

	/**
	 * Detect proxy.
	 *
	 * @param proxyModeValue
	 *            the flag
	 * @param uri
	 *            the uri
	 * @return the proxy configuration
	 */
	public ProxyConfiguration detectProxy(int proxyModeValue, URI uri);

	/**
	 * Gets the proxy configuration.
	 *
	 * @param uri
	 *            the uri
	 * @return the proxy configuration
	 */
	public ProxyConfiguration getProxyConfiguration(URI uri);

	/**
	 * Test connection.
	 *
	 * @param url
	 *            the url
	 * @return true, if successful
	 * @throws ProxyAuthenticationRequiredException
	 *             the proxy authentication required exception
	 */
	public boolean testConnection(URL url) throws ProxyAuthenticationRequiredException;

	/**
	 * Store proxy configuration.
	 *
	 * @param proxyConfiguration
	 *            the proxy configuration
	 */
	public void storeProxyConfiguration(ProxyConfiguration proxyConfiguration);

	/**
	 * Store proxy configuration.
	 *
	 * @param uri
	 *            the uri
	 */
	public void storeProxyConfiguration(URI uri);

	/**
	 * Sets the username.
	 *
	 * @param userName
	 *            the new username
	 */
	public void setUsername(String userName);

	/**
	 * Gets the username.
	 *
	 * @return the username
	 */
	public String getUsername();

	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	public String getPassword();

	/**
	 * Sets the password.
	 *
	 * @param password
	 *            the new password
	 */
	public void setPassword(String password);
}
