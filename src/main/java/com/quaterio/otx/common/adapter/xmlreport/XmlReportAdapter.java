package com.quaterio.otx.common.adapter.xmlreport;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * The adapter provides methods which can generate xml file and link stylesheets
 * to the xml file. 
 */
public interface XmlReportAdapter {
	/**
	 * Links a stylesheet to an xml file.
	 * 			
	 * @param referenceSource Name of the xml file the style sheet is linked to
	 * @param referencedStyleSheet Name of the linked style sheet
	 * @param errorLogger where to log
	 * @param environmentData environment data for the location where the statement was issued 
	 */
	public void linkStyleSheet(OtxString referenceSource,
							   OtxString referencedStyleSheet,
							   EventProvider errorLogger,
							   EnvironmentAdapter environmentData);
	
	/**
	 * Saves an XML file. 
	 * 
	 * @param filename xml file to be save
	 * @param errorLogger where to log
	 * @param environmentData environment data for the location where the statement was issued 
	 */
	public void saveXmlFile(OtxString filename, EventProvider errorLogger, EnvironmentAdapter environmentData);
	
	/**
	 * Writes an XML element to an XML file.
	 * 
	 * @param referenceDestination xml file to which the content is to be added
	 * @param rootNodeName root tag if new xml is created
	 * @param tagName  Element's tag
	 * @param tagText The element text
	 * @param listOfAttributes OtxMap of attributes for the element
	 * @param errorLogger where to log
	 * @param environmentData environment data for the location where the statement was issued 
	 */
	public void writeXmlFile(OtxString referenceDestination,OtxString rootNodeName, OtxString tagName, OtxString tagText,
			OtxMap<OtxString, OtxString> listOfAttributes,
			EventProvider errorLogger, 
			EnvironmentAdapter environmentData);
}
