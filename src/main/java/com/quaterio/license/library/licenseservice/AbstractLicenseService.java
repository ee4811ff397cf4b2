/*
 * Provides a shared getInstalledLicenses that passes the license text straight to a
 * DecryptionServiceImpl, so subclasses only add their own lookup methods.
 */
package com.quaterio.license.library.licenseservice;

import java.io.IOException;
import com.quaterio.license.library.decryption.DecryptionService;
import com.quaterio.license.library.decryption.DecryptionServiceImpl;
import com.quaterio.license.library.entity.User;
import com.quaterio.license.library.exception.LicenseLibraryException;

public abstract class AbstractLicenseService implements LicenseService {

    /**
     * Created once per instance. Subclasses cannot reach it because it is private.
     */
    private DecryptionService decryptionService = new DecryptionServiceImpl();

    @Override
    public User getInstalledLicenses(String licenseFileContent) throws LicenseLibraryException, IOException {
        return decryptionService.decryptLicenses(licenseFileContent);
    }
}
