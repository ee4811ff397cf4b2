/*
 * Indexes CA certificates by subject name so that a certificate's issuer can be found by its
 * issuer name. Each match is then confirmed by verifying the signature against that candidate's
 * public key. The first candidate that verifies is returned, otherwise null.
 */
package com.example

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Transformer that associates each certificate with its issuer certificate or `null` if none can be
 * found.
 */
class IssuerCertificateIndex constructor(vararg caCerts: X509Certificate) : CertificateTransformer {

  private val certificatesByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>>

  init {
    certificatesByIssuer = mutableMapOf()

    for (cert in caCerts) {
      // Several CAs can share a subject name, so each name keeps a set and transform tries every
      // one.
      certificatesByIssuer.getOrPut(cert.subjectX500Principal) { mutableSetOf() }.apply {
        add(cert)
      }
    }
  }

  override fun transform(cert: X509Certificate): X509Certificate? {
    val issuer = certificatesByIssuer[cert.issuerX500Principal] ?: return null

    for (candidate in issuer) {
      try {
        cert.verify(candidate.publicKey)
        return candidate
      } catch (e: Exception) {
        // try next CA
      }
    }
    return null
  }

  override fun equals(other: Any?): Boolean = other === this || (other is IssuerCertificateIndex && other.certificatesByIssuer == certificatesByIssuer)

  override fun hashCode(): Int = certificatesByIssuer.hashCode()
}
