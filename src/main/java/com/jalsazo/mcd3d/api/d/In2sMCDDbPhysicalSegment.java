/*
 * Database object describing one physical memory segment: block size, start and end address, and
 * fill bytes. These live in public fields that are filled directly and serialized in a fixed
 * order. The value -1, or null for the fill bytes, marks a value that was not determined. Each
 * getter turns that marker into a database element-not-available exception instead of returning
 * it.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalSegment;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPhysicalSegment extends In2sMCDDbObject implements MCDDbPhysicalSegment
{
	private static final long serialVersionUID = 1L;

	/**
	 * -1 is the undetermined marker the getters test for. writeExternal stores it unchanged, so
	 * the marker survives a write and read round trip.
	 */
	public long myBlockSize = -1L;
	public long myStartAddress = -1L;
	public long myEndAddress = -1L;
	public byte[] myFillByte = null;

	@Override
	public long getBlockSize() throws In2sMCDDatabaseException
	{
		if (myBlockSize == -1L) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "BlockSize could not be determined for this PhysicalSegment.");
		}
		return myBlockSize;
	}

	@Override
	public long getEndAddress() throws In2sMCDDatabaseException
	{
		if (myEndAddress == -1L) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "EndAddress could not be determined for this PhysicalSegment.");
		}
		return myEndAddress;
	}

	@Override
	public byte[] getFillByte() throws In2sMCDDatabaseException
	{
		if (myFillByte == null) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "FillByte could not be determined for this PhysicalSegment.");
		}
		return myFillByte;
	}

	@Override
	public long getStartAddress() throws In2sMCDDatabaseException
	{
		// Unlike the other getters, which reject only the -1 marker, this one rejects every
		// negative value, so -5 also throws.
		if (myStartAddress < 0L) {
			throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Value of START-ADDRESS must not be less than 0.");
		}
		return myStartAddress;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);

		// The field order here must match readExternal exactly: block size, start, end, then fill
		// bytes.
		SerialHelper.writeVarLong(out, myBlockSize);
		SerialHelper.writeVarLong(out, myStartAddress);
		SerialHelper.writeVarLong(out, myEndAddress);
		SerialHelper.writeBytes(out, myFillByte);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);

		myBlockSize = SerialHelper.readVarLong(in);
		myStartAddress = SerialHelper.readVarLong(in);
		myEndAddress = SerialHelper.readVarLong(in);
		myFillByte = SerialHelper.readBytes(in);
	}

	@Override
	public String toString()
	{
		String s = super.toString();

		// Prints the raw fields, including any -1 markers, so toString does not throw where the
		// getters would.
		s = s + " SegStart: " + this.myStartAddress;
		s = s + " SegEnd: " + this.myEndAddress;
		s = s + " SegSize: " + this.myBlockSize;

		if (this.myFillByte != null) {
			s = s + " FillByte: ";
			for (int i = 0; i < this.myFillByte.length; i++) {
				s = s + Integer.toHexString(this.myFillByte[i]).toUpperCase();
			}
		}

		return s;
	}

	@Override
	public byte getExtObjType() {
		return 76;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPHYSICALSEGMENT;
	}
}
