/*
 * Builds a Digest whose update and digest calls go to a java.security.MessageDigest created for
 * the named algorithm.
 */
package com.example

import java.security.MessageDigest

fun create(algorithm: String): Digest {
    return object : Digest {
        /**
         * Each create call gets its own instance; an unknown algorithm throws
         * NoSuchAlgorithmException here.
         */
        private val messageDigest = MessageDigest.getInstance(algorithm)

        override fun update(input: ByteArray, offset: Int, length: Int) {
            messageDigest.update(input, offset, length)
        }

        /**
         * MessageDigest.digest resets the underlying state, so later updates start a new hash.
         */
        override fun digest(): ByteArray = messageDigest.digest()
    }
}
