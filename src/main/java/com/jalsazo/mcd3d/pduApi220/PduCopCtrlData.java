/*
 * Carries a set of control values: a time value, send and receive cycle counts, a parameter-update
 * value, a flag block and a list of expected responses. It serializes them through SerialHelper.
 * writeExternal and readExternal walk the fields in one fixed order, and the responses go as an
 * int count followed by each PduExpRespData, so the two methods must change together. The array
 * setter and getter copy the array slots, while the full constructor keeps the caller's array as
 * given.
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
public class PduCopCtrlData extends In2sMCDObject {
	private static final long serialVersionUID = 1L;
		private long myTime;
	private int  myNumSendCycles;
	private int  myNumReceiveCycles;
	private long myTempParamUpdate;
	private PduFlagData myTxFlag;
	/**
	 * A separate field, not tied to the array: only setpExpectedResponseArray sets it to the array
	 * length. The constructor, setNumPossibleExpectedResponses and readExternal take it as given,
	 * so it can differ from getpExpectedResponseArray().length.
	 */
	private long myNumPossibleExpectedResponses;
	private PduExpRespData[] mypExpectedResponseArray;
	
	
	public PduCopCtrlData(long inT, int inNumSndCyc, int inNumRcvCyc,
			long inParamUpdate, PduFlagData inTxFlag, long inNumPosResp, PduExpRespData[] inPosResp)
	{
		myTime = inT;
		myNumSendCycles = inNumSndCyc;
		myNumReceiveCycles = inNumRcvCyc;
		myTempParamUpdate = inParamUpdate;
		myTxFlag = inTxFlag;
		myNumPossibleExpectedResponses = inNumPosResp;
		// Stores the caller's array itself, so later changes to its slots show through this
		// object; setpExpectedResponseArray copies instead.
		mypExpectedResponseArray = inPosResp;
	}
	
	public PduCopCtrlData(){
		super();
	}

	public long getNumPossibleExpectedResponses() {
		return myNumPossibleExpectedResponses;
	}

	public int getNumReceiveCycles() {
		return myNumReceiveCycles;
	}

	public int getNumSendCycles() {
		return myNumSendCycles;
	}

	public int getObjectType() throws In2sMCDSystemException{		
			// Every call throws In2sMCDSystemException with the not-supported code; this class
			// answers getExtObjType with a constant instead.
			throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}

	public long getTempParamUpdate() {
		return myTempParamUpdate;
	}

	public long getTime() {
		return myTime;
	}

	public PduFlagData getTxFlag() {
		return myTxFlag;
	}

	/**
	 * Returns a new array holding the same element references. Reassigning slots in the result
	 * leaves this object unchanged, but the elements are shared. The array stays null after the
	 * no-arg constructor until set, and then this returns an empty array.
	 */
	public PduExpRespData[] getpExpectedResponseArray() {
		if (mypExpectedResponseArray == null) {
			return new PduExpRespData[0];
		}
		PduExpRespData[] tmpExp = new PduExpRespData[mypExpectedResponseArray.length];
		for (int  i =0; i < mypExpectedResponseArray.length; i++) {
			 tmpExp[i] = mypExpectedResponseArray[i];
		}
		return tmpExp;
	}

	public byte getExtObjType() {
		// Fixed tag for this class; PduExpRespData returns -45 and PduFlagData -44, so each of the
		// three shown serializable classes has its own value.
		return -46;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads fields in exactly the order writeExternal writes them; moving any one line shifts
		// every later value in the stream.
		myTime = SerialHelper.readLong(in);
		myNumSendCycles = SerialHelper.readInt(in);
		myNumReceiveCycles = SerialHelper.readInt(in);
		myTempParamUpdate = SerialHelper.readLong(in);
		// The flag block is read as a general object and cast, so a stream holding another type
		// fails here with ClassCastException.
		myTxFlag =  (PduFlagData)SerialHelper.readObject(in);
		myNumPossibleExpectedResponses = SerialHelper.readLong(in); 
		// Count prefix for the response array; a stream written from a null array carries 0 here,
		// so the object comes back with an empty array rather than null.
		int len = SerialHelper.readInt(in);
		mypExpectedResponseArray = new PduExpRespData[len];
		for(int i= 0; i < len; i++)
		{
			mypExpectedResponseArray[i] = (PduExpRespData)SerialHelper.readObject(in);
		}
}

	public void setNumPossibleExpectedResponses(long numPossibleExpectedResponses) {
		myNumPossibleExpectedResponses = numPossibleExpectedResponses;
	}

	public void setNumReceiveCycles(int numReceiveCycles) {
		myNumReceiveCycles = numReceiveCycles;
	}

	public void setNumSendCycles(int numSendCycles) {
		myNumSendCycles = numSendCycles;
	}

	public void setTempParamUpdate(long tempParamUpdate) {
		myTempParamUpdate = tempParamUpdate;
	}

	public void setTime(long time) {
		myTime = time;
	}

	public void setTxFlag(PduFlagData txFlag) {
		this.myTxFlag = txFlag;
	}

	public synchronized void setpExpectedResponseArray(PduExpRespData[] pExpectedResponseArray) {
		// The argument must be non-null, since its length is read first. Example: passing three
		// responses sets the count to 3 and a fresh three-slot array holding the same element
		// references.
		myNumPossibleExpectedResponses = pExpectedResponseArray.length;
		mypExpectedResponseArray = new PduExpRespData[pExpectedResponseArray.length];
		for (int i = 0; i < pExpectedResponseArray.length; i++) {
			mypExpectedResponseArray[i] = pExpectedResponseArray[i];
		}
	}

	
	public String toString(){
		// Appends each scalar field on one line, then the flag block and each response on lines of
		// their own.
		String outstr = super.toString();
		outstr += " Time: " + myTime; 
		outstr += " NumSendCycles: " + myNumSendCycles;
		outstr += " NumReceiveCycles: " +myNumReceiveCycles;
		outstr += " TempParamUpdate: " + myTempParamUpdate;
		outstr +=	" NumPossibleExpectedResponses: " +myNumPossibleExpectedResponses;	
		
		if (myTxFlag!= null)		
			outstr += "\n" + myTxFlag.toString();		
		if (mypExpectedResponseArray != null){
			for (int i =0; i< mypExpectedResponseArray.length;i++){
				outstr += "\n" + mypExpectedResponseArray[i].toString();
			}
		}
		return outstr;
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeLong(out, myTime); 
		SerialHelper.writeInt(out, myNumSendCycles); 
		SerialHelper.writeInt(out, myNumReceiveCycles);
		SerialHelper.writeLong(out, myTempParamUpdate);
		SerialHelper.writeObject(out, myTxFlag);
		SerialHelper.writeLong(out, myNumPossibleExpectedResponses);
		// A null array is written as count 0 with no elements, which readExternal turns into an
		// empty array.
		int len = (mypExpectedResponseArray == null) ? 0 : mypExpectedResponseArray.length;
		SerialHelper.writeInt(out, len);
		for (int i = 0; i < len; i++) {
			SerialHelper.writeObject(out, mypExpectedResponseArray[i]);
		}
	}
}
