package com.example

import javax.net.ssl.SSLSocket

/**
 * Contract for adapters that match an SSLSocket, report support, configure its TLS extensions and
 * read back the selected protocol.
 */
internal interface SocketAdapter {
  fun matchesSocket(sslSocket: SSLSocket): Boolean

  fun isSupported(): Boolean

  fun getSelectedProtocol(sslSocket: SSLSocket): String?

  fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol2>,
  )
}
