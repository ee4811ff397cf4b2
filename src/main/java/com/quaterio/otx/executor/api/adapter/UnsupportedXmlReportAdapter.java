/*
 * Refuses XML report output: linking a style sheet, writing an element and saving the file each
 * throw an OtxException of the core Exception type before touching the file system or the event
 * provider.
 */
package com.quaterio.otx.executor.api.adapter;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.xmlreport.XmlReportAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class UnsupportedXmlReportAdapter implements XmlReportAdapter {

	@Override
	public void linkStyleSheet(OtxString string, OtxString styleSheet,
			EventProvider eventProvider,
			EnvironmentAdapter envAdapter) {
		throw new OtxException(CoreTypes.Exception, "XMLReport Extensions are not supported");
	}

	@Override
	public void saveXmlFile(OtxString filePath,
			EventProvider eventProvider,
			EnvironmentAdapter envAdapter) {
		throw new OtxException(CoreTypes.Exception, "XMLReport Extensions are not supported");
	}

	/**
	 * The attributes map and tag arguments are never read, so nothing is buffered for a later
	 * saveXmlFile call, which throws too.
	 */
	@Override
	public void writeXmlFile(OtxString tagSelect, OtxString tagString, OtxString tagName,
			OtxString tempName, OtxMap<OtxString, OtxString> attributes, EventProvider eventProvider,
			EnvironmentAdapter envAdapter) {
		throw new OtxException(CoreTypes.Exception, "XMLReport Extensions are not supported");
	}

}
