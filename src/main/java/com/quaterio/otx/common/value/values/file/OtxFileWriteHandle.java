/*
 * Opens a file for writing in the OTX runtime and keeps it open until closeFile. The constructor
 * resolves the name through EnvironmentAdapter to an absolute path, creates missing folders and
 * the file, and rejects BIN, HEX and OCT encodings. It then opens two channels on the same file
 * with the same append flag: a character writer (OtxFileWithAppend) and a raw FileOutputStream.
 * saveFile flushes both, and closeFile saves unless a save is already recorded, then closes both.
 * The isOpenForWrite flag orders these calls: save and close need an open handle, and after a
 * successful close both throw until a new handle is built.
 */
package com.quaterio.otx.common.value.values.file;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileLockException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileNotFoundException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileOpenException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileSaveException;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OtxFileWriteHandle extends OtxFileHandle {

    /**
     * The kind of writing a caller has chosen; this class only stores and returns it through
     * setHandleMode and getHandleMode.
     */
    public enum currentWriteMode { writeLine, writeFile, writeByte };
    public currentWriteMode handleMode;
    /**
     * These three flags are static, so each holds one value shared by every write handle rather
     * than one per instance.
     */
    public static boolean isWriteLines = false;
    public static boolean isWriteFiles = false;
    public static boolean isWriteBytes = false;
    /**
     * True after saveFile until closeFile resets it; while it is true, closeFile skips its own
     * save and only closes the channels.
     */
    public boolean isAlreadySaved = false;

    public OtxFileWriteHandle(OtxString fileName, EncodingEnum encoding, OtxBoolean isEnableAppend,
                              EnvironmentAdapter envAdapter) {

        //create file path for specified name
        OtxString absoluteFileName = EnvironmentAdapter.Util.getAbsoluteFileWithQuery(fileName, envAdapter);
        File file = new java.io.File(absoluteFileName.toString());

        try {
            //set handle access mode as write
            currentMode = MODE.WRITE;

            //Create file if does not exists
            if(!file.exists()){
                //Create a folder if does not exists
                File folder = file.getParentFile();
                if(!folder.exists()) folder.mkdirs();
                //create file if does not exists
                file.createNewFile();
            }

            //set file path
            this.setFilePath(absoluteFileName);

            //check encoding
            if(encoding.equals(EncodingEnum.BIN) || encoding.equals(EncodingEnum.HEX) ||
                    encoding.equals(EncodingEnum.OCT)){
                // These three encodings raise OtxFileOpenException; by this point the file and its
                // folders have already been created.
                throw new OtxFileOpenException("Unsupported Encoding "+encoding);
            }
            //set access permissions
            file.setReadable(true);
            file.setWritable(true);

            //setup file writer based on custom handle OtxFileWithAppend to write with append
            if(isEnableAppend.getValue()) {
                // The writer and the stream share the append flag; with it true, both add to the
                // end of any existing content.
                this.setFileWriter(new OtxFileWithAppend(file, encoding.getStringValue(), true));
                this.setOutputStream(new FileOutputStream(file, true));
            }
            else {
                this.setFileWriter(new OtxFileWithAppend(file, encoding.getStringValue()));
                // With append off, FileOutputStream(file, false) truncates the file to zero length
                // when it opens.
                this.setOutputStream(new FileOutputStream(file, false));
            }

            //set file in open for write state
            this.isOpenForWrite = true;
        }
        catch(java.lang.SecurityException e){
            // SecurityException can come from exists, mkdirs, createNewFile, setReadable,
            // setWritable or the stream constructor when access is denied.
            throw new OtxFileLockException("The File "+file+ " is locked for read/write operations");
        }
        catch(FileNotFoundException e){
            // FileNotFoundException is a subclass of IOException, so it must be caught before the
            // generic handler; FileOutputStream throws it when the path cannot be opened, for
            // example when it is a directory.
            throw new OtxFileNotFoundException("The File "+file+ " is missing");
        }
        catch (IOException e) {
            // Other IOExceptions, such as one from createNewFile, become OtxFileOpenException.
            throw new OtxFileOpenException("The File "+file+ " cannot be opened for write");
        }
    }

    public FileOutputStream getOutputStream() {
        return this.outputStream;
    }

    public void setOutputStream(FileOutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public OtxFileWithAppend getFileWriter() {
        return this.fileWriter;
    }

    public void setFileWriter(OtxFileWithAppend fileWriter) {this.fileWriter = fileWriter;}

    /**
     * Saves if needed, then closes the writer before the stream; after that, every later save or
     * close on this handle throws.
     */
    public void closeFile() {

        if(!this.isOpenForWrite){
            throw new OtxInvalidReferenceException(
                    "Cannot perform operation on the same handle as the file is already closed/try to read from an unopen file"
            );
        }

        try {
            if(!isAlreadySaved) {
                this.saveFile();
            }
            // The null checks let close proceed even if either channel was never set.
            if (this.fileWriter != null) this.fileWriter.close();
            if (this.outputStream != null) this.outputStream.close();
        }
        catch (IOException e) { throw new OtxFileSaveException("the file cannot be saved"); }
        // Reached only when saving and closing both succeeded; after an IOException the flags keep
        // their values and the handle still counts as open.
        this.isOpenForWrite = false;
        this.isAlreadySaved = false;
    }

    /**
     * Flushes the buffered data of both channels to the file without closing them, so writing can
     * continue afterwards.
     */
    public void saveFile() {
        if(!this.isOpenForWrite){
            throw new OtxInvalidReferenceException(
                    "Cannot perform save operation as the file is already closed"
            );
        }
        try {
            OtxFileWithAppend writer = this.getFileWriter();
            FileOutputStream outputStream = this.getOutputStream();
            if (writer != null) writer.flush();
            if (outputStream != null) outputStream.flush();
        }
        catch(IOException e){
            throw new OtxFileSaveException("Saving file operation failed");
        }
        // Recorded only after both flushes succeed.
        this.isAlreadySaved = true;
    }

    public currentWriteMode getHandleMode() { return handleMode; }

    public void setHandleMode(currentWriteMode mode) { this.handleMode = mode; }

    @Override
    public String toString() {
        // Shows the file as a URI built by EnvironmentAdapter.Util.getURI from the stored path and
        // the handle's envAdapter.
        return "FileWriteHandle [file = "+EnvironmentAdapter.Util.getURI(filePath, envAdapter).toString()+ " ]";
    }

    /**
     * Both the declared and the runtime OTX type are FileTypes.OtxFileWriteHandle, because
     * getOtxDataType just returns this value.
     */
    public OtxDataType getDeclaredOtxDataType() { return FileTypes.OtxFileWriteHandle; }

    @Override
    public OtxDataType getOtxDataType() {return getDeclaredOtxDataType();}
}
