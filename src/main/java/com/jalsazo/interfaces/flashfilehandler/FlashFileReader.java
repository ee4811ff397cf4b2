/*
 * Declares a reader that writes entries chosen by flash filters, reads byte ranges by address,
 * reports its data type and can be flushed.
 */
package com.jalsazo.interfaces.flashfilehandler;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.flashutils.FlashFilter;
import com.jalsazo.flashutils.FlashFilterException;

import java.io.IOException;
import java.util.List;

public interface FlashFileReader extends AutoCloseable {
    public void writeEntries(List<FlashFilter> aFlashFilters) throws FlashFilterException;
    public byte[] readBytes(long aAddress, int aLength) throws FlashDataException;
    public FlashDataType getFlashDataType();
    public void flush() throws IOException;
    /**
     * Narrows AutoCloseable's throws Exception to IOException, so try-with-resources callers only
     * handle IOException.
     */
    @Override
    public void close() throws IOException;
}
