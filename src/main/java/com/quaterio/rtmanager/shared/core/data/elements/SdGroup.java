package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * A special data group: its caption, its special data elements and nested groups.
 */
public interface SdGroup extends DbObject {

	Collection<SdElement> getElements() throws MCDRMException;

	Collection<SdGroup> getSubGroups() throws MCDRMException;

	SdCaption getCaption() throws MCDRMException;

	/**
	 * @return the content of the element whose semantic information is given, or null
	 */
	String getSdValue(String value);
}
