package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

/**
 * A special data group: its caption, its special data elements and nested groups.
 */
public interface SdGroup extends DbObject {

	Collection<SdElement> getSdElements();

	Collection<SdGroup> getSdGroups();

	SdCaption getCaption();

	/**
	 * @return the content of the element whose semantic information is given, or null
	 */
	String getSdValue(String value);
}
