/*
 * Declares the operations an environment supplies for flash programming: opening a flash session
 * for a named interface, storing uploaded data with its row size and file format, and locating a
 * late-bound data file from a directory, identifier, name, model and file type. Implementations
 * supply all behaviour, and the interface holds no state.
 */
package com.quaterio.otx.common.adapter.flash;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.FlashFileFormatEnum;

import java.io.File;

public interface IFlashAdapter
{

    public abstract OtxFlashSession getFlashSession(OtxString interfaceName);

    public abstract void storeUploadData(OtxBoolean confirmEachWrite, OtxByteField data, OtxString name,
            OtxNumeric rowSize, FlashFileFormatEnum format);

    public abstract File getLateBoundDataFile(OtxString directory, OtxInteger uniqueIdentifier, OtxString name,
            OtxString model, OtxString fileType);

}
