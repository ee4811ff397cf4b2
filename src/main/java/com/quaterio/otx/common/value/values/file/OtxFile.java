/*
 * Contract for a file value opened at a path, read or written line by line, then closed; open and
 * close also take an event provider.
 */
package com.quaterio.otx.common.value.values.file;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxFile  extends OtxValue{
	
	void open(OtxString path, OtxEventProvider eventProvider);

	OtxString readNextLine();
	
	void writeLine(OtxString value);

	void close(OtxEventProvider eventProvider);
}
