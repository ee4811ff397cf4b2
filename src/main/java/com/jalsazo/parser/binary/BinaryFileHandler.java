/*
 * Serves a binary flash file as a range handler in which an address is the byte offset in the
 * file, so valid addresses run from 0 to the file length minus one. getRange clips requests to
 * that span without touching the file. transferBytes reads through a random access reader that
 * only open creates, so open must run before transferBytes or close, which otherwise act on a null
 * reader.
 */
package com.jalsazo.parser.binary;

import com.jalsazo.flashutils.AddressRange;
import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.flashutils.FlashUtils;
import com.jalsazo.interfaces.flashfilehandler.FlashRangeHandler;
import com.jalsazo.parser.util.RandomAccessReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BinaryFileHandler implements FlashRangeHandler {

    private static final String READ_MODE = "r";
    private RandomAccessReader randomAccess;
    private File file;
    private long startOffset;
    private long endOffset;

    public BinaryFileHandler(File file) throws FlashDataException {

        if (!file.exists() || file.isDirectory()) {
            throw new FlashDataException("Missing Binary flash data file " + file);
        }

        this.file = file;
        this.startOffset = 0;
        // An empty file gives -1 here, so the span 0 to -1 holds no address.
        this.endOffset = file.length() - 1;
    }

    @Override
    public AddressRange getRange(long lAddressFrom, long lAddressTo) {
        // A range ending before it starts, 0 to -1, signals that no part of the request lies in
        // the file.
        AddressRange invalidRange = new AddressRange(0, -1, null);

        boolean startBeforeFileAddr = lAddressFrom < startOffset;
        boolean startAfterFileAddr = lAddressFrom > endOffset;
        boolean endBeforeFileAddr = lAddressTo < startOffset;
        boolean endAfterFileAddr = lAddressTo > endOffset;
        boolean invalidRangeGiven = lAddressFrom > lAddressTo;

        // Requests are clipped to the file span; for a 100-byte file, 90 to 200 becomes 90 to 99
        // and -5 to 40 becomes 0 to 40.
        if (startAfterFileAddr && endAfterFileAddr) {
            return invalidRange;
        } else if (startBeforeFileAddr && endBeforeFileAddr) {
            return invalidRange;
        } else if (startBeforeFileAddr && endAfterFileAddr) {
            return new AddressRange(startOffset, endOffset, null);
        } else if (startBeforeFileAddr) {
            return new AddressRange(startOffset, lAddressTo, null);
        } else if (endAfterFileAddr) {
            return new AddressRange(lAddressFrom, endOffset, null);
        } else if (endBeforeFileAddr) {
            return new AddressRange(lAddressFrom, lAddressFrom, null);
        }

        // Reached only when both ends lie inside the file, so a reversed request such as 50 to 10
        // yields the empty range.
        if (invalidRangeGiven) {
            return invalidRange;
        }

        return new AddressRange(lAddressFrom, lAddressTo, null);
    }

    @Override
    public void close() throws IOException {
        randomAccess.close();
    }

    @Override
    public FlashDataType getFlashDataType() {
        return FlashDataType.BINARY;
    }

    @Override
    public void open() throws IOException {
        randomAccess = new RandomAccessReader(new RandomAccessFile(getFile(), READ_MODE));
    }

    @Override
    public void transferBytes(byte[] dstData, int dstIdx, int addressBase, int bytesToRead)  throws FlashDataException {
        FlashUtils.transferBytes(randomAccess, dstData, dstIdx, addressBase, bytesToRead);
    }

    public File getFile() {
        return file;
    }
}
