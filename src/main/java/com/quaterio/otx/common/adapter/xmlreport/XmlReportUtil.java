/*
 * Holds only a class-level logger and declares no methods.
 */
package com.quaterio.otx.common.adapter.xmlreport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlReportUtil {

	/** the logger . */
	private static final Logger logger = LoggerFactory
			.getLogger(XmlReportUtil.class);
	
}
