/*
 * Turns an encrypted license string into a User, or into a list of application KeyPair objects, by
 * first ECC-decrypting the text, then checking an ECC signature, then reading one entry of the
 * signed JSON. The decrypted text holds a signature caption, the "message:" delimiter and the
 * signed JSON. Key pairs may be stored as plain JSON or, failing that, as a Base64 payload whose
 * AES key is RSA-wrapped; decryptKeyPair unwraps it with an RSA private key that createPrivateKey
 * rebuilds from this machine's hardware id. loadLicensesFromFile reads a file, drops anything from
 * a "LAST" marker onward and passes the rest to decryptLicenses.
 */
package com.quaterio.license.library.decryption;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.commons.lang3.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.crypt.EccDecrypt;
import com.quaterio.license.library.crypt.EccSignature;
import com.quaterio.license.library.entity.KeyPair;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseDecryptionException;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.hardwareid.HardwareIdImpl;
import com.quaterio.license.library.hardwareid.IHardwareId;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/*
 * This is the implementation class for decryption. 
 * */
public class DecryptionServiceImpl implements DecryptionService {

    /**
     * Splits decrypted text into the signature caption (before it) and the signed JSON (after it);
     * the delimiter is put back in front of the JSON before verifying, so it is part of the signed
     * message.
     */
    private static final String ENCRYPTED_LICENSE_DELIMITER = "message:";

    private static final Logger LOGGER = LoggerFactory.getLogger(DecryptionServiceImpl.class);

    /**
     * The Constant LICENSE_OBJECT_KEY.
     */
    private static final String LICENSE_OBJECT_KEY = "license";

    /** The hardware id impl. */
    private IHardwareId hardwareIdImpl;

    /**
     * Instantiates a new decryption service impl.
     */
    public DecryptionServiceImpl() {
        // Supplies the hardware id that createPrivateKey uses as its seed.
        this.hardwareIdImpl = new HardwareIdImpl();
    }

    /**
     * Reads a big-endian int from the first four bytes.
     */
    private int byteArray2Int(byte[] b) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Byte 3 lands in bits 0-7, byte 2 in bits 8-15, and so on; for {0,0,1,2} this gives 2
            // + (1 << 8) = 258.
            value |= (b[3 - i] & 0xFF) << (i << 3);
        }
        return value;
    }

    
    /**
     * Derives the RSA private key from a generator seeded with the hardware id.
     *
     * @return the private key, or null when it cannot be created
     */
    public PrivateKey createPrivateKey() {
        PrivateKey privateKey = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // The RSA key depends only on this value, so a payload can be unwrapped only on
            // hardware that reports the id used when it was built.
            String hardWareId = hardwareIdImpl.getHardwareId();

            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

            byte[] seed = hardWareId.getBytes("UTF-8");

            // The seed is set before the generator produces any output, so its state comes from
            // the hardware id bytes.
            random.setSeed(seed);

            keyPairGenerator.initialize(2048, random);

            java.security.KeyPair keys = keyPairGenerator.generateKeyPair();

            privateKey = keys.getPrivate();

        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("No such algorithim", e);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("unsupported encoding", e);
        }
        // Stays null when the RSA or SHA1PRNG algorithm or the UTF-8 encoding is unavailable.
        return privateKey;
    }

    /**
     * Decrypts a Base64 encoded key pair payload.
     *
     * @param encodedKeyPair Base64 encoded payload
     * @return the decrypted bytes, the decoded bytes when the header is not a key count
     *         below 128, or an empty array when no key works
     */
    public byte[] decryptKeyPair(String encodedKeyPair) {

        // Layout after decoding, for two keys of 256 bytes: count at bytes 0-3, first length at
        // 4-7 and key at 8-263, second length at 264-267 and key at 268-523, AES payload from byte
        // 524.
        byte[] encrypted = Base64.decodeBase64(encodedKeyPair);
        byte[] plainText;

        byte[] numOfSymmetricKeys;

        plainText = new byte[] {};

        // Layout: key count, then per key its length and the RSA-wrapped AES key,
        // then the AES-encrypted payload.
        numOfSymmetricKeys = Arrays.copyOf(encrypted, 4);

        Cipher cipher = null;

        // A decoded input shorter than four bytes is zero-padded by copyOf, giving a count of 0,
        // so no key is tried and the empty array is returned.
        int x = this.byteArray2Int(numOfSymmetricKeys);

        // A count of 128 or more is not taken as a header, so the decoded bytes come back
        // undecrypted.
        if (x >= 128)// returned as is
            return encrypted;

        byte[][] encryptedSymmetricKeys = new byte[x][];

        int[] intArray = new int[x];

        int a = 4;
        for (int i = 0; i < x; i++) {
            int intValue = this.byteArray2Int(Arrays.copyOfRange(encrypted, a, a + 4));
            intArray[i] = intValue;
            encryptedSymmetricKeys[i] = Arrays.copyOfRange(encrypted, a + 4, a + 4 + intValue);
            // Moves past the 4-byte length and the key; after the loop a is where the AES payload
            // starts.
            a = a + intValue + 4;

        }

        // Tries each wrapped key in order and returns on the first that decrypts; every caught
        // exception is logged and the loop goes on to the next key.
        for (int i = 0; i < x; i++)
            try {
                cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");

                // A new key pair is generated on each attempt, so each try repeats the 2048-bit
                // RSA generation.
                cipher.init(Cipher.UNWRAP_MODE, this.createPrivateKey());

                Key symmetricEncryptionKey = cipher.unwrap(encryptedSymmetricKeys[i], "AES",
                        Cipher.SECRET_KEY);

                cipher = Cipher.getInstance("AES");

                cipher.init(Cipher.DECRYPT_MODE, symmetricEncryptionKey);

                return cipher.doFinal(Arrays.copyOfRange(encrypted, a, encrypted.length));

            } catch (NoSuchAlgorithmException e) {
                LOGGER.error("Exception during license decryption", e);
            } catch (NoSuchPaddingException e) {
                LOGGER.error("Exception during license decryption", e);
            } catch (InvalidKeyException e) {
                // A wrong key is only logged at debug level while more keys remain; the last
                // failure is logged as an error.
                if (i < x - 1) {
                    LOGGER.debug("Incorrect decryption key. Trying with next key");
                } else {

                    LOGGER.error("Exception during license decryption", e);
                }
            } catch (IllegalBlockSizeException e) {
                LOGGER.error("Exception during license decryption", e);
            } catch (BadPaddingException e) {
                LOGGER.error("Exception during license decryption", e);
            }

        LOGGER.debug("Message cannot be decrypted");

        // Empty when the loop ends with no key having worked.
        return plainText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public User decryptLicenses(String encryptedLicensesAsString) throws LicenseLibraryException, IOException {
        LOGGER.info("Inside decryption library");

        // Null and empty strings both fail here, before any decryption is attempted.
        if (StringUtils.isEmpty(encryptedLicensesAsString)) {

            throw new LicenseLibraryException("Encrypted license string is empty");
        }
        EccDecrypt eccDecrypt = new EccDecrypt();
        String license = eccDecrypt.decryptData(encryptedLicensesAsString);
        // An empty result from the ECC decryption means the input could not be decrypted.
        if (StringUtils.isEmpty(license)) {
            throw new LicenseLibraryException(
                    "Encrypted license string is invalid, file got damaged or corrupted");
        }

        // The decrypted text must contain the delimiter, since both the caption and the part after
        // it are read.
        String[] licenses = license.split(ENCRYPTED_LICENSE_DELIMITER);

        String caption = licenses[0];
        String licenseString = licenses[1];

        EccSignature eccSignature = new EccSignature();

        // The caption bytes act as the signature over "message:" plus the JSON.
        if (!eccSignature.verifySignature(caption.getBytes(),
                ENCRYPTED_LICENSE_DELIMITER + licenseString)) {
            LOGGER.warn("{} : Invalid Signature {}", Validity.ERROR_DECRYPT_LICENSE.getMessage(),
                    Validity.INVALID_FILE.getCode());
            throw new LicenseDecryptionException("Invalid Signature of the license");
        }

        ObjectMapper jsonFileLoader = new ObjectMapper();

        // Parses the signed JSON as a map, takes its "license" entry and serializes that entry
        // back to JSON so it can be mapped onto User.
        license = JsonUtil.getJsonFromObject(((Map) jsonFileLoader.readerFor(Map.class).readValue(licenseString))
                .get(LICENSE_OBJECT_KEY));

        User user = (User) JsonUtil.getObjectFromJsonResponse(license, User.class);

        LOGGER.info("End decryption library : user" + user.getEmail());
        return user;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<KeyPair> getApplicationKeyPairs(String encryptedLicensesAsString) throws LicenseLibraryException, IOException {
    	EccDecrypt eccDecrypt = new EccDecrypt();
    	List<KeyPair> keypairs = new ArrayList<KeyPair>();
        if (StringUtils.isEmpty(encryptedLicensesAsString)) {
            throw new LicenseLibraryException("Encrypted license string is empty");
        }
        String keypair = eccDecrypt.decryptData(encryptedLicensesAsString);

        String[] licenses = keypair.split(ENCRYPTED_LICENSE_DELIMITER);

        String caption = licenses[0];
        String keyString = licenses[1];

        EccSignature eccSignature = new EccSignature();

        if (!eccSignature.verifySignature(caption.getBytes(),
                ENCRYPTED_LICENSE_DELIMITER + keyString)) {
            LOGGER.warn("{} : Invalid Signature {}", Validity.ERROR_DECRYPT_LICENSE.getMessage(),
                    Validity.INVALID_FILE.getCode());
            throw new LicenseDecryptionException("Invalid Signature of the license");
        }

        ObjectMapper jsonFileLoader = new ObjectMapper();

        // Same extraction as decryptLicenses, but from the "keyPairs" entry.
        keypair = JsonUtil.getJsonFromObject(((Map) jsonFileLoader.readerFor(Map.class).readValue(keyString))
                .get("keyPairs"));

        // First read the entry as a plain JSON list of key pairs; only when that parse fails is it
        // treated as an encrypted payload.
        try {
            keypairs = jsonFileLoader.readValue(keypair, new TypeReference<List<KeyPair>>() {
            });
        } catch (IOException e) {
            // Not plain JSON: decrypt the key pairs first
            byte[] plainText = this.decryptKeyPair(keypair);
            // When decryption yields nothing, keypairs keeps its initial empty list, so the caller
            // gets an empty list rather than an exception.
            if (plainText != null && plainText.length > 0) {

                // Uses the platform default charset to turn the decrypted bytes into text.
                keypairs = jsonFileLoader.readValue(new String(plainText),
                        new TypeReference<List<KeyPair>>() {
                        });
            }
        }

        return keypairs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public User loadLicensesFromFile(File file) throws LicenseLibraryException, IOException {
        // Getting the "LAST" flag index from the encrypted license string from
        // the file
        String rcvagain = FileHelper.readFileAsString(file);

        // Text from "LAST" onward is not part of the license; for "abcLAST..." only "abc" is
        // decrypted.
        int lastIndex = rcvagain.indexOf("LAST");
        // the encrypted license string is the part before the "LAST" flag
        if (lastIndex != -1) {
            String asciiEncodedLicenses = rcvagain.substring(0, lastIndex);
            if (StringUtils.isEmpty(asciiEncodedLicenses)) {
                // A file that starts with the marker has no license before it.
                throw new LicenseLibraryException("License not found in directory : " + file);
            }

            return this.decryptLicenses(asciiEncodedLicenses);
        } else if (!StringUtils.isEmpty(rcvagain)) {

            // With no marker the whole file content is decrypted.
            return this.decryptLicenses(rcvagain);
        } else {
            // An empty file ends here.
            throw new LicenseLibraryException("License not found in directory : " + file);
        }
    }

}
