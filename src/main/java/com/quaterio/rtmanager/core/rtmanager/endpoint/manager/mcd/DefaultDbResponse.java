/*
 * Fixed MCDDbResponse whose names, object type and response type are constants and whose
 * parameters and special data groups are both null.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbResponse;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDObjectType;

public class DefaultDbResponse implements MCDDbResponse {

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBRESPONSE;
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
		return "DbResponse";
	}

	@Override
	public String getLongNameID() {
		return "";
	}

	@Override
	public String getShortName() {
		return "DbResponse";
	}

	@Override
	public String getUniqueObjectIdentifier() {
		// Object.hashCode is not overridden, so this identifier follows instance identity and
		// differs between two DefaultDbResponse objects unless their identity hash codes collide.
		return "" + hashCode();
	}

	@Override
	public MCDDbResponseParameters getDbResponseParameters() {
		return null;
	}

	@Override
	public MCDDbSpecialDataGroups getDbSDGs() {
		return null;
	}

	@Override
	public int getResponseType() {
		return 28418;
	}

}
