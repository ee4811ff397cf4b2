/*
 * Database object for one physical memory whose address and size data lives in its
 * In2sMCDDbPhysicalSegments collection, read one segment at a time. getPhysicalSegments creates
 * that collection lazily. writeExternal and readExternal carry it directly after the superclass's
 * fields.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalMemory;
import asam.d.MCDDbPhysicalSegments;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbPhysicalMemory extends In2sMCDDbObject implements MCDDbPhysicalMemory
{
	private static final long serialVersionUID = 1L;

	/**
	 * Public and null until getPhysicalSegments creates it or readExternal restores it.
	 */
	public In2sMCDDbPhysicalSegments myPhysicalSegments = null;

	public long getBlockSize() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, "This method should return the blocksize of a MCDDbPhysicalSegment. But therefore the Asam3DAPI must be changed.");
	}

	public long getEndAddress() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, "This method should return the endaddress of a MCDDbPhysicalSegment. But therefore the Asam3DAPI must be changed.");
	}

	public byte[] getFillByte() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, "This method should return the fillbyte of a MCDDbPhysicalSegment. But therefore the Asam3DAPI must be changed.");
	}

	/**
	 * Creates an empty collection on the first call and keeps it, so callers never receive null
	 * and every later call returns the same instance. Once created, this instance is also what
	 * writeExternal serializes.
	 */
	@Override
	public MCDDbPhysicalSegments getPhysicalSegments()
	{
		if (myPhysicalSegments == null) {
			myPhysicalSegments = new In2sMCDDbPhysicalSegments();
		}

		return myPhysicalSegments;
	}

	public long getStartAddress() throws In2sMCDProgramViolationException
	{
		throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.UNEXPECTED_ERROR, "This method should return the startaddress of a MCDDbPhysicalSegment. But therefore the Asam3DAPI must be changed.");
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		// The segments object follows the superclass fields, and readExternal reads them in the
		// same order, so the two methods must change together.
		SerialHelper.writeExternalizable(out, myPhysicalSegments);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		// A stream value of any other class fails this cast with ClassCastException.
		myPhysicalSegments = (In2sMCDDbPhysicalSegments)SerialHelper.readObject(in);
	}

	@Override
	public String toString()
	{
		String s = super.toString();

		// Segments are appended only when present, so toString never forces their lazy creation.
		if (myPhysicalSegments != null) {
			s = s + myPhysicalSegments.toString();
		}

		return s;
	}

	@Override
	public byte getExtObjType() {
		return 75;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBPHYSICALMEMORY;
	}
}
