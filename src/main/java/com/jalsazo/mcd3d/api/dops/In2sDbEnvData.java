/*
 * Structure DOP for environment data that applies to a list of trouble code values or, through a
 * flag, to all of them. The list is written as a variable-length count, then each value as a
 * variable-length long, then the flag. A missing list is written as count 0.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.dm.IDbEnvData;
import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbEnvData extends In2sDbStructureDOP implements IDbEnvData {

	private static final long serialVersionUID = 1;

	public long[] myDtcValues = null;
    public boolean isAllValue = false;

    public In2sDbEnvData(){
    }
    
    /**
     * Linear scan in which a null list matches nothing. isAllValue is not consulted here.
     */
    public boolean containsDtcValue(long dtcValue){
    	if(myDtcValues != null){
			for(int i=0; i<myDtcValues.length; i++)
				if(myDtcValues[i] == dtcValue)
					return true;
    	}
		return false;
    }
    
    /**
     * Returns a copy, so callers cannot alter the stored codes. When there are none it returns an
     * empty array rather than null.
     */
    public long[] getDtcValues(){
    	if(myDtcValues == null)
    		return new long[0];
		long [] ret = new long[myDtcValues.length];
		System.arraycopy(myDtcValues, 0, ret, 0, myDtcValues.length);
		return ret;
    }
    
    public boolean isAllValue(){
    	return isAllValue;
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
   		super.readExternal(in);
   		int size = SerialHelper.readVarInt(in);
		// A zero count leaves myDtcValues as it was, which is null on a freshly constructed
		// instance.
		if(size > 0){
			myDtcValues = new long[size];
			for(int i=0; i<size; i++)
				myDtcValues[i] = SerialHelper.readVarLong(in);
		}
		isAllValue = in.readBoolean(); 
    }
    
    public String toString(){
    	String ret = super.toString();
    	ret += " AllVal: "+ isAllValue;
    	if(myDtcValues != null){
    		ret += " DTCs:";
    		for(int i=0; i<myDtcValues.length; i++){
    			ret+=" "+myDtcValues[i];
    		}
    	}
    	return ret;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
		if(myDtcValues != null){
			int size = myDtcValues.length;
			SerialHelper.writeVarInt(out, size);
			for(int i=0; i<size; i++)
				SerialHelper.writeVarLong(out, myDtcValues[i]);
		}
		else
			SerialHelper.writeVarInt(out, 0);
		out.writeBoolean(isAllValue);
    }
    
    public byte getExtObjType() {
        return -77;
    }
}
