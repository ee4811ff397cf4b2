/*
 * Adapts a text table element to MCDDbObject. Equality, hash and the identifier follow the wrapped
 * element.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbObject;
import asam.d.MCDObjectType;
import asam.d.MCDTextTableElement;

public class McdTextElement implements MCDDbObject {

	private MCDTextTableElement element;
	
	public McdTextElement(MCDTextTableElement element) {
		this.element = element;
	}
	
	public MCDTextTableElement getElement() { return this.element; }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		McdTextElement other = (McdTextElement) obj;
		if (element == null) {
			if (other.element != null) return false;
		} else if (!element.equals(other.element)) return false;
		return true;
	}

	@Override
	public String getLongName() {
		// Returns null when the lookup fails.
		try { return this.element.getLongName(); } 
		catch (Exception e) { return null; }
	}

	@Override
	public String getLongNameID() {
		return this.element.getLongNameID();
	}

	@Override
	public String getShortName() {
		// Returns the same long name as getLongName but without the guard, so a failing lookup
		// throws here instead of giving null.
		return this.element.getLongName();
	}

	@Override
	public String getUniqueObjectIdentifier() {
		// The decimal hash of the element; for example, hash 7 gives "7".
		return "" + this.element.hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((element == null) ? 0 : element.hashCode());
		return result;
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
	public int getObjectType() {
		return MCDObjectType.eMCDTEXTTABLEELEMENT;
	}
}
