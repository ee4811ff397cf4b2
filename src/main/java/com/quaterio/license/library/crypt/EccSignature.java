package com.quaterio.license.library.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;

/**
 * Verifies the ECDSA (SHA-256) signature that the licence server puts on licences and tokens, with
 * the server's public key from the licence properties (X.509, Base64).
 */
public class EccSignature {

	private static final String ALGORITHM = "SHA256withECDSA";

	/**
	 * @param signature the Base64 text of the signature
	 * @param signedMessage the message that was signed
	 * @return true only when the signature is valid for the message under the server's key
	 */
	public boolean verifySignature(byte[] signature, String signedMessage) {
		String publicKey = serverPublicKey();
		if (StringUtils.isBlank(publicKey) || signature == null || signedMessage == null) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("EC")
					.generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey.trim())));
			Signature verifier = Signature.getInstance(ALGORITHM);
			verifier.initVerify(key);
			verifier.update(signedMessage.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.decodeBase64(signature));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}

	private static String serverPublicKey() {
		LicenseLibraryManager manager;
		try {
			manager = LicenseLibraryManager.getInstance();
		} catch (IllegalStateException e) {
			return null;
		}
		if (manager.getLicensingMode() == LicenseMode.TOKEN) {
			return manager.getTokenProperties() == null ? null : manager.getTokenProperties().getPublicKey();
		}
		return manager.getLimasProperties() == null ? null : manager.getLimasProperties().getPublicKey();
	}
}
