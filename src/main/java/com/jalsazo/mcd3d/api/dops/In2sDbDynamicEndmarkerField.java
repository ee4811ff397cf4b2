/*
 * Field DOP whose end is marked by a termination value. That value is added as a variable-length
 * int after the parent's serialized data. toString shows it only when SerialHelper.getString gives
 * non-null text.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbDynamicEndmarkerField extends In2sDbFieldDOP {

	private static final long serialVersionUID = 1;

	public int myTerminationValue = -1;
    /**
     * The end DOP is neither read nor written by this class, so a deserialized instance holds null
     * here until it is assigned.
     */
    public In2sDbSimpleDOP myDynEndDOP = null;

    public In2sDbDynamicEndmarkerField(){
    }
    
    public In2sDbSimpleDOP getDynEndDOP() {
        return myDynEndDOP;
    }

    public String getTerminationValue(){
    	return SerialHelper.getString(myTerminationValue);
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
   		super.readExternal(in);
   		myTerminationValue = SerialHelper.readVarInt(in);
    }
    
    public String toString(){
    	String ret = super.toString();
    	if(getTerminationValue() != null)
    		ret += " TermVal: "+getTerminationValue();	
    	return ret;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
	    SerialHelper.writeVarInt(out, myTerminationValue);
    }
    
    public byte getExtObjType() {
        return -80;
    }
}
