package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * An element that carries special data groups (SDGs).
 */
public interface SdCarrier {

	Collection<SdGroup> getDbSDGroups() throws MCDRMException;

	/**
	 * @return the value of the special data whose semantic is given, or null
	 */
	String getSDValueBySementic(String semantic);
}
