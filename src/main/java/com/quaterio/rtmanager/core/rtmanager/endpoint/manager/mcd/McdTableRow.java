/*
 * Adapts a database table row to MCDDbObject and exposes its key, structure parameters and special
 * data groups. Equality and hash follow the wrapped row.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbObject;
import asam.d.MCDDbParameters;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDObjectType;

import com.jalsazo.interfaces.dm.IDbTableRow;

public class McdTableRow implements MCDDbObject {
	
	private IDbTableRow row;
	
	public McdTableRow(IDbTableRow row) {
		this.row = row;
	}
	
	/**
	 * Never returns null: a failing lookup or a null key both give "".
	 */
	public String getKey() { 
		String key;
		try { key = this.row.getKey(); } 
		catch (Exception e) { return ""; }
		if (key == null) { return ""; }
		return key;
	}
	
	public MCDDbParameters getParameters() {
		 return this.row.getStructureParams();
	}
	
	
	public MCDDbSpecialDataGroups getSpecialDataGroups() { return this.row.getDbSDGs(); }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		McdTableRow other = (McdTableRow) obj;
		if (row == null) {
			if (other.row != null) return false;
		} else if (!row.equals(other.row)) return false;
		return true;
	}

	/**
	 * Returns null when the lookup fails.
	 */
	@Override
	public String getLongName() {
		try { return this.row.getLongName(); } 
		catch (Exception e) { return null; }
	}

	@Override
	public String getShortName() {
		// Falls back to the long name, but that fallback is not guarded, so its exception reaches
		// the caller.
		try { return this.row.getShortName(); } 
		catch (Exception e) { return this.row.getLongName(); }
	}

	@Override
	public String getUniqueObjectIdentifier() {
		// The decimal hash of the row; for example, hash 255 gives "255". A null row throws here,
		// while equals and hashCode accept it.
		return ""+this.row.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((row == null) ? 0 : row.hashCode());
		return result;
	}

	@Override
	public String getDescription() { return ""; }

	@Override
	public String getDescriptionID() { return null; }

	@Override
	public String getLongNameID() { return null; }

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDOBJECT;
	}
}
