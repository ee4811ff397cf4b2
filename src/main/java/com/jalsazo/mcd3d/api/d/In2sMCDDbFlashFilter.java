package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashFilter;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Address filter of a flash data block: the range from the start to the end address (both
 * inclusive) that is taken from the flash file.
 */
public class In2sMCDDbFlashFilter extends In2sMCDDbObject implements MCDDbFlashFilter {
	private static final long serialVersionUID = 1L;

	public long myFilterStart = -1;
	public long myFilterEnd = -1;
	/**
	 * Index into SerialHelper's string storage; getMyProjectName resolves it.
	 */
	public int myProjectName = -2;

	@Override
	public byte getExtObjType() {
		return 34;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBFLASHFILTER;
	}

	@Override
	public long getFilterStart() {
		return myFilterStart;
	}

	@Override
	public long getFilterEnd() {
		return myFilterEnd;
	}

	/**
	 * The number of bytes the filter covers.
	 */
	public long getFilterSize() {
		return myFilterEnd - myFilterStart + 1;
	}

	public String getMyProjectName() {
		return SerialHelper.getString(myProjectName);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		myFilterStart = SerialHelper.readVarLong(in);
		myFilterEnd = SerialHelper.readVarLong(in);
		myProjectName = SerialHelper.readVarInt(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeVarLong(out, myFilterStart);
		SerialHelper.writeVarLong(out, myFilterEnd);
		SerialHelper.writeVarInt(out, myProjectName);
	}

	@Override
	public String toString() {
		return super.toString() + " Filter: " + myFilterStart + " - " + myFilterEnd;
	}
}
