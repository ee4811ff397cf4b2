/*
 * An entry of a diagnostic communication, as listed by DbDiagService.getRows, with special data
 * through SdCarrier plus variants, jobs, units, a code, a timeout and a group. Several getters may
 * throw MCDRMException, while getDataFileName, getTimeout, getGroup, getSDValueBySementic and
 * getDataBlockType declare none.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import java.util.Collection;
import java.util.List;

public interface DbDiagComEntry extends	DbObject, SdCarrier {

	List<AddressRange> getVariants() throws MCDRMException;
	
	void setGroup(String group) throws MCDRMException;

	List<DbStringList> getJobs() throws MCDRMException;
	
	List<FlashSecurity> getUnits() throws MCDRMException;
    
	@Override
	Collection<SdGroup> getDbSDGroups() throws MCDRMException;
	
	boolean isActive() throws MCDRMException;
	
	String getCode() throws MCDRMException;
	
	String getDataFileName();

	long getTimeout();
	
	String getGroup();
	
	@Override
	String getSDValueBySementic(String semantic);
	
	String getSemanticName() throws MCDRMException;
	
	String getDataBlockType();
}
