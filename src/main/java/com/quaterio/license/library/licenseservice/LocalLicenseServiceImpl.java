/*
 * Reads encrypted license text from disk through a HomeLicenseStore and decrypts it into users,
 * key pairs or security tokens. The per-user methods build a file name by formatting the email
 * with LICENSE_FILENAME_FORMAT and joining it to the given directory with the platform separator.
 * readLocalLicenseFromFile takes a full path instead, and getLocalLicense decrypts every license
 * the store returns for a directory. The single-license methods treat null or empty license text
 * as absent and return an empty list or null rather than decrypting.
 */
package com.quaterio.license.library.licenseservice;

import java.io.IOException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.decryption.DecryptionService;
import com.quaterio.license.library.decryption.DecryptionServiceImpl;
import com.quaterio.license.library.entity.KeyPair;
import com.quaterio.license.library.entity.SecurityToken;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.storage.HomeLicenseStore;
import com.quaterio.license.library.storage.LicenseStorageService;
import com.quaterio.license.library.validation.ValidationServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalLicenseServiceImpl extends AbstractLicenseService implements LocalLicenseService {

  private static final Logger LOGGER = LoggerFactory.getLogger(ValidationServiceImpl.class);

  private LicenseStorageService licenseStorageService = new HomeLicenseStore();

  /**
   * This is a separate instance from the one held privately by AbstractLicenseService. The methods
   * here use this one, while the inherited getInstalledLicenses uses the parent's.
   */
  private DecryptionService decryptionService = new DecryptionServiceImpl();


  /*
   * @see com.quaterio.license.library.licenseservice.LocalLicenseService#getApplicationKeyPairs(java.lang.String,
   * java.lang.String)
   */
  @Override
  public List<KeyPair> getApplicationKeyPairs(String email, String filePath) throws LicenseLibraryException, IOException {
    // The second parameter is used as a directory, and the formatted file name is appended to it
    // after File.separator.
    String generatedFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), email);
    String readLicense = this.licenseStorageService.getInstalledLicense(filePath + File.separator + generatedFileName);
    List<KeyPair> keyPairs = new ArrayList<>();
    // StringUtils.isEmpty covers both null and empty text, so a missing file gives an empty,
    // mutable list instead of reaching decryption.
    if (!StringUtils.isEmpty(readLicense)) {
      keyPairs = decryptionService.getApplicationKeyPairs(readLicense);
      LOGGER.info("Number of keypairs available in the license : {}", keyPairs.size());
    }
    return keyPairs;
  }

  /*
   * @see com.quaterio.license.library.licenseservice.LocalLicenseService#getLocalLicense(java.lang.String)
   */
  @Override
  public List<User> getLocalLicense(String directoryPath) throws LicenseLibraryException, IOException {
    List<String> licenseSets = this.licenseStorageService.getInstalledLicenses(directoryPath);
    List<User> users = new ArrayList<>();
    // Decrypts each license string in the order the store returns them, giving one User per entry.
    if (!licenseSets.isEmpty()) {
      LOGGER.info("Local License Available in directory {}", directoryPath);
      for (String licenseSet : licenseSets) {
        users.add(decryptionService.decryptLicenses(licenseSet));
      }
    }
    return users;
  }

  @Override
  public SecurityToken getSecurityToken(String email, String filePath) throws LicenseLibraryException, IOException {
    String generatedFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), email);
    String readLicense = this.licenseStorageService.getInstalledLicense(filePath + File.separator + generatedFileName);
    if (!StringUtils.isEmpty(readLicense)) {
      LOGGER.debug("Local License Available in directory {} for user {}", filePath, generatedFileName);
      // Decrypts the whole license only to pull out its token. Null is returned when no license
      // text is found.
      return decryptionService.decryptLicenses(readLicense).getSecurityToken();
    }
    return null;
  }

  @Override
  public User getUserSelectedLocalLicense(String email, String directoryPath) throws LicenseLibraryException, IOException {
    String generatedFileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), email);
    String readLicense =
        this.licenseStorageService.getInstalledLicense(directoryPath + File.separator + generatedFileName);
    // Stays null when no license text is found for the email.
    User user = null;
    if (!StringUtils.isEmpty(readLicense)) {
      LOGGER.debug("Local License Available in directory {} for user {}", directoryPath, generatedFileName);
      user = decryptionService.decryptLicenses(readLicense);
    }
    return user;
  }

  @Override
  public User readLocalLicenseFromFile(String filePath) throws LicenseLibraryException, IOException {
    String licenseSet = this.licenseStorageService.getInstalledLicense(filePath);
    User user=null;
    if (!StringUtils.isEmpty(licenseSet)) {
      user = decryptionService.decryptLicenses(licenseSet);
      // Logged after decryption, so the email comes from the decrypted User.
      LOGGER.info("Encrypted license is available for user : {}", user.getEmail());
    }
    return user;
  }

}
