/*
 * Makes and checks salted PBKDF2-HMAC-SHA256 password hashes. hashPassword draws a fresh 16-byte
 * salt, derives a 256-bit key over 10000 iterations and writes count, salt and key into one
 * string. verifyPassword can then repeat the same derivation from that string alone. Both go
 * through pbkdf2, which turns a missing algorithm into LicenseDecryptionException.
 */
package com.quaterio.license.library.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import com.quaterio.license.library.exception.LicenseDecryptionException;

/**
 * Salted PBKDF2 password hashes in the form "iterations:salt:hash" (salt and hash in hex).
 */
public class PasswordHash {

	private static final String ALGORITHM = "PBKDF2WithHmacSHA256";
	/**
	 * The count is stored in each hash and verifyPassword reads it back from there, so changing it
	 * leaves existing hashes verifiable with their own count.
	 */
	private static final int ITERATIONS = 10000;
	private static final int SALT_BYTES = 16;
	private static final int HASH_BITS = 256;

	public String hashPassword(String password) throws LicenseDecryptionException {
		byte[] salt = new byte[SALT_BYTES];
		new SecureRandom().nextBytes(salt);
		byte[] hash = pbkdf2(password.toCharArray(), salt, ITERATIONS);
		// The result is "10000:" followed by 32 hex digits of salt, a colon, and 64 hex digits of
		// key, since 16 bytes give 32 hex digits and 256 bits give 64.
		return ITERATIONS + ":" + Hex.encodeHexString(salt) + ":" + Hex.encodeHexString(hash);
	}

	/**
	 * @param password the password to check
	 * @param storedHash a hash made by {@link #hashPassword(String)}
	 * @return true when the password gives the stored hash
	 */
	public boolean verifyPassword(byte[] password, String storedHash) throws LicenseDecryptionException {
		// split drops trailing empty fields, so "10000:ab:" yields two parts and is rejected, as
		// are null and any other field count.
		String[] parts = storedHash == null ? new String[0] : storedHash.split(":");
		if (parts.length != 3) {
			return false;
		}
		try {
			byte[] salt = Hex.decodeHex(parts[1]);
			byte[] hash = Hex.decodeHex(parts[2]);
			// The password bytes are read as UTF-8 before taking chars, so they must encode the
			// same characters that hashPassword was given as a String.
			byte[] test = pbkdf2(new String(password, StandardCharsets.UTF_8).toCharArray(), salt,
					Integer.parseInt(parts[0]));
			// isEqual checks every byte rather than stopping at the first difference, and arrays
			// of different length give false.
			return MessageDigest.isEqual(hash, test);
		} catch (DecoderException | NumberFormatException e) {
			// Malformed hex or a non-numeric count means no match rather than an exception; only a
			// failing key derivation throws.
			return false;
		}
	}

	private static byte[] pbkdf2(char[] password, byte[] salt, int iterations) throws LicenseDecryptionException {
		try {
			return SecretKeyFactory.getInstance(ALGORITHM)
					.generateSecret(new PBEKeySpec(password, salt, iterations, HASH_BITS)).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new LicenseDecryptionException("Password hash cannot be computed");
		}
	}
}
