/*
 * A database diagnostic service that runs on a given Connection2 and whose result is read back for
 * that same connection; getRows lists its DbDiagComEntry rows, and getValueAt reads one cell by
 * address row and service row. execute and getValueAt may throw MCDRMException, while getResult
 * declares none.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;
import java.util.List;

public interface DbDiagService extends	DbObject, SdCarrier {

	long getTimeout() throws MCDRMException;
	
	void execute(final Connection2 connection) throws MCDRMException;
	
	DataElementSet getResult(final Connection2 connection);
	
	String getNameByIndex(int serviceId);
    
    String getValueAt(Connection2 connection, int addressRow, int serviceRow) throws MCDRMException;
    
    RtDbDiagCom getDiagCom() throws MCDRMException;
    
    String getSummary();
    
    List<DbDiagComEntry> getRows() throws MCDRMException;
    
    List<FlashSecurity> getUnits() throws MCDRMException;
    
    boolean isEnabled();
    
    boolean isSingle();
    
	@Override
	String getSDValueBySementic(String semantic);
	
	@Override
	Collection<SdGroup> getDbSDGroups() throws MCDRMException;
}
