/*
 * Holds the encoding description of a coded value and streams it in a fixed binary order: bit
 * mask, type tags, minimum and maximum length, termination, base data type, byte order and bit
 * length. readExternal must read exactly the sequence writeExternal writes after the parent's
 * data, so a new field has to be added to both at the same position. Setters let a builder fill
 * the fields before writing, and getters expose them.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sDbDiagCodedType extends In2sMCDDbObject{

	private static final long serialVersionUID = 1;

	public byte[] myBitMask = null;
	public byte myXsiType = -1;
    // 0 = base data type not defined
    public short myBaseDataType = 0;
    public byte myBaseTypeEncoding = -1;
    public boolean isHighlowByteOrder = true;
    public int myMinLength = -1;
    public int myMaxLength = -1;
    /**
     * Termination is kept as an int and turned into text by SerialHelper.getString, so toString
     * leaves it out whenever that lookup gives null.
     */
    public int myTermination = -2;
    public  int bitLength =  -1;
    

    public In2sDbDiagCodedType(){
    }
    
    /**
     * An undefined base data type (0) is reported as 0xFF (255) instead of 0. Any other value,
     * including one restored from the unsigned byte, is returned unchanged.
     */
    public int getBaseDataType(){
    	return myBaseDataType == 0 ? 0xFF : myBaseDataType;
    }

    public byte getBaseTypeEncoding(){
        return myBaseTypeEncoding;
    }
    
    public int getBitLength(){
    	return this.bitLength;
    }
    
    public byte[] getBitMask(){
        return myBitMask;    	
    }
    
    public long getMaxLength() {
        return myMaxLength;
    }

    public long getMinLength() {
        return myMinLength;
    }
    
    public String getTermination(){
    	return SerialHelper.getString(myTermination);
    }

    public byte getXsiType() {
        return myXsiType;
    }
    
    /**
     * Only base data types 1, 2, 3 and 14 count as byte aligned. An undefined type (0) logs an
     * error and then yields false.
     */
    public boolean isByteAligned(){
    	if(myBaseDataType == 0)
    		In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error while determine baseDataType.");
    	return myBaseDataType == 1 ||
    		   myBaseDataType == 14 || 
    		   myBaseDataType == 3 ||
    		   myBaseDataType == 2;
    }
    
    public boolean isHighLowByteOrder(){
        return isHighlowByteOrder;
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
   		super.readExternal(in);
   		myBitMask = SerialHelper.readBytes(in);
   		myXsiType = in.readByte();
   		myBaseTypeEncoding = in.readByte();
   		myMinLength = SerialHelper.readVarInt(in);
   		myMaxLength = SerialHelper.readVarInt(in);
   		myTermination = SerialHelper.readVarInt(in);
   		// stored as unsigned byte
   		myBaseDataType = (short)in.readByte();
   		// readByte is signed, so stored values above 127 come back negative, and adding 256
   		// restores the range 0..255. For example, a stored 200 reads as -56 and becomes 200 again.
   		if(myBaseDataType < 0)
   			myBaseDataType += 256;
   		isHighlowByteOrder = in.readBoolean();
   		bitLength = SerialHelper.readVarInt(in);
    }
    
    public void setBaseDataType(short dataType){
    	this.myBaseDataType = dataType;
    }
    public void setBaseTypeEncoding(byte baseTypeEncoding){
    	this.myBaseTypeEncoding = baseTypeEncoding;
    }
    
    public void setBitLength(int bitLength){
    	this.bitLength = bitLength;
    }
    public void setHighlowByteOrder(boolean isHighlowByteOrder){
        this.isHighlowByteOrder = isHighlowByteOrder;
    }
    
    public void setMaxLength(int len){
    	this.myMaxLength = len;
    }

    public void setMinLength(int len) {
        this.myMinLength = len;
    }
    
    public void setXsiType(byte type ){
    	this.myXsiType = type;
    }
    
    public String toString(){
    	String text = super.toString();
    	text+=" XSIType: "+ myXsiType;
    	text+=" BDType: "+myBaseDataType;
    	text+=" BitLen: "+ bitLength;
    	text+=" MinLen: "+ myMinLength;
    	text+=" MaxLen: "+ myMaxLength;
    	text+=" HLBOrder: "+ isHighlowByteOrder;
		if(getTermination()!= null)
    		text+=" Term: "+ getTermination();
    	text+=" BTEnc: "+myBaseTypeEncoding;
    	if(myBitMask != null){
        	text+=" BitMask: ";
    		for(int i=0; i<myBitMask.length; i++)
				text+=" "+Integer.toHexString(myBitMask[i] & 0xFF).toUpperCase();
    	}
    	return text;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
		SerialHelper.writeBytes(out, myBitMask);
		out.writeByte(myXsiType);
	    out.writeByte(myBaseTypeEncoding);
		// Lengths and termination use SerialHelper's variable-length int form, while the two type
		// tags are single raw bytes.
		SerialHelper.writeVarInt(out, myMinLength);
	    SerialHelper.writeVarInt(out, myMaxLength);
	    SerialHelper.writeVarInt(out, myTermination);
	    // writeByte keeps only the low eight bits of the short, so the base data type must stay
	    // within 0..255 to read back unchanged.
	    out.writeByte(myBaseDataType);
	    out.writeBoolean(isHighlowByteOrder);		
	    SerialHelper.writeVarInt(out, bitLength);
	}

    public byte getExtObjType() {
        return -82;
    }
    
    public int getObjectType() {
        return MCDObjectType.eMCDNAMEDOBJECT;
    }
}
