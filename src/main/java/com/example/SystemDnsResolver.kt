/*
 * Resolves a host name to all of its addresses through the platform resolver.
 */
package com.example

import java.net.InetAddress
import java.net.UnknownHostException

class SystemDnsResolver : HostResolver {
    override fun resolve(hostname: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
