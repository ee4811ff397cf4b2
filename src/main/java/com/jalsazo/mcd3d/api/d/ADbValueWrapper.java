package com.jalsazo.mcd3d.api.d;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This Class implements the IExternalizable.<p>
 * 
 * Abstract ADbValueWrapper class.
 */
public abstract class ADbValueWrapper
implements IExternalizable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of Db Object<br>
	 * Default: null<br>
	 * Type: String
	 */
	private String myId = null;

	/**
	 * Used when loaded from binary<br>
	 * Default: -2<br>
	 * Type: int
	 */
	private int id = -2;

	/**
	 * Object ID<br>
	 * Default: 0<br>
	 * Type: int
	 */
	private int oid;

	/**
	 * Constructs new ADbValueWrapper object using the specified id.
	 * 
	 * @param id
	 */
	public ADbValueWrapper(final String id) {
		super();
		this.myId = id;
		// Both forms are kept. Only the int handle is serialized; the string is not.
		this.id = SerialHelper.internString(id);
	}

	/**
	 * @return the myId
	 */
	public String getID() {
		if (this.myId == null) {
			// After readExternal only the handle is set. The string is resolved on the first call
			// and then cached.
			this.myId = SerialHelper.getString(this.id);
		}
		return this.myId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IExternalizable#getOID()
	 */
	@Override
	public int getOID() {
		return this.oid;
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(final ObjectInput in)
	throws IOException,
				ClassNotFoundException {
		// The order must match writeExternal: oid first, then id.
		this.oid = SerialHelper.readVarInt(in);
		this.id = SerialHelper.readVarInt(in);
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalsazo.interfaces.IExternalizable#setOID(int)
	 */
	@Override
	public void setOID(final int oid) {
		this.oid = oid;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		// This prints the cached string directly, so a deserialized object shows "Id: null" until
		// getID has been called.
		return "Id: " + this.myId;
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(final ObjectOutput out)
	throws IOException {
		SerialHelper.writeVarInt(out, this.oid);
		SerialHelper.writeVarInt(out, this.id);
	}
}
