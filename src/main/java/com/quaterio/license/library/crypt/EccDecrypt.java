package com.quaterio.license.library.crypt;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

import com.quaterio.license.library.exception.LicenseDecryptionException;

/**
 * Opens the ASCII (Base64) armour that licence and token files come in. What it gives back is the
 * signed message: a signature, a delimiter and the JSON payload. The payload is trusted only after
 * {@link EccSignature} has verified it against the licence server's public key.
 */
public class EccDecrypt {

	/**
	 * @param armoredData the file content, Base64 text
	 * @return the signed message it carries
	 * @throws LicenseDecryptionException when the data is empty or not Base64 text
	 */
	public String decryptData(String armoredData) throws LicenseDecryptionException {
		String data = armoredData == null ? "" : armoredData.trim();
		if (data.isEmpty() || !Base64.isBase64(data)) {
			throw new LicenseDecryptionException("The data is not an encoded licence message");
		}
		return new String(Base64.decodeBase64(data), StandardCharsets.UTF_8);
	}
}
