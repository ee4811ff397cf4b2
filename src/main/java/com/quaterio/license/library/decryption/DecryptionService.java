package com.quaterio.license.library.decryption;

import com.quaterio.license.library.entity.KeyPair;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseLibraryException;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Interface to decrypt encrypted license, key pair and user information.
 *
 */
public interface DecryptionService {

	/**
	 * @param licenseStr
	 *            Encrypted license string
	 * @return {@link com.quaterio.license.library.entity.User}
	 * @throws LicenseLibraryException
	 *             when the string is empty, cannot be decrypted or has an
	 *             invalid Signature
	 */
	public User decryptLicenses(String licenseStr) throws LicenseLibraryException, IOException;

	/**
	 * @param encryptedLicensesAsString
	 *            Encrypted license string
	 * @return List of {@link com.quaterio.license.library.entity.KeyPair}
	 * @throws LicenseLibraryException
	 *             when the string is empty or has an invalid Signature
	 */
	public List<KeyPair> getApplicationKeyPairs(String encryptedLicensesAsString) throws LicenseLibraryException, IOException;

	/**
	 * Loads encrypted user information from file and decrypts it.
	 * 
	 * @param encryptedString
	 *            File holding the encrypted user information.
	 * @return {@link User}
	 * @throws LicenseLibraryException
	 *             when no license is found, it cannot be decrypted or it has an
	 *             invalid Signature
	 * @throws IOException
	 *             when the file cannot be read
	 */
	public User loadLicensesFromFile(File encryptedString) throws LicenseLibraryException, IOException;

}
