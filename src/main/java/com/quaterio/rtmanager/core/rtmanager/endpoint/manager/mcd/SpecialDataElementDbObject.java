/*
 * Wraps a non-null MCDDbSpecialDataElement as an MCDDbObject. Extra getters expose its content,
 * semantic information and text ID, and the object type is taken from the element. Names and
 * descriptions are fixed strings, and the identifier is "SDElement_" plus the element's hash code.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbObject;
import asam.d.MCDDbSpecialDataElement;
import asam.d.MCDException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

/**
 * equals and hashCode are not overridden, so two wrappers around the same element are not equal.
 */
public class SpecialDataElementDbObject implements MCDDbObject {

	private final static Logger logger = LoggerFactory.getLogger(SpecialDataElementDbObject.class);

	private MCDDbSpecialDataElement element;

	public SpecialDataElementDbObject(MCDDbSpecialDataElement dbSpecialDataElement) {
		// Null is rejected up front, so every getter can dereference element without a check.
		if (dbSpecialDataElement == null) {
			throw new IllegalArgumentException();
		}
		element = dbSpecialDataElement;
	}

	public String getContent() throws MCDException {
		return element.getContent();
	}

	public String getSemanticInformation() throws MCDException {
		return element.getSemanticInformation();
	}

	public String getTextId() throws MCDException {
		return element.getTextID();
	}

	@Override
	public int getObjectType() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return element.getObjectType();
	}

	@Override
	public String getUniqueObjectIdentifier() {
		// Example: an element whose hashCode is 42 gives "SDElement_42".
		return "SDElement_" + element.hashCode();
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getDescriptionID() {
		return "";
	}

	@Override
	public String getLongName() {
		return "";
	}

	@Override
	public String getLongNameID() {
		return "";
	}

	@Override
	public String getShortName() {
		return "SDElement";
	}

}
