/*
 * Pairs an XML document with the file it is saved to and a changed flag whose synchronized setter
 * and getter let one thread see the flag another thread set.
 */
package com.quaterio.otx.executor.api.adapter.util.custom.xmlreport;

import java.io.File;

import org.apache.xmlbeans.XmlObject;

public class ChangeTrackedXmlFile {

	private XmlObject xmlObject;
	private File file;
	private boolean changed;

	public ChangeTrackedXmlFile(XmlObject xmlObject, File file) {
		super();
		this.file = file;
		this.xmlObject = xmlObject;
	}

	public synchronized void setChanged(boolean b) {
		changed = b;

	}

	public File getFile() {
		return file;
	}

	public XmlObject getXmlObject() {
		return xmlObject;
	}

	public synchronized boolean hasChanged() {
		return changed;
	}

}
