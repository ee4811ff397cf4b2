package com.quaterio.license.library.licenseservice;

import java.io.IOException;
import com.quaterio.license.library.entity.KeyPair;
import com.quaterio.license.library.entity.SecurityToken;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseLibraryException;

import java.util.List;

/**
 *  Contains the access methods which can get the list of users, keypairs and security token available in
 *  encrypted license file
 */
public interface LocalLicenseService extends LicenseService {

    /**
     * Get the list of encrypted application access keys
     *
     * @param email
     *        email id of the user
     *
     * @return list of encrypted application access keys
     *
     * @throws LicenseLibraryException ({@link
     *         LicenseLibraryBundle#EC_FILE_DOES_NOT_EXIST})
     *         <ul>
     *         <li>if the directory does not exist</li>
     *         <li>if the directory is empty or there is no encrypted license available</li>
     *         </ul>
     */
    List<KeyPair> getApplicationKeyPairs(String email , String directoryPath) throws LicenseLibraryException, IOException;

    /**
     * Get the list of users/employees who is the part of the encrypted license
     *
     * @param filePath
     *         absolute file path
     *
     * @return list of users of type {@link User}
     *
     * @throws LicenseLibraryException ({@link LicenseLibraryBundle#EC_FILE_DOES_NOT_EXIST})
     *         <ul>
     *          <li>if the directory does not exist
     *          <li>if the directory does not exist</li>
     *          <li>if the directory is empty or there is no encrypted license available in the directory</li>
     *          </ul>
     */
    List<User> getLocalLicense(String filePath) throws LicenseLibraryException, IOException;

    /**
     * Retrieve security token of a user from encrypted license
     *
     * @param email
     *         email id of the user
     *
     * @return security token if exists otherwise <code>null</code>
     *
     * @throws LicenseLibraryException
     * <ul>
     *         <li>if the directory does not exist
     *         <li>if the directory does not exist</li>
     *         <li>if the directory is empty or there is no encrypted license available in the directory</li>
     *         </ul>
     */
    SecurityToken getSecurityToken(String email ,String directoryPath) throws LicenseLibraryException, IOException;

    /**
     * LocalLicenseServiceImpl reads the file named from email with
     * RestApiConstants.LICENSE_FILENAME_FORMAT inside directoryPath. It returns null rather than
     * throwing when that file yields empty content. directoryPath is a folder, unlike the full
     * file path taken by readLocalLicenseFromFile.
     */
    User getUserSelectedLocalLicense(String email , String directoryPath) throws LicenseLibraryException, IOException;

    /**
     * Decrypts the license file specified
     *
     * @param filePath
     * 			absolute file path
     *
     * @return decrypted license of a user, or <code>null</code> if none is available
     *
     * @throws LicenseLibraryException ({@link LicenseLibraryBundle#EC_FILE_DOES_NOT_EXIST})
     *			<ul>
     *			<li>if the directory does not exist
     *			<li>if the directory does not exist</li>
     *			<li>if the directory is empty or there is no encrypted license available in the directory</li>
     *		    </ul>
     *
     */
    User readLocalLicenseFromFile(String filePath) throws LicenseLibraryException, IOException;
}
