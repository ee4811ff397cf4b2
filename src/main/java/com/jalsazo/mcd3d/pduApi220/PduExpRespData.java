/*
 * Describes one expected response: a type, an acceptance id, mask and pattern arrays with a byte
 * count, and a list of unique response ids. writeExternal and readExternal carry these in one
 * fixed order. Each array travels as an int length followed by its elements, with mask and pattern
 * as shorts and ids as longs, while the count fields travel as separate longs beside them. Array
 * setters and getters copy the slots, but the full constructor keeps the caller's arrays. The
 * no-arg constructor leaves all three arrays null until they are set or read in.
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
public class PduExpRespData extends In2sMCDObject {
	private static final long serialVersionUID = 1L;
		private long myResponseType;
	private long myAcceptanceId;
	private long myNumMaskPatternBytes;
	private short[] mypMaskData;
	private short[] mypPatternData;
	private long myNumUniqueRespIds;
	private long[] mypUniqueRespIds;
	
	public PduExpRespData(long ResponseType, long AcceptanceId,
						  long NumMaskPatternBytes, short[] MaskData,
						  short[] PatternData, long NumUniqueRespIds, long[] Ids)
	{
		// Counts are stored as given and not checked against the array lengths passed alongside
		// them.
		this.myResponseType = ResponseType;
		this.myAcceptanceId = AcceptanceId;
		this.myNumMaskPatternBytes = NumMaskPatternBytes;
		this.mypMaskData = MaskData;
		this.mypPatternData = PatternData;
		this.myNumUniqueRespIds = NumUniqueRespIds;
		this.mypUniqueRespIds = Ids;
	}
	
	public PduExpRespData(){
		super();
	}

	public synchronized long getMyAcceptanceId() {
		return myAcceptanceId;
	}

	public synchronized long getMyNumMaskPatternBytes() {
		return myNumMaskPatternBytes;
	}

	public synchronized long getMyNumUniqueRespIds() {
		return myNumUniqueRespIds;
	}

	public synchronized long getMyResponseType() {
		return myResponseType;
	}

	public synchronized short[] getMypMaskData() {
		// Needs the mask array to be set; returns an independent copy, so edits to the result
		// don't reach this object.
		short[] tmp = new short[mypMaskData.length];
		for (int i = 0; i < mypMaskData.length; i++)
			tmp[i] = mypMaskData[i];
		return tmp;
	}

	public synchronized short[] getMypPatternData() {
		short[] tmp = new short[mypPatternData.length];
		for (int i = 0; i < mypPatternData.length; i++)
			tmp[i] = mypPatternData[i];
		return tmp;
	}

	public synchronized long[] getMypUniqueRespIds() {
		long[] tmp = new long[mypUniqueRespIds.length];
		for (int i = 0; i < mypUniqueRespIds.length; i++)
			tmp[i] = mypUniqueRespIds[i];		
		return tmp;
	}

	public int getObjectType() throws In2sMCDSystemException{		
			// Every call throws In2sMCDSystemException with the not-supported code.
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public byte getExtObjType() {
		return -45;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Mirrors writeExternal step by step; for example, a mask of 2 shorts is read as int 2,
		// then two readShort calls, before the pattern length is read.
		myResponseType = SerialHelper.readLong(in);
		myAcceptanceId = SerialHelper.readLong(in);
		myNumMaskPatternBytes = SerialHelper.readLong(in);
		int len = SerialHelper.readInt(in);
		mypMaskData = new short[len];
		for(int i =0; i< len; i++) mypMaskData[i] = in.readShort();
		len = SerialHelper.readInt(in);
		mypPatternData = new short[len];
		for(int i =0; i< len; i++) mypPatternData[i] = in.readShort();
		myNumUniqueRespIds = SerialHelper.readLong(in);
		len = SerialHelper.readInt(in);
		mypUniqueRespIds = new long[len];
		for(int i =0; i< len; i++) mypUniqueRespIds[i] = SerialHelper.readLong(in);
	}

	public synchronized void setMyAcceptanceId(long acceptanceId) {
		myAcceptanceId = acceptanceId;
	}

	public synchronized void setMyNumMaskPatternBytes(long numMaskPatternBytes) {
		myNumMaskPatternBytes = numMaskPatternBytes;
	}

	public synchronized void setMyNumUniqueRespIds(long numUniqueRespIds) {
		myNumUniqueRespIds = numUniqueRespIds;
	}

	public synchronized void setMyResponseType(long responseType) {
		myResponseType = responseType;
	}

	public synchronized void setMypMaskData(short[] pMaskData) {
		// Sets the byte count to the mask length, then keeps a fresh copy, so the caller's array
		// can change afterwards without effect.
		myNumMaskPatternBytes = pMaskData.length;
		mypMaskData = pMaskData;
		
		mypMaskData = new short[pMaskData.length];
		for (int i = 0; i < pMaskData.length; i++)
			mypMaskData[i] = pMaskData[i];

	}

	public synchronized void setMypPatternData(short[] pPatternData) {
		myNumMaskPatternBytes = pPatternData.length;
		mypPatternData = pPatternData;
		
		mypPatternData = new short[pPatternData.length];
		for (int i = 0; i < pPatternData.length; i++)
			mypPatternData[i] = pPatternData[i];

	}

	public synchronized void setMypUniqueRespIds(long[] pUniqueRespIds) {
		// Sets the id count to the array length; for example, {7, 9} gives count 2 and a new
		// two-slot array.
		myNumUniqueRespIds = pUniqueRespIds.length;
		
		mypUniqueRespIds = new long[pUniqueRespIds.length];
		for (int i = 0; i < pUniqueRespIds.length; i++)
			mypUniqueRespIds[i] = pUniqueRespIds[i];
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes counts and raw elements in the order readExternal expects; all three arrays must
		// be non-null here, since each length is read directly.
		SerialHelper.writeLong(out, myResponseType); 
		SerialHelper.writeLong(out, myAcceptanceId); 
		SerialHelper.writeLong(out, myNumMaskPatternBytes);
		SerialHelper.writeInt(out, mypMaskData.length);
		for (int i = 0; i < mypMaskData.length; i++) {
			out.writeShort(mypMaskData[i]);
		}
		SerialHelper.writeInt(out, mypPatternData.length);
		for (int i = 0; i < mypPatternData.length; i++) {
			out.writeShort(mypPatternData[i]);
		}
		SerialHelper.writeLong(out, myNumUniqueRespIds);
		SerialHelper.writeInt(out, mypUniqueRespIds.length);
		for (int i = 0; i < mypUniqueRespIds.length; i++) {
			SerialHelper.writeLong(out, mypUniqueRespIds[i]);
		}
	}
}
