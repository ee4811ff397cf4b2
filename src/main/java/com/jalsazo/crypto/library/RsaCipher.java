/*
 * Encrypts byte arrays of any length with RSA by cutting them into small blocks, encrypting each
 * block separately and storing it in a fixed-size slot. With keySize k, a data block is k/32 bytes
 * and a slot is k/8 bytes. The first slot carries the input length as decimal text, which decrypt
 * reads back to size its result. Each instance holds one RSA key used by both of its BouncyCastle
 * ciphers, and instances are cached per key file in a public static map that RsaAesCipher also
 * uses. generateKeyPairFiles writes keys in the PKCS#8 and X.509 encodings that forFileSized
 * parses.
 */
package com.jalsazo.crypto.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaCipher implements Codec {

    /**
     * Public and shared with RsaAesCipher.forStreamSized, so it can hold both File and String
     * keys; clearCache empties it.
     */
    public static HashMap cache = new HashMap();
    /**
     * Registered with Security once, when the class loads. The ciphers below also name this
     * provider object directly.
     */
    private static Provider provider = new BouncyCastleProvider();
    /**
     * Sets both the data block size (keySize/32 bytes) and the slot size ((keySize/32)*2*2 =
     * keySize/8 bytes). The slot size matches an RSA output only when keySize equals the modulus
     * length in bits.
     */
    private int keySize = 1024;
    private Cipher decryptCipher = null;
    private Cipher encryptCipher = null;

    static {
        Security.addProvider(provider);
    }

    private RsaCipher() {

    }

    public static Codec forFile(File KeyFile) {
        return forFileSized(KeyFile, 1024);
    }

    @Override
    public byte[] encrypt(byte[] byteIn) throws BadPaddingException, IllegalBlockSizeException {

        byte PadLength[];
        PadLength = new byte[(keySize / 32) * 2];
        byte[] padding = new byte[keySize / 32];

        // the first block carries the input length, the following blocks carry the data
        int numberofSplits = (int) Math.ceil((byteIn.length) / (double) (keySize / 32));
        byte[] fullbuffer = new byte[keySize * numberofSplits / 32 * 2 * 2 + (keySize / 32) * 2 * 2];
        byte[] outputbytes;
        // Starting at -1 makes the first pass ii = 0, the header block. Each later pass ii
        // encrypts data block ii-1, and the loop ends once ii reaches numberofSplits.
        int ii = -1;

        while (ii < numberofSplits) {

            byte[] trailingBufferInput = new byte[(keySize / 32)];
            ii++;
            // The last block takes only what is left, e.g. 50 - 32*1 = 18 bytes. For empty input,
            // numberofSplits is 0, so this branch fires on the header pass and gives 0 - 32*(-1) =
            // 32; the output is then just the 128-byte header slot.
            if (numberofSplits == ii) {
                trailingBufferInput = new byte[byteIn.length - ((keySize / 32) * (ii - 1))];
            }

            if (ii == 0) {

                // padding one block

                String length = String.valueOf(byteIn.length);
                byte inAsByte[] = length.getBytes();
                System.arraycopy(inAsByte, 0, padding, 0, inAsByte.length);


                System.arraycopy(padding, 0, trailingBufferInput, 0, trailingBufferInput.length);
            } else {
                System.arraycopy(byteIn, (ii - 1) * (keySize / 32), trailingBufferInput, 0, trailingBufferInput.length);
            }

            outputbytes = encryptCipher.doFinal(trailingBufferInput);

            // Each output goes into slot ii at offset ii*keySize/8, so slot positions are fixed
            // whatever length each RSA output has.
            System.arraycopy(outputbytes, 0, fullbuffer, ((keySize / 32) * 2 * 2) * (ii), outputbytes.length);
        }
        return fullbuffer;
    }

    /**
     * size is stored as keySize on the new instance. It is fixed by whichever call first loads a
     * given file, because later calls return the cached instance unchanged. If the file cannot be
     * opened or both parses fail, a stack trace is printed and null is returned.
     */
    public static Codec forFileSized(File keyFile, int size) {
        if (!cache.containsKey(keyFile)) {
            try {
                FileInputStream keyStream = new FileInputStream(keyFile);
                // Reads the file with one read call into an array sized by available().
                byte bytedata[] = new byte[keyStream.available()];
                keyStream.read(bytedata);
                keyStream.close();
                try {
                    // Tried as a PKCS#8 private key first; on any exception, the same bytes are
                    // tried as an X.509 public key.
                    PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(bytedata);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(privKeySpec);
                    RsaCipher instance = new RsaCipher(privateKey);
                    instance.keySize = size;
                    cache.put(keyFile, instance);
                } catch (Exception e) {
                    try {
                        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(bytedata);
                        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
                        RsaCipher instance = new RsaCipher(publicKey);
                        instance.keySize = size;
                        cache.put(keyFile, instance);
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
        return (Codec) cache.get(keyFile);
    }


    /**
     * Both ciphers are initialised with the same key, whichever kind it is (mode 2 is
     * DECRYPT_MODE, 1 is ENCRYPT_MODE), and both always use the BouncyCastle provider instance.
     */
    public RsaCipher(Key aes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        decryptCipher = Cipher.getInstance("RSA", provider);
        decryptCipher.init(2, aes);
        encryptCipher = Cipher.getInstance("RSA", provider);
        encryptCipher.init(1, aes);

    }

    /**
     * Clears every entry in the shared map, including those added by RsaAesCipher.forStreamSized,
     * but not RsaAesCipher's aesCache.
     */
    public static void clearCache() {
        cache.clear();
    }

    @Override
    public byte[] decrypt(byte[] enc) throws BadPaddingException, IllegalBlockSizeException {
        byte PadLength[];
        PadLength = new byte[(keySize / 32) * 2 * 2];
        // The slot count is enc.length divided by keySize/8. That division happens in int before
        // Math.ceil, so a partial trailing slot is not counted; for example, 384 bytes give 3
        // slots.
        int numberofSplits = (int) Math.ceil((enc.length) / ((keySize / 32) * 2 * 2));


        byte[] trailingBufferInput;

        // final array result
        byte[] outputbytes = new byte[(keySize / 32) * numberofSplits];
        byte[] miniOutput;
        int lengthOfInput = 0;


        int ii = 0;
        while (ii < numberofSplits) {
            trailingBufferInput = new byte[(keySize / 32) * 2 * 2];
            ii++;
            if (numberofSplits == ii) {
                trailingBufferInput = new byte[(keySize / 32) * 2 * 2];
            }
            System.arraycopy(enc, ((ii - 1) * (keySize / 32) * 2) * 2, trailingBufferInput, 0, trailingBufferInput.length);
            miniOutput = decryptCipher.doFinal(trailingBufferInput);
            if (ii == 1) {
                // the first block holds the original length
                String len = new String(miniOutput);
                // trim strips the trailing zero bytes the header was padded with, since they
                // decode to characters at or below space; "50" followed by zeros parses to 50.
                lengthOfInput = Integer.parseInt(len.trim());
                outputbytes = new byte[lengthOfInput];

            } else {
                if (ii == numberofSplits) {
                    //handle the sub wrapping of the input buffer
                    if ((lengthOfInput - ((ii - 2) * (keySize / 32))) <= miniOutput.length) {
                        System.arraycopy(miniOutput, 0, outputbytes, (ii - 2) * (keySize / 32), miniOutput.length);
                    } else {
                        System.arraycopy(miniOutput, 0, outputbytes, lengthOfInput - miniOutput.length, miniOutput.length);
                    }
                } else {
                    // A middle block that comes back shorter than keySize/32 bytes is
                    // right-aligned within its position, with the missing bytes treated as leading
                    // zeros.
                    if (miniOutput.length < (keySize / 32)) {
                        System.arraycopy(miniOutput, 0, outputbytes, (ii - 2) * (keySize / 32) + ((keySize / 32) - miniOutput.length), miniOutput.length);
                    } else {
                        System.arraycopy(miniOutput, 0, outputbytes, (ii - 2) * (keySize / 32), miniOutput.length);
                    }
                }
            }
        }
        return outputbytes;
    }

    /**
     * Uses the public exponent F4 (65537). If RSA is unavailable or the length is rejected, it
     * returns without writing either file. Other failures print a stack trace, and the private key
     * file is written before the public one.
     */
    public static void generateKeyPairFiles(File pubKeyFile, File prvKeyFile, int keyLengthInBits) {
        try {
            KeyPairGenerator kpg;
            try {
                kpg = KeyPairGenerator.getInstance("RSA");
                kpg.initialize(new RSAKeyGenParameterSpec(keyLengthInBits,
                        RSAKeyGenParameterSpec.F4));
            } catch (NoSuchAlgorithmException nsae) {
                return;
            } catch (InvalidAlgorithmParameterException ieape) {
                return;
            }
            KeyPair kp = kpg.generateKeyPair();

            RSAPrivateKey privKey = (RSAPrivateKey) kp.getPrivate();
            RSAPublicKey pubKey = (RSAPublicKey) kp.getPublic();

            FileOutputStream prvKeyOut = new FileOutputStream(prvKeyFile);
            prvKeyOut.write(privKey.getEncoded());
            prvKeyOut.flush();
            prvKeyOut.close();
            FileOutputStream pubKeyOut = new FileOutputStream(pubKeyFile);
            pubKeyOut.write(pubKey.getEncoded());
            pubKeyOut.flush();
            pubKeyOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
