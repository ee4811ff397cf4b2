/*
 * Reads third-party license entries from a JSON file given by path. The constructor only checks
 * that the file exists; getLicenses parses it again on each call.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.interfaces.ILicenseInfoController;
import com.quaterio.diagnostic.zenbetor.util.License;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class LicenseInfoControllerImpl implements ILicenseInfoController {
    private File file;

    public LicenseInfoControllerImpl(final String filePath) {
        this.file = new File(filePath);
        // Fails at construction, so a missing file is reported before any getLicenses call.
        if (!this.file.exists()) {
            throw new RuntimeServiceException("The file containing the third party license information does not exist at the provided location.");
        }
    }

    @Override
    public List<License> getLicenses() {
        ObjectMapper loader = new ObjectMapper();
        try {
            // Jackson maps a top-level JSON array to License[]; Arrays.asList returns a fixed-size
            // list backed by that array.
            return Arrays.asList(loader.readValue(this.file, License[].class));
        } catch (IOException e) {
            // Any read or parse IOException becomes a RuntimeServiceException that keeps the
            // original message and cause.
            throw new RuntimeServiceException(e.getMessage(), e);
        }
    }
}
