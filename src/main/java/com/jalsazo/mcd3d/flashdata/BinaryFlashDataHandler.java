/*
 * Exposes a raw byte source as logical segments and reads bytes through them. writeEntries either
 * maps the whole source as one segment from address 0, or asks the source for each filter's range
 * and lays the non-empty ranges back to back from address 0. readBytes walks these segments,
 * copying from each segment's range start plus the offset into it, so writeEntries must run before
 * any read.
 */
package com.jalsazo.mcd3d.flashdata;

import com.jalsazo.flashutils.AddressRange;
import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.flashutils.FlashFilterException;
import com.jalsazo.interfaces.flashfilehandler.FlashRangeHandler;
import com.jalsazo.parser.binary.BinaryFileHandler;
import com.jalsazo.parser.binary.HexTextFlashHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements method to write into memory structure and read bytes
 * using its address
 *
 * Should always check to see if address is not present in list of addressMapping
 * before reading and writing
 */
public class BinaryFlashDataHandler
    extends AbstractFlashDataHandler {

    private static final long ZERO = 0L;

    private FlashRangeHandler dataSource;

    private static final int UNIT_SIZE = 2;

    public BinaryFlashDataHandler(FlashRangeHandler sourceReader) {
        dataSource = sourceReader;
    }

    @Override
    public FlashDataType getFlashDataType() {
        return FlashDataType.BINARY;
    }

    @Override
    public void flush() throws IOException {
        dataSource.open();
    }

    @Override
    public void close() throws IOException {
        dataSource.close();
    }

    @Override
    public void writeEntries(List<FlashFilter> filters) throws FlashFilterException {
        long destinationPosition = ZERO;
        long numberOfBytes;
        AddressRange previousRange = null;
        List<FlashDataSegmentInfo> mapping = new ArrayList<>();
        // Without filters the single segment must cover the whole source, so its byte count comes
        // from the file length or the hex text; any other source type gets a count of 0.
        if (filters == null || filters.isEmpty()) {
            if (dataSource instanceof BinaryFileHandler) {
                BinaryFileHandler binaryFileHandler = (BinaryFileHandler) dataSource;
                numberOfBytes = binaryFileHandler.getFile().length();
            } else if (dataSource instanceof HexTextFlashHandler) {
                HexTextFlashHandler hexFlashHandler = (HexTextFlashHandler) dataSource;
                //consider line breaks also as bytes. so, exclude line breaks from calculation
                long numberOfLineBreaks = hexFlashHandler.getLineBreakIndices().size();
                long length = hexFlashHandler.getHexData().length() - numberOfLineBreaks;
                //Since an hex char is equals to a half of byte, divide by 2 to get number of bytes
                numberOfBytes = length / UNIT_SIZE;
            } else {
              numberOfBytes = 0L;
            }
            // The range runs from 0 to numberOfBytes - 1, while the segment records the count
            // itself.
            AddressRange initialRange = new AddressRange(0L, numberOfBytes - 1, null);
            FlashDataSegmentInfo addressBlock = new FlashDataSegmentInfo(ZERO, numberOfBytes, initialRange);
            mapping.add(addressBlock);
        } else {
            // Overlapping filters are rejected before any range is fetched, and the earlier
            // mapping is left in place.
            checkFilters(filters);
            for (FlashFilter filter : filters) {
                AddressRange addressRange = dataSource.getRange(filter.getStartAddress(), filter.getEndAddress());
                numberOfBytes = addressRange.getLength();
                if (numberOfBytes == ZERO) {
                    continue;
                }
                // Each kept range is linked to the one before it, so the ranges form a chain in
                // filter order.
                if (previousRange != null) {
                    previousRange.setNext(addressRange);
                }
                FlashDataSegmentInfo addressBlock = new FlashDataSegmentInfo(destinationPosition, numberOfBytes, addressRange);
                mapping.add(addressBlock);
                // Segments are packed with no gaps: filter ranges of 16 and 8 bytes become
                // segments starting at 0 and 16, whatever their source addresses.
                destinationPosition += numberOfBytes;
                previousRange = addressRange;
            }
        }
        this.setAddressMappings(mapping);
    }

    @Override
    public byte[] readBytes(long sourcePosition, int numberOfBytes) throws FlashDataException {
        byte[] data = new byte[numberOfBytes];
        int numberOfBytesRead = 0;
        while (numberOfBytesRead < data.length) {
            // Each pass maps the current position to its segment, reads up to that segment's end,
            // then continues at the next address. With segments [0,16) and [16,24), reading 10
            // bytes at 12 copies 4 bytes from the first and 6 from the second. A position outside
            // every segment makes getAddressMapping throw, so no partial array is returned.
            FlashDataSegmentInfo mapping = this.getAddressMapping(sourcePosition);
            long destinationPosition = sourcePosition - mapping.getStartAddress();
            int destinationRange = (int) mapping.getLength();
            AddressRange sourceRange = mapping.getAddressRange();
            int lengthToRead = numberOfBytes - numberOfBytesRead;
            if (destinationRange - destinationPosition < lengthToRead) {
                lengthToRead = (int) (destinationRange - destinationPosition);
            }
            int startIndex = (int) (sourceRange.getStart() + destinationPosition);
            dataSource.transferBytes(data, numberOfBytesRead, startIndex, lengthToRead);
            numberOfBytesRead += lengthToRead;
            sourcePosition += lengthToRead;
        }
        return data;
    }

}
