/*
 * Base license storage that leaves file writing, reading and deleting to subclasses. A license
 * file's text is cut at the first "LAST" marker and passed to the string-based storeLicense. That
 * method decrypts it with EccDecrypt and, inside its condition, checks an ECC signature, parses a
 * user and hands the email to the subclass's three-argument storeLicense.
 */
package com.quaterio.license.library.storage;

import org.apache.commons.lang3.StringUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaterio.license.library.crypt.EccDecrypt;
import com.quaterio.license.library.crypt.EccSignature;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseDecryptionException;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class AbstractLicenseStore implements LicenseStorageService {

	/**
	 * Key of the license object inside the parsed map.
	 */
	private static final String LICENSE_OBJECT_KEY = "license";

	/**
	 * Separator between the two parts of the decrypted message; it is put back in front of the
	 * signature before verification.
	 */
	private static final String ENCRYPTED_LICENSE_DELIMITER = "message:";

	/**
	 * Returns the file text before the first "LAST". For example, "ABCLASTxyz" gives "ABC", and
	 * text with no marker is returned whole. A read failure becomes a LicenseLibraryException
	 * naming the file.
	 */
	private String getEncryptedLicense(final File file) throws LicenseLibraryException {
		String licence = null;
		try {
			String data = FileHelper.readFileAsString(file);
			int indexOf = data.indexOf("LAST");
			if (indexOf != -1) {
				licence = data.substring(0, indexOf);
			} else {
				licence = data;
			}
		} catch (IOException ex) {
			throw new LicenseLibraryException("Error reading local license : " + file.toString());
		}
		return licence;
	}

	@Override
	public void storeLicense(final File licenseFile) throws LicenseLibraryException, IOException {
		// Chains the File overload into the string overload, so both end in the same decryption
		// step.
		storeLicense(getEncryptedLicense(licenseFile), licenseFile.getAbsolutePath());
	}

	@Override
	public void storeLicense(final String encryptedLicense, final String licensePath)
			throws LicenseDecryptionException, IOException {
		EccDecrypt decrypt = new EccDecrypt();
		String msg = decrypt.decryptData(encryptedLicense);
		if (StringUtils.isEmpty(msg)) {
			String[] splitMsg = msg.split(ENCRYPTED_LICENSE_DELIMITER);
			String jsonData = splitMsg[0];
			String signature = splitMsg[1];
			EccSignature eccSignature = new EccSignature();
			boolean isVerify = eccSignature.verifySignature(jsonData.getBytes(), ENCRYPTED_LICENSE_DELIMITER + signature);
			if (!isVerify) {
				throw new IOException("License cannot be read. Invalid format.");
			}
			ObjectMapper jsonFileManager = new ObjectMapper();
			Map<String, Object> decryptedData = (Map<String, Object>) jsonFileManager.readerFor(Map.class)
					.readValue(signature);
			Object licenseObject = decryptedData.get(LICENSE_OBJECT_KEY);
			String licenseJson = JsonUtil.getJsonFromObject(licenseObject);
			User user = (User) JsonUtil.getObjectFromJsonResponse(licenseJson, User.class);
			// Writing is left to the subclass, and the user's email becomes the username that
			// names the file.
			storeLicense(user.getEmail(), encryptedLicense, licensePath);
		}

	}

}
