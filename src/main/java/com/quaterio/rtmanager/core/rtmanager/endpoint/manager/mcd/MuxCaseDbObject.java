/*
 * Adapts an IDbMuxCase to MCDDbObject with the generic object type. The case's long name serves as
 * both long and short name, and its hash code as decimal text serves as identifier.
 * getStructureParams passes the case's structure parameters straight through, and equality depends
 * only on the wrapped case.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbObject;
import asam.d.MCDDbParameters;
import asam.d.MCDObjectType;

import com.jalsazo.interfaces.dm.IDbMuxCase;

public class MuxCaseDbObject implements MCDDbObject {

	private IDbMuxCase muxCase;

	public MuxCaseDbObject(IDbMuxCase mCase) {
		muxCase = mCase;
	}

	public MCDDbParameters getStructureParams() {
		return muxCase.getStructureParams();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MuxCaseDbObject other = (MuxCaseDbObject) obj;
		if (muxCase == null) {
			if (other.muxCase != null)
				return false;
		} else if (!muxCase.equals(other.muxCase))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((muxCase == null) ? 0 : muxCase.hashCode());
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDOBJECT;
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getDescriptionID() {
		return null;
	}

	@Override
	public String getLongName() {
		// A failure reading the long name is swallowed and reported as null.
		try {
			return muxCase.getLongName();
		} catch (Exception e) {}
		return null;
	}

	@Override
	public String getLongNameID() {
		return null;
	}

	@Override
	public String getShortName() {
		// There is no try here, so an exception from the mux case reaches the caller, unlike in
		// getLongName.
		return muxCase.getLongName();

	}

	@Override
	public String getUniqueObjectIdentifier() {
		return "" + muxCase.hashCode();
	}

}
