/*
 * Opens a file for text reading as soon as it is built: the path is resolved through the
 * environment adapter, BIN, HEX and OCT encodings are refused, and the file is wrapped in a
 * buffered reader in the chosen character set. Open failures become OTX file exceptions, and
 * closeFile may run once; a second call throws. The end-of-file flag, byte offset and read mode
 * are only stored here.
 */
package com.quaterio.otx.common.value.values.file;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileLockException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileNotFoundException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileOpenException;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class OtxFileReadHandle extends OtxFileHandle{
	/**
	 * This private reader hides the public reader field inherited from the base handle; getReader,
	 * setReader and closeFile all use this one, so the inherited field is not set by this class.
	 */
	private BufferedReader reader;
	public Boolean isEOFReached = false;
	public EncodingEnum encodingtype;
	public int currentReadByteOffset = 0 ;
	public currentReadMode handleMode;
	
	
	public OtxFileReadHandle(OtxString path,EncodingEnum encodingType, EnvironmentAdapter envAdapter) {
		currentMode = MODE.READ;
		this.file = EnvironmentAdapter.Util.getFile(path,envAdapter); 
		setFilePath(EnvironmentAdapter.Util.getAbsoluteFileWithQuery(path, envAdapter));
			if(encodingType.equals(EncodingEnum.BIN)||encodingType.equals(EncodingEnum.HEX)||encodingType.equals(EncodingEnum.OCT)) {
				throw new OtxFileOpenException("Unsupported Encoding "+encodingType);
			}
		try {
			FileInputStream inputStream = new FileInputStream(file);
			// getStringValue supplies the charset name; a name the JVM does not know raises
			// UnsupportedEncodingException, an IOException, which ends in OtxFileOpenException.
			this.setReader(new BufferedReader(new InputStreamReader(inputStream,encodingType.getStringValue())));
			this.setEncodingtype(encodingType);
			isOpenForRead = true;
		} catch (SecurityException e) {
			throw new OtxFileLockException("The File "+file+" is locked for security purpose");
		} catch (FileNotFoundException e) {
			throw new OtxFileNotFoundException("File "+file.getName()+" is not present in the given location "+file.getParent());
		} catch (IOException e) {
			throw new OtxFileOpenException("File can not be opened due to IOException ");
		}
		
	}
	
	public void closeFile() {
		if(isOpenForRead) {
			try {
				this.reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			throw new OtxInvalidReferenceException("the file is already closed");
		}
		isOpenForRead = false;
	}

	public EncodingEnum getEncodingtype() {
		return encodingtype;
	}
	
	public currentReadMode getHandleMode() {
		return handleMode;
	}

	public Boolean getIsEOFReached() {
		return isEOFReached;
	}
	
	@Override
	public OtxDataType getOtxDataType() {
		return FileTypes.OtxFileReadHandle;
	}

	public BufferedReader getReader() {
		return reader;
	}
	
	public void setEncodingtype(EncodingEnum encodingtype) {
		this.encodingtype = encodingtype;
	}
	
	public void setHandleMode(currentReadMode handleMode) {
		this.handleMode = handleMode;
	}
	
	public void setIsEOFReached(Boolean isEOFReached) {
		this.isEOFReached = isEOFReached;
	}
	
	public void setReader(BufferedReader reader) {
		this.reader = reader;
	}
	
	
	@Override
	public String toString() {
		return "FileReadHandle [file = "+EnvironmentAdapter.Util.getURI(this.filePath, envAdapter).toString()+" ]";
	}
	
	public enum currentReadMode{
		readLine,
		readFile,
		readByte;
	}

}
