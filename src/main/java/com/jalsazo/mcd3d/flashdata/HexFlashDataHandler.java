/*
 * Reads bytes from a source that holds them as hexadecimal text, two characters per byte. Segments
 * come from the source's sections; each has a byte start address and length plus a chain of
 * AddressRange entries giving character positions in the text. writeEntries installs the sections
 * as they are, or clips each section to every filter it meets and builds a matching chain.
 * readBytes turns a byte position into a character offset, finds the range holding it and gathers
 * characters along the chain, decoding each batch into bytes.
 */
package com.jalsazo.mcd3d.flashdata;

import com.jalsazo.flashutils.AddressRange;
import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.flashutils.FlashFilterException;
import com.jalsazo.interfaces.flashfilehandler.FlashSectionHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HexFlashDataHandler
    extends AbstractFlashDataHandler {

    private static final int RADIX_HEX = 16;

    private static final int CHARS_PER_BYTE = 2;

    private static final int HEX_DIGITS_PER_BYTE = 2;

    private FlashSectionHandler dataSource;

    public HexFlashDataHandler(FlashSectionHandler dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public FlashDataType getFlashDataType() {
        return FlashDataType.HEX;
    }

    @Override
    public void flush() throws IOException {
        dataSource.open();
    }

    @Override
    public void close() throws IOException {
        dataSource.close();
    }

    /**
     * Only the first range read starts partway in, at the offset into it; every later range is
     * read from its start.
     */
    private static long startOffset(AddressRange firstRange, AddressRange currentRange, long subrangeHexOffset) {
        return (int) (firstRange == currentRange ? currentRange.getStart() + subrangeHexOffset : currentRange.getStart());
    }

    @Override
    public void writeEntries(List<FlashFilter> filters) throws FlashFilterException {
        List<FlashDataSegmentInfo> mappings;
        try {
            mappings = dataSource.getSections();
        } catch (FlashDataException exception) {
            // A failure to list sections is logged and rethrown as a filter exception, so the
            // earlier mapping stays in place.
            In2sLogger.logFormatted(this,
                                       In2sLogger.LEVEL_INFO,
                                       "Unexpected behaviour while retrieving addressMapping list ",
                                       new Object[]{ exception }
            );
            throw new FlashFilterException(exception.getMessage(), exception);
        }
        if (filters == null || filters.isEmpty()) {
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "No filters present to process");
            this.setAddressMappings(mappings);
        } else {
            checkFilters(filters);
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Processing filters");
            List<FlashDataSegmentInfo> processedMappings = new ArrayList<>();
            // Each section is clipped on its own and the pieces are pooled, then sorted by start
            // address in setAddressMappings.
            for (FlashDataSegmentInfo mapping : mappings) {
                this.addFilteredMappings(mapping, filters, processedMappings);
            }
            this.setAddressMappings(processedMappings);
        }
    }

    /**
     * Walks the chain to find the character index of the first hex digit of the byte at
     * offsetToFind. With a mapping at 0x100 and ranges (start 50, 6 chars) then (start 80, 10
     * chars), byte 0x103 needs 8 chars; the first range takes 6, leaving 2, so the result is 80 +
     * 2 - 2 = 80. If the chain runs out, 0 is returned.
     */
    private long findSourcePosition(long mappingStart, long offsetToFind, AddressRange mappingRange) {
        // Counting through the end of the target byte and subtracting two characters afterwards
        // keeps a byte that ends on a range's last character inside that range.
        long numberOfBytesToSkip = (offsetToFind - mappingStart + 1) * CHARS_PER_BYTE;
        while (mappingRange != null) {
            if (numberOfBytesToSkip > mappingRange.getLength()) {
                numberOfBytesToSkip -= mappingRange.getLength();
                mappingRange = mappingRange.getNext();
            } else {
                return mappingRange.getStart() + numberOfBytesToSkip - CHARS_PER_BYTE;
            }
        }
        return 0;
    }

    private static long toHexCharOffset(long sourcePosition, long mappingStart) {
        return (sourcePosition - mappingStart) * CHARS_PER_BYTE;
    }

    @Override
    public byte[] readBytes(long sourcePosition, int numOfRequestedBytes) throws FlashDataException {
        FlashDataSegmentInfo addressBlock = this.getAddressMapping(sourcePosition);
        long mappingStart = addressBlock.getStartAddress();
        long mappingStartHexOffset = toHexCharOffset(sourcePosition, mappingStart);
        AddressRange range = addressBlock.getAddressRange();
        AddressRange firstRange = null;
        long subrangeHexOffset = mappingStartHexOffset;
        // Advances until the offset lands inside a range; the loop stops at the last range
        // whatever offset remains.
        while (range.getNext() != null) {
            if (range.getLength() <= subrangeHexOffset) {
                subrangeHexOffset -= range.getLength();
                range = range.getNext();
            } else {
                firstRange = range;
                break;
            }
        }
        // firstRange is either null or the range just reached, so both arguments name the same
        // range and the remaining offset applies to it.
        return extractBytes(firstRange == null ? range : firstRange, range, numOfRequestedBytes, subrangeHexOffset);
    }

    /**
     * Collects numOfBytes * 2 characters range by range and decodes each batch into the result at
     * a running offset. Reading 3 bytes at character offset 4 over ranges (50, 6) and (80, 10)
     * takes 2 characters from 54, then 4 from 80, giving 1 + 2 bytes.
     */
    private byte[] extractBytes(AddressRange firstRange, AddressRange currentRange, long numOfBytes, long subrangeHexOffset) throws FlashDataException {
        int numOfHexCharsToCollect = (int) (numOfBytes * CHARS_PER_BYTE);
        byte[] result = new byte[(int) (numOfBytes)];
        long numOfCollectedHexChars = 0;
        AddressRange range = firstRange;
        int resultArrayOffset = 0;
        do {
            if (numOfCollectedHexChars >= numOfHexCharsToCollect) {
                return result;
            }
            long remainingHexChars = numOfHexCharsToCollect - numOfCollectedHexChars;
            long rangeHexLength = computeRangeLength(currentRange, range, subrangeHexOffset);
            // Only the last range can fall short; earlier ranges give what they hold and the loop
            // moves on.
            if (range.getNext() == null && remainingHexChars > rangeHexLength) {
                throw new FlashDataException("Bytes left to be extracted " + (remainingHexChars / HEX_DIGITS_PER_BYTE) + " is greater than filter's range size " + (rangeHexLength / HEX_DIGITS_PER_BYTE));
            }
            long hexCharsToRead = minLong(rangeHexLength, remainingHexChars);
            int startIndex = (int) startOffset(currentRange, range, subrangeHexOffset);
            byte[] buffer = new byte[(int) hexCharsToRead];
            dataSource.transferBytes(buffer, 0, startIndex, (int) hexCharsToRead);
            byte[] decoded = decodeHex(buffer);
            copyBytesAt(decoded, result, resultArrayOffset);
            resultArrayOffset += decoded.length;
            numOfCollectedHexChars += hexCharsToRead;
            range = range.getNext();
        }
        while (range != null);
        return result;
    }

    private static long computeRangeLength(AddressRange firstRange, AddressRange range, long subrangeHexOffset) {
        return firstRange == range ? range.getLength() - subrangeHexOffset : range.getLength();
    }

    /**
     * Each pair of characters is parsed in base 16 and narrowed to a byte, so "ff" becomes -1; an
     * odd trailing character is ignored, and a non-hex pair makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static byte[] decodeHex(byte[] hexBytes) {
        String hexString = new String(hexBytes, StandardCharsets.UTF_8);
        int byteLength = hexString.length() / HEX_DIGITS_PER_BYTE;
        byte[] bytes = new byte[byteLength];
        for (int i = 0; i < byteLength; i++) {
            int index = i * HEX_DIGITS_PER_BYTE;
            int value = Integer.parseInt(hexString.substring(index, index + HEX_DIGITS_PER_BYTE), RADIX_HEX);
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    private static void copyBytesAt(byte[] sourceArray, byte[] destinationArray, int resultArrayOffset) {
        System.arraycopy(sourceArray, 0, destinationArray, resultArrayOffset, sourceArray.length);
    }

    private static long minLong(long a, long b) {
        return a >= b ? b : a;
    }

    /**
     * Adds one sub-segment per filter that meets the section's inclusive span, covering just the
     * overlap. A section at 0x100 of length 0x20 ends at 0x11F; filter 0x110 to 0x1FF gives start
     * 0x110 and length 0x10. Filters wholly before or after the section add nothing.
     */
    private void addFilteredMappings(FlashDataSegmentInfo mapping, List<FlashFilter> filters, List<FlashDataSegmentInfo> filteredMappings) {
        long mappingStart = mapping.getStartAddress();
        long mappingLength = mapping.getLength();
        long mappingEnd = mappingStart + mappingLength - 1;
        List<FlashDataSegmentInfo> newMappingList = new ArrayList<>();
        for (FlashFilter filter : filters) {
            long filterStart = filter.getStartAddress();
            long filterEnd = filter.getEndAddress();
            // The filter begins at or before the section and reaches into it, so the piece starts
            // at the section start.
            if (filterStart <= mappingStart && filterEnd >= mappingStart) {
                FlashDataSegmentInfo newMapping;
                if (filterEnd >= mappingEnd) {
                    newMapping = new FlashDataSegmentInfo(mappingStart, mappingLength, sliceChainForMapping(mapping, mappingStart, mappingLength));
                } else {
                    long subMappingLength = (filterEnd - mappingStart + 1);
                    newMapping = new FlashDataSegmentInfo(mappingStart, subMappingLength, sliceChainForMapping(mapping, mappingStart, subMappingLength));
                }
                newMappingList.add(newMapping);
            } else if (filterStart > mappingStart && filterStart <= mappingEnd) {
                FlashDataSegmentInfo newMapping;
                if (filterEnd >= mappingEnd) {
                    long subMappingLength = (mappingEnd - filterStart + 1);
                    newMapping = new FlashDataSegmentInfo(filterStart, subMappingLength, sliceChainForMapping(mapping, filterStart, subMappingLength));
                } else {
                    long subMappingLength = (filterEnd - filterStart + 1);
                    newMapping = new FlashDataSegmentInfo(filterStart, subMappingLength, sliceChainForMapping(mapping, filterStart, subMappingLength));
                }
                newMappingList.add(newMapping);
            }
        }
        filteredMappings.addAll(newMappingList);
    }

    /**
     * Turns a byte span of the section into character bounds: rangeStart is the first digit of the
     * first byte and rangeEnd the second digit of the last byte.
     */
    private AddressRange sliceChainForMapping(FlashDataSegmentInfo mapping, long sourcePosition, long mappingLength) {
        long mappingStart = mapping.getStartAddress();
        AddressRange mappingRange = mapping.getAddressRange();
        long rangeStart;
        if (mappingStart != sourcePosition) {
            rangeStart = findSourcePosition(mappingStart, sourcePosition, mappingRange);
        } else {
            rangeStart = mapping.getAddressRange().getStart();
        }
        long rangeEnd = findSourcePosition(mappingStart, sourcePosition + mappingLength - 1, mappingRange) + 1L;
        return sliceChain(rangeStart, rangeEnd, mappingRange);
    }

    /**
     * Builds a new chain over rangeStart to rangeEnd on the original ranges' boundaries: ranges
     * ending before rangeStart are skipped, the first kept range starts at rangeStart, middle
     * ranges are copied whole and the last is cut at rangeEnd. Returns null when rangeStart lies
     * past every range.
     */
    private AddressRange sliceChain(long rangeStart, long rangeEnd, AddressRange mappingRange) {
        while (mappingRange != null) {
            if (rangeStart > mappingRange.getEnd()) {
                mappingRange = mappingRange.getNext();
                continue;
            }
            if (rangeEnd <= mappingRange.getEnd()) {
                return new AddressRange(rangeStart, rangeEnd, null);
            }
            AddressRange head = new AddressRange(rangeStart, mappingRange.getEnd(), null);
            AddressRange temp = head;
            mappingRange = mappingRange.getNext();
            while (mappingRange != null) {
                if (rangeEnd <= mappingRange.getEnd()) {
                    temp.setNext(new AddressRange(mappingRange.getStart(), rangeEnd, null));
                    return head;
                }
                temp.setNext(new AddressRange(mappingRange.getStart(), mappingRange.getEnd(), null));
                temp = temp.getNext();
                mappingRange = mappingRange.getNext();
            }
            return head;
        }
        return null;
    }

}
