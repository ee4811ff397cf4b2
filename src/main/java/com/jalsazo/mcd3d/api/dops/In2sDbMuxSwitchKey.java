/*
 * Locates the switch key of a multiplexer by byte and bit position and holds the simple DOP for
 * it. In2sDbMuxDOP.getCases uses this DOP's physical base data type to order the cases. The object
 * is externalized as superclass fields, the byte position, one byte of bit position and the DOP,
 * and readExternal must read them back in that same order.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <b>com.jalsazo.mcd3d.api.dops.In2sDbMuxSwitchKey</b>
 * <p/>
 * Byte position, bit position and DOP of the switch key of a MUX.
 */
public class In2sDbMuxSwitchKey extends In2sMCDDbObject {

	private static final long serialVersionUID = 1L;
	public int myBytePosition = -1;

	public byte myBitPosition = 0;

	public In2sDbSimpleDOP myDop = null;

	/** @return bitPosition Returns the bitPosition. */
	public byte getBitPosition() {
		return myBitPosition;
	}

	/** @return bytePosition Returns the bytePosition. */
	public int getBytePosition() {
		return myBytePosition;
	}

	@Override
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	/** @return dop Returns the dop. */
	public In2sDbSimpleDOP getSimpleDop() {
		return myDop;
	}

	@Override
	public void readExternal(ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
		// The byte position goes through SerialHelper.readVarInt to match writeVarInt, while the
		// bit position is a single raw byte, so the two reads cannot be swapped.
		myBytePosition = SerialHelper.readVarInt(in);
		myBitPosition = in.readByte();
		myDop = (In2sDbSimpleDOP) SerialHelper.readObject(in);
	}

	@Override
	public String toString() {
		String s = super.toString();
		s += " BytePos: " + myBytePosition;
		s += " BitPos: " + myBitPosition;
		if (myDop != null) {
			s += "\nDop: " + myDop.toString();
		}
		return s;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeVarInt(out, myBytePosition);
		out.writeByte(myBitPosition);
		SerialHelper.writeExternalizable(out, myDop);
	}

	@Override
	public byte getExtObjType() {
		return -70;
	}
}
