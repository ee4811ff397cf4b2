/*
 * Extends TrueZIP's ZipFile so entries can be read with CRC checking turned off when the supplied
 * parameters request it. The constructor keeps the parameters only if they implement
 * WinZipAesParametersNoCRC. Each getInputStream call then asks isCRCDisabled and, on true, forces
 * checkCrc to false before the base class reads the entry; otherwise the caller's flag passes
 * through unchanged.
 */
package com.quaterio.otx.util.enc.filemanager.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.enc.filemanager.WinZipAesParameters;
import com.quaterio.otx.util.enc.filemanager.WinZipAesParametersNoCRC;

import de.schlichtherle.truezip.zip.ZipFile;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ZipFileExt extends ZipFile {

    private static final Logger logger = LoggerFactory.getLogger(ZipFileExt.class);

    /**
     * Stays null when the constructor's parameters lack the NoCRC interface, leaving CRC behaviour
     * to each caller.
     */
    private WinZipAesParametersNoCRC aes;

    public ZipFileExt(File file, Charset charset, WinZipAesParameters winZipAesParameters) throws java.io.IOException {
        super(file, charset);

        // Convert the WinZipAesParameters to WinZipAesParametersNoCRC
        if (winZipAesParameters instanceof WinZipAesParametersNoCRC) {
            aes = (WinZipAesParametersNoCRC) winZipAesParameters;
        }
    }

    @Override
    public InputStream getInputStream(String entryName, Boolean checkCrc, boolean disableLocalFileHeaderValidation) throws java.io.IOException {
        logger.info("Inside overridden getInputStream method");

        // Call the base class method with the CRC check flag
        if (aes != null && aes.isCRCDisabled()) {
            // Disable CRC validation
            checkCrc = false;
        }
        return super.getInputStream(entryName, checkCrc, disableLocalFileHeaderValidation);
    }


}
