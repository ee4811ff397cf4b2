/*
 * A socket adapter that defers to a single adapter built lazily by a factory. Matching is always
 * asked of the factory. The first socket the factory matches creates the delegate, which is cached
 * and reused for every later socket. Until then, TLS configuration does nothing and the selected
 * protocol is null.
 */
package com.example

import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        getDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    /**
     * Reports support unconditionally; whether a socket is handled depends on the factory match.
     */
    override fun isSupported(): Boolean {
        return true
    }

    /**
     * Synchronized so concurrent first calls create at most one delegate; once set, the delegate
     * is returned without checking the factory again.
     */
    @Synchronized
    private fun getDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createSocketAdapter(socket)
        }
        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
