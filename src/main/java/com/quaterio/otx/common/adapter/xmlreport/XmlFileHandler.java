package com.quaterio.otx.common.adapter.xmlreport;

import java.io.File;

import org.w3c.dom.Document;

/**
 * Pairs a DOM document with its file and a changed flag. The file and document cannot be replaced
 * after construction.
 */
public class XmlFileHandler {

	private File xmlFile;
	private Document xmlObject;
	private boolean isChanged;

	public synchronized void changed(boolean isChanged) {
		this.isChanged = isChanged;
	}

	public File getXmlFile() {
		return xmlFile;
	}

	public Document getXmlObject() {
		return xmlObject;
	}

	public synchronized boolean hasChanged() {
		return isChanged;
	}

	/**
	 * Instantiates a new xml file holder.
	 * @param xmlObject the xml object
	 * @param xmlFile the xml file
	 */
	public XmlFileHandler(Document xmlObject, File xmlFile) {
		this.xmlFile = xmlFile;
		this.xmlObject = xmlObject;
	}
}
