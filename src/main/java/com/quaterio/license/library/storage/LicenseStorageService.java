/*
 * Contract for saving, reading and deleting encrypted licenses and license requests kept under a
 * location path. Some methods address a file by username and directory, others by a direct file
 * path or a scanned directory.
 */
package com.quaterio.license.library.storage;

import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.exception.LicenseDecryptionException;
import com.quaterio.license.library.exception.LicenseLibraryException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface LicenseStorageService {

	public String getInstalledLicense(String userEmail, String locationPath) throws LicenseLibraryException;

	public String getInstalledLicense(String licenseFilePath) throws LicenseLibraryException;

	public void storeLicense(final File licenseFile) throws LicenseLibraryException, IOException;

	/**
	 * Takes encrypted text and, in AbstractLicenseStore, derives the username from its decrypted
	 * content before writing.
	 */
	public void storeLicense(String licence, String licensePath) throws LicenseDecryptionException, IOException;

	/**
	 * Writes the given text as that user's license without decrypting or checking it.
	 */
	public void storeLicense(String username, String encryptedLicense, String licensePath);

	public void deleteLicenseFile(String username, String licensePath);

	public void deleteLicenseRequestFile(String username, String licensePath);

	public LicenseRequest getLicenseRequestJsonByUserName(String username, String licensePath)
			throws LicenseLibraryException;

	/**
	 * Returns license texts from the license files in the directory; HomeLicenseStore skips
	 * unreadable or empty ones.
	 */
	public List<String> getInstalledLicenses(String licensePath);

	public LicenseRequest getLicenseRequest(final String licenseRequestPath);

	public List<LicenseRequest> getLicenseRequests(final String licenseRequestPath);

}
