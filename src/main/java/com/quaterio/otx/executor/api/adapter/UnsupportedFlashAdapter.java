/*
 * Refuses all flash operations: each of its three methods throws an OtxException of the core
 * Exception type before reading any argument.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.adapter.flash.IFlashAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;

import java.io.File;

public class UnsupportedFlashAdapter implements IFlashAdapter {

	@Override
	public OtxFlashSession getFlashSession(OtxString sessionName) {
		throw new OtxException(CoreTypes.Exception, "Flash Extensions are not supported");
	}

	/**
	 * Never returns a File; the throw happens before the path or any hex argument is looked at, so
	 * no file is opened or created.
	 */
	@Override
	public File getLateBoundDataFile(OtxString absoluteFilePath,
			OtxInteger SwitchingHexValue, OtxString hexStringStored,
			OtxString rdll, OtxString rdid) {
		throw new OtxException(CoreTypes.Exception, "Flash Extensions are not supported");
	}

	/**
	 * Nothing is written, whether append is true or false, and the file named by fileName is left
	 * as it was.
	 */
	@Override
	public void storeUploadData(OtxBoolean append, OtxByteField data,
			OtxString fileName, OtxNumeric hexValue,
			FlashFileFormatEnum fileFormat) {
		throw new OtxException(CoreTypes.Exception, "Flash Extensions are not supported");

	}

}
