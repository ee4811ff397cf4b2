/*
 * Describes a diagnostic database: the file attributes of ElementAttributes, version and revision,
 * states, and access to its diag coms, services, parameters, units and unit groups. findConnection
 * gives a Connection2 for a variant, ECU name and bus type, and Connection2 in turn extends this
 * interface. The boolean flags tell whether it is a base variant, ECU variant, functional group or
 * protocol.
 */
package com.quaterio.rtmanager.shared.core.data.elements;

import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.data.NameObject;

import java.util.Collection;

public interface DbDatabase extends ElementAttributes, DbObject {
	Collection<NameObject> getNameObjects();
	
	Collection<NameObject> getAllNameObjects();
	
	Connection2 findConnection(String variant, String ecuName, String busType);
	
	/**
	 * These overrides restate the ElementAttributes getters with unchanged signatures.
	 */
	@Override
	String getFileName();
	
	@Override
	String getSourceName();
	
	@Override
	String getOrigin();
	
	@Override
	String getFormat();
	
	@Override
	String getLanguage();
	
	@Override
	boolean isReadOnly();
	
	@Override
	boolean isValid();
	
	@Override
	boolean isDeprecated();
		
	String getVersion();
	
	String getRevision();
	
	Collection<String> getStates();
	
	Collection<RtDbDiagCom> getDiagComs() throws MCDRMException;
	
	Collection<DbSubEntry> getRange(int start, int to);
	
	Collection<DbUnit> getUnitsList();
	
	RtDbDiagCom findDiagCom(String groupId);
	
	NameObject getDefaultName();
	
	Collection<DbDiagService> getServices() throws MCDRMException;
	
	Collection<RtDbParam> getParams();
	
	boolean isLoaded();
	
	Collection<RtDbUnitGroup> getUnitGroups() throws MCDRMException;
	String getBaseVariantName();
	String getEcuVariantName();
	String getFunctionalGroupName();
	boolean isBaseVariant();
	boolean isEcuVariant();
	boolean isFunctionalGroup();
	boolean isProtocol();
}
