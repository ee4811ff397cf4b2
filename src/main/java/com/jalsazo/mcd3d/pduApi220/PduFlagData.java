/*
 * Holds a block of flag values as a short array and serializes it as an int count followed by one
 * short per element. The count is always derived from the array, with null counting as 0, so a
 * null array writes as count 0 and reads back as an empty array.
 */
package com.jalsazo.mcd3d.pduApi220;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class PduFlagData extends In2sMCDObject {
	private static final long serialVersionUID = 1L;
		private short[] mypFlagData;
	
	public PduFlagData(short[] FlagData)
	{
		// Keeps the caller's array itself; getFlagData hands out copies instead.
		mypFlagData = FlagData;
	}
	
	public PduFlagData(){
		super();
	}

	public short[] getFlagData() {
		if (mypFlagData != null)
		{
			short[] tmp = new short[mypFlagData.length];
			for (int i = 0; i < mypFlagData.length; i++)
				tmp[i] = mypFlagData[i];
			return tmp;
		}
		else
		{
			return new short[0];
		}
	}

	public long getMyNumFlagBytes() {
		if (mypFlagData != null)
			return mypFlagData.length;
		else
			return 0;
	}

	public int getObjectType() throws In2sMCDSystemException{		
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public byte getExtObjType() {
		return -44;
	}

	public void readExternal(ObjectInput in) throws IOException {
		int len = SerialHelper.readInt(in);
		mypFlagData = new short[len];
		for(int i =0; i< len; i++) mypFlagData[i] = in.readShort();
			}

	public synchronized void setFlagData(short[] flagData) {
		mypFlagData = flagData;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Goes through getMyNumFlagBytes so a null array writes just a 0 count and the loop never
		// indexes it.
		SerialHelper.writeInt(out, (int) getMyNumFlagBytes());
		for (int i = 0; i < getMyNumFlagBytes(); i++) {
			out.writeShort(mypFlagData[i]);
		}
	}

	
}
