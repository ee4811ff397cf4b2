package com.jalsazo.flashutils;

import com.jalsazo.parser.util.RandomAccessReader;

import java.io.IOException;

/**
 * Helpers shared by the flash data parsers.
 */
public final class FlashUtils {

    private FlashUtils() {
    }

    /**
     * Copies bytesToRead bytes from position addressBase of the source to dstData at dstIdx.
     */
    public static void transferBytes(RandomAccessReader source, byte[] dstData, int dstIdx, int addressBase, int bytesToRead) throws FlashDataException {
        if (source == null) {
            throw new FlashDataException("Flash data file is not open");
        }
        try {
            source.seek(addressBase);
            source.readFully(dstData, dstIdx, bytesToRead);
        } catch (IOException | IndexOutOfBoundsException e) {
            throw new FlashDataException("Failed to read " + bytesToRead + " bytes at " + addressBase + ": " + e.getMessage(), e);
        }
    }
}
