/*
 * Adds hybrid encryption on top of RsaCipher. encrypt makes a fresh AES key for every message,
 * encrypts that key's bytes with the inherited RSA block scheme, encrypts the message with AES,
 * and returns the RSA part followed by the AES ciphertext. decrypt splits that output at byte 256,
 * recovers the AES key through the inherited RSA decrypt, and then decrypts the rest. The
 * factories parse key bytes first as a PKCS#8 RSA private key, then as an X.509 public key, and
 * cache one instance per stream name or per file.
 */
package com.jalsazo.crypto.library;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class RsaAesCipher extends RsaCipher {
    private final static String algorithm = "AES";
    /**
     * Keyed by File and used only by forFileSized2. The stream factory uses the cache map
     * inherited from RsaCipher instead, which RsaCipher.clearCache empties.
     */
    private final static Map<Object, Codec> aesCache = new HashMap<Object, Codec>();

    public RsaAesCipher(Key aes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super(aes);
    }

    public static Codec forStream(InputStream keyStream, String cacheKey) {
        return forStreamSized(keyStream, cacheKey, 1024);
    }

    public static Codec forFile2(File keyFile) {
        return forFileSized2(keyFile, 1024);
    }

    /**
     * The cacheKey string, not the stream, identifies the key: a repeat call with the same
     * cacheKey returns the cached instance without reading or closing keyStream. When both parse
     * attempts fail, the stack trace is printed and null is returned.
     */
    public static Codec forStreamSized(InputStream keyStream, String cacheKey, int keystuff) {
        // This is RsaCipher's shared static map, so String-keyed entries made here sit alongside
        // the File-keyed entries from RsaCipher.forFileSized.
        if (!cache.containsKey(cacheKey)) {
            try {
                // The stream is read to its end before it is closed, so a stream whose available()
                // understates its length is still read whole.
                byte bytedata[] = readAll(keyStream);
                keyStream.close();
                try {
                    // Tries a private key first; any exception from this attempt falls through to
                    // trying the same bytes as a public key.
                    PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(bytedata);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(privKeySpec);
                    // The instance keeps RsaCipher's default keySize of 1024, which fixes the
                    // 256-byte RSA prefix that decrypt expects.
                    RsaAesCipher instance = new RsaAesCipher(privateKey);
                    cache.put(cacheKey, instance);
                } catch (Exception e) {
                    try {
                        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(bytedata);
                        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
                        RsaAesCipher instance = new RsaAesCipher(publicKey);
                        cache.put(cacheKey, instance);
                    } catch (Exception e1) {
                        try {
                            e1.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (Codec) cache.get(cacheKey);
    }

    /**
     * Uses the same parse order as forStreamSized but caches per File in aesCache, so
     * RsaCipher.clearCache leaves these entries in place. The file is read with a single read call
     * into an array sized by available().
     */
    public static Codec forFileSized2(File keyFile, int keystuff) {
        if (!aesCache.containsKey(keyFile)) {
            try {
                FileInputStream keyStream = new FileInputStream(keyFile);
                byte bytedata[] = new byte[keyStream.available()];
                keyStream.read(bytedata);
                keyStream.close();
                try {
                    PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(bytedata);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(privKeySpec);
                    RsaAesCipher instance = new RsaAesCipher(privateKey);
                    aesCache.put(keyFile, instance);
                } catch (Exception e) {
                    try {
                        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(bytedata);
                        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
                        RsaAesCipher instance = new RsaAesCipher(publicKey);
                        aesCache.put(keyFile, instance);
                    } catch (Exception e1) {
                        try {
                            e1.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aesCache.get(keyFile);
    }

    /**
     * Expects the layout encrypt produces: the first 256 bytes are the RSA-encrypted AES key and
     * the remainder is AES ciphertext. Input shorter than 256 bytes makes the first arraycopy
     * throw IndexOutOfBoundsException.
     */
    @Override
    public byte[] decrypt(byte[] enc) throws BadPaddingException, IllegalBlockSizeException {
        byte keyset[] = new byte[256];
        System.arraycopy(enc, 0, keyset, 0, 256);
        byte decryptedKeyBytes[];
        // super.decrypt reads the length header in the first 128-byte slot and returns exactly
        // that many bytes, so the AES key comes back at its original length.
        decryptedKeyBytes = super.decrypt(keyset);
        byte dataset[] = new byte[enc.length - 256];
        System.arraycopy(enc, 256, dataset, 0, dataset.length);
        SecretKeySpec keySpec = new SecretKeySpec(decryptedKeyBytes, algorithm);
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            result = cipher.doFinal(dataset);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw e;
        } catch (Exception e) {
            throw new BadPaddingException(e.toString());
        }
        return result;
    }

    /**
     * Each call uses a new random AES key, so encrypting the same input twice gives different
     * output.
     */
    @Override
    public byte[] encrypt(byte[] byteIn) throws BadPaddingException, IllegalBlockSizeException {
        KeyGenerator keygen = null;
        try {
            keygen = KeyGenerator.getInstance(algorithm);
        } catch (java.security.NoSuchAlgorithmException NoSuchAlgorithmException) {
            NoSuchAlgorithmException.printStackTrace();
        }
        Key keygensecret = keygen.generateKey();
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(algorithm);
        } catch (java.security.NoSuchAlgorithmException NoSuchAlgorithmException) {
            NoSuchAlgorithmException.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keygensecret);
        } catch (java.security.InvalidKeyException InvalidKeyException) {
            InvalidKeyException.printStackTrace();

        }
        byte[] keybytes = keygensecret.getEncoded();
        // With keySize 1024, the inherited scheme turns a key of up to 32 bytes into one 128-byte
        // length slot plus one 128-byte data slot; that is where decrypt's fixed 256 comes from.
        byte encryptedkeybytes[] = super.encrypt(keybytes);
        byte[] result = cipher.doFinal(byteIn);
        // The output is the RSA block followed directly by the AES ciphertext, with no separator
        // or length field between them.
        byte encryptedall[] = new byte[encryptedkeybytes.length + result.length];
        System.arraycopy(encryptedkeybytes, 0, encryptedall, 0, encryptedkeybytes.length);
        System.arraycopy(result, 0, encryptedall, encryptedkeybytes.length, result.length);
        return encryptedall;
    }

    /**
     * Reads until end of stream in 4096-byte chunks and returns everything collected; the stream
     * is not closed here.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

}
