/*
 * Wraps one symmetric key in a pair of "AES" ciphers, one set to decrypt and one to encrypt, and
 * hands out one such Codec per key or key file from a static map so later calls reuse it. Key
 * files hold raw DESede key bytes: writeDesKey exports a key's DESedeKeySpec bytes, and readDesKey
 * turns a file's full contents back into a DESede SecretKey that forFileSized passes to the
 * constructor. The two stream helpers run DESede directly over caller-supplied streams in
 * 2048-byte chunks and do not touch any cached instance.
 */
package com.jalsazo.crypto.library;


import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class AesCipher implements Codec {
    /**
     * Shared by forKey and forFileSized, with entries keyed by the Key object or by the File. The
     * same key reached both ways therefore yields two separate instances, and entries are never
     * removed.
     */
    private static HashMap instances = new HashMap();
    /**
     * Holds the DESedeKeySpec class once writeDesKey has looked it up. Because it is public and
     * static, a value set here is seen by every later call.
     */
    public static Class desedeKeySpecClass;
    private int keySize = 1024;
    private Key key = null;
    private Cipher decryptCipher = null;
    private Cipher encryptCipher = null;

    /**
     * Both ciphers are set up once with the same key (mode 2 is DECRYPT_MODE, 1 is ENCRYPT_MODE)
     * and reused for every call. A key the cipher rejects surfaces as IllegalArgumentException,
     * and a missing algorithm or padding surfaces as IllegalStateException.
     */
    public AesCipher(Key aes) {
        key = aes;
        try {
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(2, key);
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(1, key);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchPaddingException e) {
            throw new IllegalStateException(e);
        }

    }


    /**
     * Delegates with -1 as the size argument, so it shares the per-file cache entries with
     * forFileSized.
     */
    public static Codec forFile(File keyFile) {
        return forFileSized(keyFile, -1);
    }


    /**
     * The whole file, sized by File.length, is read as key material. DESedeKeySpec takes its first
     * 24 bytes and rejects a shorter file with InvalidKeyException, so this reads back exactly
     * what writeDesKey writes.
     */
    public static SecretKey readDesKey(File keyFile) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        //read key
        DataInputStream in = new DataInputStream(new FileInputStream(keyFile));
        byte[] rawkey = new byte[(int) keyFile.length()];
        in.readFully(rawkey);
        in.close();

        //convert key to secret key
        DESedeKeySpec keyspec = new DESedeKeySpec(rawkey);
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DESede");
        return keyfactory.generateSecret(keyspec);
    }

    /**
     * Returns the cached Codec for this key and builds one on first use. Before building, it
     * probes for an AES cipher; if that probe throws, it registers the provider named SunJCE and
     * continues.
     */
    public static Codec forKey(Key aes) {
        if (!instances.containsKey(aes)) {
            try {
                Cipher.getInstance("AES");
            } catch (Exception e) {
                System.err.println("Installing SunJCE provider.");
                Provider sunJce = Security.getProvider("SunJCE");
                Security.addProvider(sunJce);
            }
            instances.put(aes, new AesCipher(aes));
        }
        return (Codec) instances.get(aes);
    }

    /**
     * Creates a fresh cipher on each call. Every chunk read goes through update, and doFinal then
     * emits the last block and checks its padding, so truncated or corrupted input fails there
     * with BadPaddingException or IllegalBlockSizeException. Neither stream is closed; out is only
     * flushed.
     */
    public static void decryptStream(SecretKey key, InputStream in, OutputStream out) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher desCipher;
        // Create the cipher
        desCipher = javax.crypto.Cipher.getInstance("DESede");

        // Initialize the cipher for decryption
        desCipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);

        // Read the input
        int numRead;
        byte[] buf2 = new byte[2048];

        while ((numRead = in.read(buf2)) != -1) {
            byte[] buf3 = desCipher.update(buf2, 0, numRead);
            out.write(buf3);
        }
        // Must run after the loop, because during decryption update holds back the final block
        // until doFinal.
        byte[] buf3 = desCipher.doFinal();
        out.write(buf3);

        out.flush();
    }

    /**
     * Builds and caches the Codec for a key file on the first call and returns that same instance
     * afterwards. A read or key-parse failure only prints a stack trace, leaving key null when the
     * constructor is called.
     */
    public static Codec forFileSized(File keyFile, int dummy) {
        if (!instances.containsKey(keyFile)) {
            try {
                Cipher.getInstance("AES");
            } catch (Exception e) {
                System.err.println("Installing SunJCE provider.");
                Provider sunJce = Security.getProvider("SunJCE");
                Security.addProvider(sunJce);
            }
            SecretKey key = null;
            try {
                key = readDesKey(keyFile);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            instances.put(keyFile, new AesCipher(key));
        }
        return (Codec) instances.get(keyFile);
    }

    /**
     * Encrypts one complete message with the shared encrypt cipher; doFinal resets the cipher for
     * the next call.
     */
    @Override
    public byte[] encrypt(byte[] raw) throws BadPaddingException, IllegalBlockSizeException {
        return encryptCipher.doFinal(raw);
    }

    /**
     * No size is passed, so the key length is the AES KeyGenerator provider's default.
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        return kgen.generateKey();
    }

    /**
     * Exports the key through the DESede factory as a DESedeKeySpec and writes its raw bytes as
     * the entire file, replacing any earlier contents; readDesKey reverses this.
     */
    public static void writeDesKey(SecretKey key, File keyFile) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
        Class c = desedeKeySpecClass;
        // The spec class is looked up by name only on the first call and is then kept in
        // desedeKeySpecClass.
        if (c == null) {
            try {
                c = Class.forName("javax.crypto.spec.DESedeKeySpec");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            desedeKeySpecClass = c;
        }
        DESedeKeySpec keyspec = (DESedeKeySpec) skf.getKeySpec(key, c);
        byte[] rawkey = keyspec.getKey();
        FileOutputStream out = new FileOutputStream(keyFile);
        out.write(rawkey);
        out.close();
    }

    /**
     * Encrypts with DESede through a CipherOutputStream, which buffers partial blocks and adds
     * padding when it is closed.
     */
    public static void encryptStream(SecretKey key, InputStream in, OutputStream out) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher desCipher;

        // Create the cipher
        desCipher = javax.crypto.Cipher.getInstance("DESede");

        // Initialize the cipher for encryption
        desCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);

        CipherOutputStream cout = new CipherOutputStream(out, desCipher);

        // Read the cleartext
        int numRead;
        byte[] buf2 = new byte[2048];

        while ((numRead = in.read(buf2)) != -1) {
            cout.write(buf2, 0, numRead);
        }
        // Closing writes the final padded block and also closes the caller's out stream; in is
        // left open.
        cout.close();
        // Clears the last plaintext chunk from the buffer once it has been written.
        Arrays.fill(buf2, (byte) 0);
    }

    /**
     * Decrypts one complete message with the shared decrypt cipher; input that is not a whole
     * padded ciphertext throws from doFinal.
     */
    @Override
    public byte[] decrypt(byte[] enc) throws BadPaddingException, IllegalBlockSizeException {
        return decryptCipher.doFinal(enc);

    }

}
