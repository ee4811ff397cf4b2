package com.quaterio.rtmanager.shared.core.data.elements;

import java.util.Collection;
import java.util.List;

public interface DbDiagComEntry extends	DbObject, SdCarrier {

	List<AddressRange> getVariants();
	
	void setGroup(String group);

	List<DbStringList> getJobs();
	
	List<FlashSecurity> getUnits();
    
	/**
	 * Redeclared from SdCarrier with the same signature.
	 */
	@Override
	Collection<SdGroup> getDbSDGroups();
	
	boolean isActive();
	
	String getCode();
	
	String getDescription3();

	long getTimeout();
	
	String getGroup();
	
	@Override
	String getSDValueBySementic(String semantic);
	
	String getSemanticName();
	
	String getLongName3();
}
