/*
 * Wraps an MCDDbDiagComPrimitive as an MCDDbObject of the result object type. Every name,
 * description and identifier getter forwards to the wrapped primitive and adds the "RESULT: "
 * prefix. equals and hashCode depend only on the wrapped primitive, so two wrappers of equal
 * primitives behave as the same key in hash collections.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbObject;
import asam.d.MCDObjectType;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

/**
 * Displays a diag primitive as its result: all names are prefixed with "RESULT: ".
 */
public class DiagPrimitiveDbObject implements MCDDbObject {

	/**
	 * Set once by the constructor; equals and hashCode accept null here and treat two null
	 * primitives as equal.
	 */
	private MCDDbDiagComPrimitive primitive;

	public DiagPrimitiveDbObject(MCDDbDiagComPrimitive primitive) {
		this.primitive = primitive;
	}

	public MCDDbDiagComPrimitive getPrimitive() {
		return primitive;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass instead of instanceof, so an instance of a subclass never equals a plain
		// DiagPrimitiveDbObject.
		if (getClass() != obj.getClass())
			return false;
		DiagPrimitiveDbObject other = (DiagPrimitiveDbObject) obj;
		if (primitive == null) {
			if (other.primitive != null)
				return false;
		} else if (!primitive.equals(other.primitive))
			return false;
		return true;
	}

	@Override
	public String getDescription() {
		return "RESULT: " + primitive.getDescription();
	}

	@Override
	public String getDescriptionID() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return "RESULT: " + primitive.getDescriptionID();
	}

	@Override
	public String getLongName() {
		return "RESULT: " + primitive.getLongName();
	}

	@Override
	public String getLongNameID() throws In2sMCDDatabaseException, In2sMCDSystemException {
		return "RESULT: " + primitive.getLongNameID();
	}

	@Override
	public String getShortName() {
		return "RESULT: " + primitive.getShortName();
	}

	@Override
	public String getUniqueObjectIdentifier() throws In2sMCDDatabaseException, In2sMCDSystemException {
		// The prefix keeps this identifier apart from the primitive's own, e.g. "X" becomes
		// "RESULT: X".
		return "RESULT: " + primitive.getUniqueObjectIdentifier();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The usual 31-based combination; with a null primitive the result is 31 * 1 + 0 = 31,
		// matching equals, which treats null primitives as equal.
		result = prime * result + ((primitive == null) ? 0 : primitive.hashCode());
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDRESULT;
	}
}
