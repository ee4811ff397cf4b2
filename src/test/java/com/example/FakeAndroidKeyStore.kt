/*
 * Registers a JCA provider named "AndroidKeyStore" with a KeyStore service and an AES KeyGenerator
 * service that share one in-memory map from alias to key. The generator must be initialised with a
 * KeyGenParameterSpec; it makes a real AES key of the spec's size through SunJCE and files it
 * under the spec's alias. The key store then returns that key by alias and keeps no certificates.
 * install does not clear the map, so keys stay in it as long as this object does.
 */
package com.example

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test-side stand-in for the Android Keystore, which Robolectric does not have: an in-memory
 * "AndroidKeyStore" provider whose AES key generator keeps the key it makes under the
 * [KeyGenParameterSpec]'s alias, so `MasterKey` and `EncryptedSharedPreferences` (AppModule's
 * encrypted preferences) work in tests. [install] it before the app reads those preferences.
 */
object FakeAndroidKeyStore {

    /**
     * Wrapped with synchronizedMap so the key store and generator can reach it from different
     * threads.
     */
    private val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())

    /** Replaces a provider of an earlier test's sandbox (its classes are that sandbox's). */
    fun install() {
        // Security.addProvider does not add a provider whose name is already registered, so the
        // old one must be removed first.
        Security.removeProvider(NAME)
        Security.addProvider(FakeProvider())
    }

    private const val NAME = "AndroidKeyStore"

    /**
     * Services are registered by class name and created by JCA through reflection, which is why
     * both service classes are public with no-argument constructors.
     */
    private class FakeProvider : Provider(NAME, "1.0", "Android Keystore stand-in for tests") {
        init {
            put("KeyStore.$NAME", FakeKeyStore::class.java.name)
            put("KeyGenerator.AES", FakeAesKeyGenerator::class.java.name)
        }
    }

    class FakeKeyStore : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No dates are kept; every call returns the current time.
         */
        override fun engineGetCreationDate(alias: String): Date = Date()
        /**
         * Password and chain are ignored; a second key under the same alias replaces the first.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Enumerates a copy of the aliases, so later changes to the map do not affect it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Loading and storing do nothing, so a load(null) call succeeds and nothing outlives the
         * process.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
    }

    class FakeAesKeyGenerator : KeyGeneratorSpi() {
        /**
         * Null until engineInit receives a spec; engineGenerateKey needs it set.
         */
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other spec type, or null, makes this cast throw.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")

        override fun engineGenerateKey(): SecretKey {
            // Throws IllegalArgumentException if generateKey is called before init with a spec.
            val spec = requireNotNull(spec)
            // Naming SunJCE keeps this lookup from landing on this provider's own AES generator.
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(spec.keySize)
            // Filing the key under the spec's alias is what lets a later KeyStore.getKey with that
            // alias return it.
            return generator.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }
}
