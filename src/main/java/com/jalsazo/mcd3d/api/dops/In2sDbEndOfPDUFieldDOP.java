/*
 * Field DOP that repeats items up to the end of the PDU, bounded by a minimum and a maximum item
 * count. Both counts are written as two-byte shorts, maximum first, and read back in that order.
 */
package com.jalsazo.mcd3d.api.dops;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbEndOfPDUFieldDOP extends In2sDbFieldDOP {

	private static final long serialVersionUID = 1;

	/**
	 * The defaults allow 0 to 32767 items, since 0x7FFF is the largest short. The int getters
	 * widen the shorts without changing their values.
	 */
	public short myMaxNumberOfItems = 0x7FFF;
    public short myMinNumberOfItems = 0x00;

    public In2sDbEndOfPDUFieldDOP(){
    }
    
    public int getMaxNumberOfItems() {
        return myMaxNumberOfItems;
    }
    public int getMinNumberOfItems() {
        return myMinNumberOfItems;
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
   		super.readExternal(in);
	    myMaxNumberOfItems = in.readShort();
	    myMinNumberOfItems = in.readShort();	
    }
    
    public String toString(){
    	String ret = super.toString();
    	ret += " MaxItems: "+ myMaxNumberOfItems;
    	ret += " MinItems: "+ myMinNumberOfItems;
    	return ret;
    }
	
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
	    out.writeShort(myMaxNumberOfItems);
	    out.writeShort(myMinNumberOfItems);
    }
    
    public byte getExtObjType() {
        return -78;
    }
    
}
