package com.quaterio.otx.common.adapter.xmlreport;

import com.example.Logger2;
import com.example.LoggerFactory;

/**
 * Holds only a class logger; it has no methods.
 */
public class XmlReportUtil {

	/** the logger . */
	private static final Logger2 logger = LoggerFactory
			.getLogger(XmlReportUtil.class);
	
}
