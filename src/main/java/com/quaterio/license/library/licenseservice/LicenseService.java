/*
 * Declares the single operation that turns raw license file content into a decrypted User.
 */
package com.quaterio.license.library.licenseservice;

import java.io.IOException;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseLibraryException;

public interface LicenseService {
    User getInstalledLicenses(String licenseFileContent) throws LicenseLibraryException, IOException;
}
