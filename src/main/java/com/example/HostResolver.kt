package com.example

import java.net.InetAddress

/**
 * Resolver responsible for mapping a host name to IP addresses.
 */
interface HostResolver {

    /**
     * Returns the IP addresses the specified host maps to.
     */
    fun resolve(host: String): List<InetAddress>

    companion object {
        /**
         * Default host resolver.
         */
        @JvmField
        val DEFAULT: HostResolver = ServerNameResolver()
    }
}
