/*
 * Field DOP whose length is taken from another simple DOP, recording that DOP's byte and bit
 * position plus an offset. These three values follow the parent's data in the stream in the same
 * order for reading and writing. The byte position and offset are variable-length ints, and the
 * bit position is one raw byte.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbDynamicLengthField extends In2sDbFieldDOP {

	private static final long serialVersionUID = 1;

	public int myBytePosOfDOP = -1;
    public byte myBitPosOfDOP = 0;
    public int myOffset = -1;
    /**
     * The length DOP reference is not part of the serialized form, so a deserialized instance
     * returns null from getDynLengthDOP until it is assigned.
     */
    public In2sDbSimpleDOP myDynLengthDOP = null;

    public In2sDbDynamicLengthField(){
    }
    
    public byte getBitPositionOfDOP(){
        return myBitPosOfDOP;
    }

    public int getBytePositionOfDOP(){
        return myBytePosOfDOP;
    }
    
    public In2sDbSimpleDOP getDynLengthDOP(){
        return myDynLengthDOP;    	
    }

    public int getOffset(){
        return myOffset;
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
   		super.readExternal(in);
	    myBytePosOfDOP = SerialHelper.readVarInt(in);
	    myBitPosOfDOP = in.readByte();
	    myOffset = SerialHelper.readVarInt(in);
    }
    
    public String toString(){
    	String ret = super.toString();
    	ret += " DopBytePos: "+ myBytePosOfDOP;
    	ret += " DopBitPos: "+ myBitPosOfDOP;
    	ret += " Offset: "+ myOffset;	
    	return ret;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
	    SerialHelper.writeVarInt(out, myBytePosOfDOP);
	    out.writeByte(myBitPosOfDOP);		
	    SerialHelper.writeVarInt(out, myOffset);
	}
    
    public byte getExtObjType() {
        return -79;
    }
}
