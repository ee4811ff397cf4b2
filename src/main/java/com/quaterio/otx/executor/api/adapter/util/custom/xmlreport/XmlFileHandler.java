/*
 * Holds an XML document, the file it belongs to and a changed flag whose synchronized accessors
 * let writers mark edits and savers check them across threads.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import java.io.File;

import org.apache.xmlbeans.XmlObject;

public class XmlFileHandler {

	private XmlObject xmlObject;
	private File xmlFile;
	private boolean isChanged;

	public XmlFileHandler(XmlObject xmlObject, File xmlFile) {
		super();
		this.xmlFile = xmlFile;
		this.xmlObject = xmlObject;
	}

	public synchronized void changed(boolean b) {
		isChanged = b;

	}

	public File getXmlFile() {
		return xmlFile;
	}

	public XmlObject getXmlObject() {
		return xmlObject;
	}

	public synchronized boolean hasChanged() {
		return isChanged;
	}

}
