/*
 * Adapts Bouncy Castle JSSE sockets for ALPN: it reads the negotiated application protocol and
 * writes the ALPN names for the given protocols into the socket's parameters. The companion
 * factory matches a socket only when the Bouncy Castle platform is supported and the socket is a
 * BCSSLSocket.
 */
package com.example

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override fun isSupported(): Boolean = BouncyCastleTlsPlatform.isSupported()

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // The cast throws for any other socket type, so callers must check matchesSocket first.
    val engine = sslSocket as BCSSLSocket

    // Both an empty and a null protocol mean none was negotiated, and both become null.
    return when (val protocol = engine.applicationProtocol) {
      "", null -> null
      else -> protocol
    }
  }

  override fun configureTlsExtensions(
      sslSocket: SSLSocket,
      hostname: String?,
      protocols: List<Protocol>
  ) {
    return when {
      matchesSocket(sslSocket) -> {
        val sslParameters = (sslSocket as BCSSLSocket).parameters

        sslParameters.applicationProtocols = TlsPlatform.alpnProtocolNames(protocols).toTypedArray()
        sslSocket.parameters = sslParameters
      }

      else -> {
      }
    }
  }

  companion object {
    val factory = object : DelegatingSocketAdapter.SocketAdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket) = BouncyCastleTlsPlatform.isSupported() && sslSocket is BCSSLSocket
      override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
    }
  }
}
