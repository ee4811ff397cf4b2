/*
 * Implements OtxFile on top of one FileHandler. open registers a cleanup listener with the event
 * provider, so the file is closed when the provider disposes its listeners; close closes the
 * handler and unregisters that listener. I/O errors are logged and turned into OtxException. The
 * conversion methods expose whether the file is open, its content, its byte length and its
 * absolute path.
 */
package com.quaterio.otx.common.util.custom.file;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventListener;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.file.OtxFile;

import java.io.IOException;

public class OtxFileImpl implements OtxFile {

    public static final Logger logger = LoggerFactory.getLogger(OtxFileImpl.class);

    /**
     * Non-null only between open and close; close compares against it to unregister the listener.
     */
    public OtxEventListener cleanUpListener;
	public FileHandler fileHandler;

    public OtxFileImpl() {
        this.fileHandler = new FileHandler();
    }

    @Override
    public synchronized void close(OtxEventProvider eventProvider) {
        try {
            fileHandler.close();
			// A listener is removed only if one was registered; the field is then cleared so a
			// second close skips removal.
			if (cleanUpListener != null)
            eventProvider.removeOtxEventListener(cleanUpListener);
			cleanUpListener = null;
        }
        catch (IOException e) {
            logger.error("Failed to close File", e);
            throw new OtxException(CoreTypes.Exception, "File could not be closed correctly.");
        }
        catch (Exception e) {
            logger.error("Failed to close file handle!", e);
        }
    }

    @Override
    public synchronized void open(OtxString filePath, OtxEventProvider eventProvider) {
        try {
			// closes the file handler when the provider disposes its listeners
			cleanUpListener = new OtxEventListener() {
				@Override
				public void dispose() {
					try {
						fileHandler.close();
					} catch (IOException e) {
						logger.error("fileHandler could not be closed:", e);
					}
				}
			};
			// The listener is registered before the handler opens the file. If dispose runs on a
			// handler that is not open, FileHandler.close does nothing.
			eventProvider.addOtxEventListener(cleanUpListener);
			fileHandler.open(filePath);
        }
        catch (IOException e) {
            logger.error("File could not be opened(" + filePath + ").", e);
            throw new OtxException(CoreTypes.Exception,
                    "File could not be opened: " + filePath + " -> " + e.getLocalizedMessage());
        }
        catch (Exception e) {
            logger.error("Failed to open file! " + filePath, e);
            throw new OtxException(CoreTypes.Exception,
                    "File could not be opened: " + filePath + " -> " + e.getLocalizedMessage());
        }
    }

    @Override
    public OtxString readNextLine() {
        try {
            OtxString line = fileHandler.readNextLine();
            if(line == null) {
                throw new OtxOutOfBoundsException("EoFException: The end of the file has been reached.");
            }
            return line;
        }
        catch (IOException e) {
            logger.error("Failed do read Line", e);
            throw new OtxException(CoreTypes.Exception, "Line could not be read from the file.");
        }
    }

    @Override
    public OtxBoolean toOtxBoolean() {

        // TRUE from a successful open until close.
        return fileHandler.isOpen() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField() {
        // Reads the whole current file content from disk on each call.
        return new OtxByteField(fileHandler.fileAsByteField());
    }

    @Override
    public OtxFloat toOtxFloat() {
        // File length in bytes, converted to a float.
        return new OtxFloat(fileHandler.lengthOfFile());
    }

    @Override
    public OtxInteger toOtxInteger() {
        // File length in bytes as an integer.
        return new OtxInteger(fileHandler.lengthOfFile());
    }

    @Override
    public OtxString toOtxString() {
        return new OtxString(fileHandler.getFilePath());
    }

    @Override
    public void writeLine(OtxString line) {
        try {
            fileHandler.insertLine(line);
        }
        catch (IOException e) {
            logger.error("Failed to write line", e);
            throw new OtxException(CoreTypes.Exception, "Failed to insert the line.");
        }
        catch (Exception e) {
            logger.error("Failed to insert line!", e);
        }
    }

	@Override
	public OtxBoolean isEqualTo(OtxValue otherValue) {
		return null;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue otherValue) {
		return null;
	}

	@Override
	public OtxBoolean compare(OtxValue otherValue) {
		// Delegates to the default implementation on OtxFile.
		return OtxFile.super.compare(otherValue);
	}

	@Override
	public OtxDataType getOtxDataType() {
		return null;
	}

}
