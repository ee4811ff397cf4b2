package com.example

import java.security.cert.X509Certificate

/**
 * Interface declaring method to modify certificates.
 */
interface CertificateTransformer {

    /**
     * Transform the certificate or generate a new certificate based on the certificate
     * provided as argument.
     *
     * @param certificate the certificate to be transformed.
     * @return the transformed X509Certificate
     */
    fun transform(certificate: X509Certificate?): X509Certificate?

}
