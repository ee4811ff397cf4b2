/*
 * Holds the database description of one flash data block and turns it into a FlashDataHandler on
 * request. Its fields store string-pool indices read through SerialHelper, a data-format byte and
 * two lengths, with -2 or -1 marking an absent value; the getters throw a not-available MCD error
 * when they meet these markers. getFlashDataParser maps the format to a binary, Intel hex,
 * S-record or do-nothing handler, preferring embedded DATA text over a data file whose relative
 * name is resolved against the project path. writeExternal and readExternal must keep the same
 * field order for a round trip to work.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbFlashData;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.interfaces.flashfilehandler.FlashDataHandler;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.parser.binary.HexTextFlashHandler;
import com.jalsazo.parser.binary.BinaryFileHandler;
import com.jalsazo.parser.intelhex.EmbeddedIntelHexFlashParser;
import com.jalsazo.parser.intelhex.IntelHexFileFlashParser;
import com.jalsazo.parser.srecord.EmbeddedSRecordFlashParser;
import com.jalsazo.parser.srecord.SRecordFileFlashParser;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Database object describing flash data.
 */
public class In2sMCDDbFlashData extends In2sMCDDbObject implements IBelongSerHead, MCDDbFlashData {

    /**
     * Message used by every file-name getter when the stored name index yields no string.
     */
    private static final String MISSING_FLASH_DATA_FILE = "Could not determine DataFileName in FlashData: ";
    private static final long serialVersionUID = 1L;
    /**
     * Holds the DataFileName property. Replaced by setLBFileName when a late bound file name is set.
     */
    public int myDataFileName = -2;
    /**
     * String-pool index of the embedded flash data text, read back through SerialHelper.getString;
     * like the other string indices it starts at -2.
     */
    public int myData = -2;
    /**
     * Raw format byte where -1 means unset; getDataFormat adds 27393 to any other value before
     * returning it.
     */
    public byte myDataFormat = -1;
    /**
     * Returned only through clone() by getEncryptionCompressionMethod; null makes that getter
     * throw.
     */
    public In2sMCDValue myEncryptCompressMethod;
    /**
     * Saves the PROJECT-NAME.
     */
    public int myProjectName = -2;
    /**
     * Both lengths use -1 as the unknown marker, which makes their getters throw instead of
     * returning it.
     */
    public long mySizeLength = -1;
    public long myAddressLength = -1;
    public boolean lateBoundSpecified;
    /**
     * readExternal fills this with the same index as myDataFileName, so it keeps the stored
     * pattern after setLBFileName replaces the other field.
     */
    public int myDataFileNameLateBoundPattern = -2;

    /**
     * The flash parser
     */
    public transient FlashDataHandler iFlashParser;
    /**
     * Indicates whether the data file is late bound or not.
     */
    public boolean isLateBoundDataFile;


    /**
     * Returns the embedded flash data, or null if there is none.
     */
    private String getData() {
        return SerialHelper.getString(myData);
    }


    /**
     * Chooses by the system configuration flag: when isVersion() is false it goes through
     * getDataFileName, otherwise through getActiveFileName; both paths read myDataFileName and
     * throw a not-available error when it has no string.
     */
    private String getFileNameInternal() throws MCDException {
        if (!In2sMCDSystemConfiguration.getInstance().isVersion()) {
            return getDataFileName();
        } else {
            return getActiveFileName();
        }
    }

    /**
     * Initialize binary flash data type.
     *
     * @throws MCDException
     */
    private void initializeBinaryFlashDataType() throws MCDException, FlashDataException {
        // Embedded DATA text takes precedence; the file name is looked up only when no embedded
        // text exists.
        String dataString = getData();
        if (dataString != null) {
            iFlashParser = new HexTextFlashHandler(dataString);
            In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                    "Found embedded binary flash data ");
        } else {
            try {
                String fileName = getFileNameInternal();
                if (fileName != null) {
                    File f = new File(fileName);
                    // A relative name such as fw/app.bin becomes the project path, a separator and
                    // fw/app.bin; absolute names are used as they are.
                    if (!f.isAbsolute()) { // then prepend path of project
                        f = new File(In2sStatics.getProjectPath() + File.separator + fileName);
                    }
                    iFlashParser = new BinaryFileHandler(f);
                    In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                            "Found binary flash data file");
                }
            } catch (MCDException e) {
                // The missing-name error is logged and replaced by a FILE_NOT_FOUND internal
                // error, so its original error code is not passed on to the caller.
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                        "Failed to get flash data file!", new Object[]{e});

                throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.FILE_NOT_FOUND,
                        "Failed to get flash data file!");
            }
        }
    }

    /**
     * Initialize intel flash data type.
     *
     * @throws MCDException
     */
    private void initializeIntelFlashDataType() throws MCDException, FlashDataException {
        // Same lookup order and relative-path handling as the binary case, but builds Intel hex
        // parsers.
        String dataString = getData();
        if (dataString != null) {
            iFlashParser = new EmbeddedIntelHexFlashParser(dataString);
            In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                    "Found embedded IntelHex flash data ");
        } else {
            try {
                String fileName = getFileNameInternal();
                if (fileName != null) {
                    File f = new File(fileName);
                    if (!f.isAbsolute()) { // then prepend path of project
                        f = new File(In2sStatics.getProjectPath() + File.separator + fileName);
                    }
                    iFlashParser = new IntelHexFileFlashParser(f);
                    In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                            "Found IntelHex flash data file");
                }
            } catch (MCDException e) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                        "Failed to get flash data file!", new Object[]{e});

                throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.FILE_NOT_FOUND,
                        "Failed to get flash data file!");
            }
        }
    }

    /**
     * Initialize s record flash data type.
     *
     * @throws MCDException
     */
    private void initializeSRecordFlashDataType() throws MCDException, FlashDataException {
        // Same lookup order and relative-path handling as the binary case, but builds S-record
        // parsers.
        String dataString = getData();
        if (dataString != null) {
            iFlashParser = new EmbeddedSRecordFlashParser(dataString);
            In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                    "Found embedded SRecord flash data ");
        } else {
            try {
                String fileName = getFileNameInternal();
                if (fileName != null) {
                    File f = new File(fileName);
                    if (!f.isAbsolute()) { // then prepend path of project
                        f = new File(In2sStatics.getProjectPath() + File.separator + fileName);
                    }
                    iFlashParser = new SRecordFileFlashParser(f);
                    In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                            "Found SRecord flash data file");
                }
            } catch (MCDException e) {
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR,
                        "Failed to get flash data file!", new Object[]{e});

                throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.FILE_NOT_FOUND,
                        "Failed to get flash data file!");
            }
        }
    }

    /**
     * Installs a handler whose open, close and transferBytes do nothing and which reports
     * FlashDataType.UNKOWN, so an unrecognised format still yields a non-null parser.
     */
    private void initializeUnknownFlashDataParser() {
        iFlashParser = new FlashDataHandler() {

            public FlashDataType getFlashDataType() {
                return FlashDataType.UNKOWN;
            }

            public void close() {
            }

            public void open() {
                /* do nothing */
            }

            public void transferBytes(byte[] data, int startAddress, int length, int flags) {
                /* do nothing */
            }

        };
    }

    /**
     * Only drops the reference; the next getFlashDataParser call builds a new handler.
     */
    public void deinitializeFlashDataParser() {
        if (iFlashParser != null) {
            iFlashParser = null;
        }
    }


    /**
     * Reads myDataFileName, which setLBFileName may have replaced, whatever the configuration flag
     * says, and turns backslashes into the platform separator, so dir\a.hex becomes dir/a.hex
     * where the separator is a slash.
     */
    public String getActiveFileName() throws MCDException {
        String dataFileNameStr = SerialHelper.getString(myDataFileName);
        if (dataFileNameStr == null) {
            throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, MISSING_FLASH_DATA_FILE);
        }
        return dataFileNameStr.replace("\\", File.separator);
    }


    /**
     * A value of -1 marks a length that was never read from the database.
     */
    public long getAddressLength() throws MCDException {
        if (myAddressLength == -1) {
            throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine ADDRESS-LENGTH in FlashData: ");
        }
        return myAddressLength;
    }


    /**
     * With isVersion() true this returns the late bound pattern rather than the active name; in
     * both branches backslashes are converted to File.separator.
     */
    public String getDataFileName() throws MCDException {
        String dataFileNameStr = null;
        if (!In2sMCDSystemConfiguration.getInstance().isVersion()) {
            dataFileNameStr = SerialHelper.getString(myDataFileName);
            if (dataFileNameStr == null) {
                throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, MISSING_FLASH_DATA_FILE);
            }
        } else {
            dataFileNameStr = SerialHelper.getString(myDataFileNameLateBoundPattern);
            if (dataFileNameStr == null) {
                throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, MISSING_FLASH_DATA_FILE);
            }
        }
        return dataFileNameStr.replace("\\", File.separator);
    }

    /**
     * Provides the late bound FLASH-DATAFILE-NAME pattern.
     *
     * @return the file name pattern
     * @throws MCDException if no pattern is set
     */
    public String getDataFileNamePattern() throws MCDException {
        // Unlike getDataFileName, backslashes in the pattern are left unchanged here.
        String dataFileNameStr = SerialHelper.getString(myDataFileNameLateBoundPattern);
        if (dataFileNameStr == null) {
            throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, MISSING_FLASH_DATA_FILE);
        }
        return dataFileNameStr;
    }


    /**
     * Shifts the stored byte into the values compared in getFlashDataParser: a stored 0 gives
     * 27393, 1 gives 27394 and 2 gives 27395.
     */
    public int getDataFormat() throws In2sMCDDatabaseException {
        int fd = myDataFormat;
        if (fd == -1) {
            throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine required DATAFORMAT for this flashData.");
        }
        return fd + 27393;
    }


    public MCDValue getEncryptionCompressionMethod() throws In2sMCDDatabaseException {
        if (myEncryptCompressMethod == null) {
            throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine EncryptionCompressionMethod for this flashData.");
        }
        // Hands out the result of clone() rather than the field itself.
        return (In2sMCDValue) myEncryptCompressMethod.clone();
    }

    /**
     * Builds a new handler on each call and also keeps it in iFlashParser. With a stored format
     * byte of 1, getDataFormat returns 27394 and the Intel hex branch runs; any value other than
     * the three handled ones gives the do-nothing handler. An MCDException raised inside the try
     * is logged and turned into a VALUE_ENUM_MISMATCH database error, while FlashDataException is
     * declared to propagate to the caller.
     */
    public FlashDataHandler getFlashDataParser() throws FlashDataException, In2sMCDDatabaseException {
        try {
            int format = getDataFormat();
            if (format == 27393) {
                initializeBinaryFlashDataType();
            } else if (format == 27394) {
                initializeIntelFlashDataType();
            } else if (format == 27395) {
                initializeSRecordFlashDataType();
            } else {
                initializeUnknownFlashDataParser();
                In2sLogger.log(In2sMCDDbFlashData.class, In2sLogger.LEVEL_DEBUG, "Found unknown flash data format");
            }
        } catch (MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_DEBUG,
                    "Failed to get flash parser for FlashData due to missing/invalid DATA or DATAFILE or DATAFORMAT entry", new Object[]{e});
            throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_ENUM_MISMATCH, "Failed to get flash parser for FlashData due to missing/invalid DATA or DATAFILE or DATAFORMAT entry");
        }
        return iFlashParser;
    }


    public MCDDatatypeAsciiStrings getMatchingFileNames() throws In2sMCDSystemException {
        // Always fails with a not-supported system error.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }


    public String getMyProjectName() {
        return SerialHelper.getString(myProjectName);
    }


    public long getSizeLength() throws MCDException {
        if (mySizeLength == -1) {
            throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine SIZE-LENGTH in FlashData: ");
        }
        return mySizeLength;
    }


    public boolean isLateBound() {
        // The not-supported error travels inside a RuntimeException, since this method declares no
        // throws clause.
        throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
    }

    /**
     * Checks if is late bound data file.
     *
     * @return the isLateBoundDataFile
     */
    public boolean isLateBoundDataFile() {
        return isLateBoundDataFile;
    }


    public void readExternal(ObjectInput i) throws IOException, ClassNotFoundException {
        super.readExternal(i);
        // One stored index feeds both the active name and the late bound pattern; the read order
        // must mirror writeExternal field for field.
        myDataFileName = myDataFileNameLateBoundPattern = SerialHelper.readVarInt(i);
        myData = SerialHelper.readVarInt(i);
        myDataFormat = i.readByte();
        myEncryptCompressMethod = (In2sMCDValue) SerialHelper.readObject(i);
        isLateBoundDataFile = i.readBoolean();
        myProjectName = SerialHelper.readVarInt(i);
        mySizeLength = SerialHelper.readVarLong(i);
        myAddressLength = SerialHelper.readVarLong(i);
    }


    public void setActiveFileName(String fileName) throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }


    public boolean setLBFileName(String fileName) {
        lateBoundSpecified = true;
        // Stores the pooled index of the given name, so getActiveFileName returns it while
        // getDataFileNamePattern still returns the pattern read in; the return value is always
        // true.
        myDataFileName = SerialHelper.internString(fileName);
        return lateBoundSpecified;
    }


    public String toString() {
        String s = super.toString();
        try {
            // A missing file name only leaves this part out of the text; the error is logged at
            // debug level and not thrown.
            s += " DFileName: " + getFileNameInternal();
        } catch (MCDException e) {
            In2sLogger.logFormatted(In2sMCDDbFlashData.class, In2sLogger.LEVEL_DEBUG, "Faild to get file name", new Object[]{e});
        }
        // Any embedded DATA text is appended in full.
        if (getData() != null) {
            s += " Data: " + getData();
        }
        if (myEncryptCompressMethod != null) {
            s += " ECompMeth: " + myEncryptCompressMethod.toString();
        }
        s += " DForamt: " + myDataFormat;
        s += " isLate: " + isLateBoundDataFile;
        return s;
    }


    /*
     * (non-Javadoc)
     *
     * @see com.jalsazo.mcd3d.api.IBelongSerHead#getExtObjType()
     */
    public byte getExtObjType() {
        // Fixed tag reported through IBelongSerHead for this object kind.
        return 31;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalsazo.mcd3d.api.d.In2sMCDDbObject#getObjectType()
     */
    public int getObjectType() {
        return MCDObjectType.eMCDDBFLASHDATA;
    }

    /**
     * Write external. @param o @throws IOException Signals that an I/O exception has occurred.
     *
     * @see com.jalsazo.mcd3d.api.IBelongSerHead#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput o) throws IOException {
        super.writeExternal(o);
        // Order must match readExternal exactly: name index, data index, format byte, method
        // object, late-bound flag, project index, then size and address lengths. Only
        // myDataFileName is written, and readExternal copies it into the pattern field as well.
        SerialHelper.writeVarInt(o, myDataFileName);
        SerialHelper.writeVarInt(o, myData);
        o.writeByte(myDataFormat);
        SerialHelper.writeObject(o, myEncryptCompressMethod);
        o.writeBoolean(isLateBoundDataFile);
        SerialHelper.writeVarInt(o, myProjectName);
        SerialHelper.writeVarLong(o, mySizeLength);
        SerialHelper.writeVarLong(o, myAddressLength);
    }


}
