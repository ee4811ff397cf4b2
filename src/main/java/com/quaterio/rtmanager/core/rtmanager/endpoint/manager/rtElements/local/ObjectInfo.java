/*
 * Pairs a runtime MCD object with its database object and reads the database object's names and
 * descriptions, returning an empty string when the value is null or the read throws, so callers
 * never get null from these getters. Equality and hash codes are based on the runtime object when
 * there is one and otherwise on the database object.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbObject;
import asam.d.MCDObject;

/**
 * ObjectInfo holds a runtime object together with its database object.
 * 
 */

public class ObjectInfo {
	private MCDObject object;
	private MCDDbObject dbObject;

	public ObjectInfo(MCDObject object, MCDDbObject dbObject) {
		// The database object is required because every name getter reads from it; the runtime
		// object may be null.
		if (dbObject == null)
			throw new IllegalArgumentException();
		this.object = object;
		this.dbObject = dbObject;
	}

	public MCDObject getObject() {
		return object;
	}

	public MCDDbObject getDbObject() {
		return dbObject;
	}

	public String getLongName() {
		// Starting with "" means an exception before assignment yields "", and a null name from
		// the database is also turned into "".
		String returnname = "";
		try {
			returnname = dbObject.getLongName();
			return returnname == null ? "" : returnname;
		} catch (Exception e) {
			return returnname;
		}
	}

	public String getShortName() {
		String returnname = "";
		try {
			returnname = dbObject.getShortName();
			return returnname == null ? "" : returnname;
		} catch (Exception e) {
			return returnname;
		}
	}

	public String getDescription() {
		String returnname = "";
		try {
			returnname = dbObject.getDescription();
			return returnname == null ? "" : returnname;
		} catch (Exception e) {
			return returnname;
		}
	}

	public String getDescriptionId() {
		String returnname = "";
		try {
			returnname = dbObject.getDescriptionID();
			return returnname == null ? "" : returnname;
		} catch (Exception e) {
			return returnname;
		}
	}

	public String getLongNameId() {
		String returnname = "";
		try {
			returnname = dbObject.getLongNameID();
			return returnname == null ? "" : returnname;
		} catch (Exception e) {
			return returnname;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ObjectInfo other = (ObjectInfo) obj;
		// With a runtime object, two infos match if their runtime objects are the same instance or
		// equal; the database objects are then not compared.
		if (object != null) {
			if (object == other.object)
				return true;
			if (object.equals(other.object))
				return true;
		} else if (dbObject != null) {
			if (dbObject == other.dbObject)
				return true;
			if (dbObject.equals(other.dbObject))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same field as equals, so infos with equal runtime objects get the same hash
		// code.
		if (object != null)
			return object.hashCode();
		if (dbObject != null)
			return dbObject.hashCode();
		return super.hashCode();
	}

}
