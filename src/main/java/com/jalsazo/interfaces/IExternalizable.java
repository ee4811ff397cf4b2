package com.jalsazo.interfaces;

import java.io.Externalizable;

/**
 * An object of the database model that writes and reads its own serial form (see SerialHelper).
 */
public interface IExternalizable extends Externalizable {

	public abstract byte getExtObjType();

	public abstract int getOID();

	public abstract void setOID(int oid);
}
