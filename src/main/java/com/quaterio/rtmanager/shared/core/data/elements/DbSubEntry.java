/*
 * A database sub-entry with trouble code data: a numeric code and its display form, a level, and
 * text with its id.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;

public interface DbSubEntry extends DbObject, SdCarrier {
		
	String getDisplayTroubleCode();
	
	long getLevel();
	
	String getTextId();
	
	long getTroubleCode();
	
	String getText();
	
	@Override
	String getLongNameId();
	
	@Override
	Collection<SdGroup> getDbSDGroups();
	
	@Override
	String getSDValueBySementic(String semantic);

}
