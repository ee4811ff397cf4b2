/*
 * Base OTX value for a file handle, holding the file, its path, the mode, the open flags and the
 * stream objects as public fields that subclasses such as the read handle fill in directly.
 */
package com.quaterio.otx.common.value.values.file;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.file.FileTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;

public class OtxFileHandle implements OtxValue {
	public OtxFileWithAppend fileWriter ;
	public File file;
	public OtxString filePath;
	public MODE currentMode;
	public FileOutputStream outputStream;
	public BufferedReader reader;
	public boolean isOpenForRead;
	public boolean isOpenForWrite;
	public EnvironmentAdapter envAdapter;
	
	public OtxString getFilePath() {
		return filePath;
	}
	
	@Override
	public OtxDataType getOtxDataType() {
		return FileTypes.OtxFileHandle;
	}
	
	public void setFilePath(OtxString filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public OtxString toOtxString() {
		// Converts to the stored path, which is null until setFilePath runs or a subclass sets it.
		return filePath;
	}
	
	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return null;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return null;
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return null;
	}

	@Override
	public OtxByteField toOtxByteField() {
		return null;
	}

	@Override
	public OtxFloat toOtxFloat() {
		return null;
	}

	@Override
	public OtxInteger toOtxInteger() {
		return null;
	}
	
	@Override
	public String toString() {
		// Shows the file field, which stays null unless a subclass or caller assigns it.
		return "OtxFileHandle [file=" + file + "]";
	}

	/**
	 * Tells whether the handle was opened for reading or writing; the read handle sets READ when
	 * it is built.
	 */
	public enum MODE{
		READ,
		WRITE;
	}
}
