/*
 * Declares a handler that is opened, takes byte chunks with a target flash offset through
 * transferBytes, reports its flash data type, and is closed.
 */
package com.jalsazo.interfaces.flashfilehandler;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataType;

import java.io.IOException;

public interface FlashDataHandler {
    public void open() throws IOException;
    public void transferBytes(byte[] aBuffer, int aOffset, int aLength, int aFlashOffset) throws FlashDataException;
    public FlashDataType getFlashDataType();
    public void close() throws IOException;
}
