package com.quaterio.license.library.network.proxy;

/**
 * The Class ProxyConfiguration.
 */
public class ProxyConfiguration {

    /** The host. */
    private String host;

    /** The port. */
    private int port;

    /** The mode. */
    private ProxyMode mode;

    /**
     * Instantiates a new proxy configuration.
     *
     * @param host the host
     * @param port the port
     */
    public ProxyConfiguration(String host, int port) {
        // Neither value is checked. `ProxyStorage` only reloads a saved entry when the port is
        // above zero.
        this.host = host;
        this.port = port;
    }

    /**
     * Gets the host.
     *
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * Gets the mode.
     *
     * @return the mode
     */
    public ProxyMode getMode() {
        // Lazy default: configurations built without a mode report NO_PROXY.
        // `DefaultProxySelector` then clears the proxy instead of using host and port.
        if (null == mode) {
            mode = ProxyMode.NO_PROXY;
        }
        return mode;
    }

    /**
     * Gets the port.
     *
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the host.
     *
     * @param host the new host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Sets the mode.
     *
     * @param mode the new mode
     */
    public void setMode(ProxyMode mode) {
        this.mode = mode;
    }

    /**
     * Sets the port.
     *
     * @param port the new port
     */
    public void setPort(int port) {
        this.port = port;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // An instance from the no-argument constructor prints "Proxy=null:0". The mode is not
        // included.
        stringBuilder.append("Proxy=").append(host).append(":").append(port);
        return stringBuilder.toString();
    }

    /**
     * Instantiates a new proxy configuration.
     */
    public ProxyConfiguration() {

    }

    /**
     * Instantiates a new proxy configuration.
     *
     * @param mode the mode
     * @param host the host
     * @param port the port
     */
    public ProxyConfiguration(ProxyMode mode, String host, int port) {
        this.host = host;
        this.port = port;
        this.mode = mode;
    }

}
