package com.quaterio.otx.util.enc.filemanager;

/**
 * ZipFileExt looks for this subtype to decide whether CRC checks are forced off.
 */
public interface WinZipAesParametersNoCRC extends WinZipAesParameters {

    /**
     * Returns {@code true} if CRC check is disabled, {@code false} if CRC check is enabled
     */
    Boolean isCRCDisabled();
}
