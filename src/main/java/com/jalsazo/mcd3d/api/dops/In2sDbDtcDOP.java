/*
 * Data object property for diagnostic trouble codes, keeping a visibility flag and a table of
 * trouble codes keyed by their numeric value. In the optimized binary form the table values are
 * written as SerHelpInt entries built from each code's hashCode. getMatchingDTC resolves such an
 * entry through ExternalizerHelper on first lookup and caches the loaded code in its place. The
 * externalizer registered in In2sStatics decides which table mode is read or written, so reader
 * and writer must run in matching modes.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.ExternalizerHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbDiagTroubleCode;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sDbDtcDOP extends In2sDbSimpleDOP {

	private static final long serialVersionUID = 1;

	public boolean isVisible = false;
	public Hashtable dtcs = null;
    public byte[] category = null;
    
    public In2sDbDtcDOP(){
    }

    public IValue getCompuDefaultValue(){
    	return null;
    }
    
    /**
     * Returns null when the table is missing, the code is absent, or the stored value is neither a
     * SerHelpInt nor a trouble code. The key is boxed to Long, so the table must be keyed by Long
     * values.
     */
    public In2sMCDDbDiagTroubleCode getMatchingDTC(long trouble_code_value){
    	Long code = new Long(trouble_code_value);
    	if(dtcs != null && dtcs.containsKey(code)){
			Object obj = dtcs.get(code);
			// lazily loaded entries are replaced by the loaded trouble code
			if(obj instanceof SerHelpInt){
				In2sMCDDbDiagTroubleCode dtc = (In2sMCDDbDiagTroubleCode)ExternalizerHelper.loadElem((SerHelpInt)obj, 0);
				dtcs.put(code, dtc);
				return dtc;
			}
    		if(obj instanceof In2sMCDDbDiagTroubleCode)
    			return (In2sMCDDbDiagTroubleCode)obj;
    	}
		return null;
    }
    
	public In2sDbPhysicalType getPhysicalType() throws MCDException {
		In2sDbPhysicalType ret = myPhysicalType;
		// Throws instead of returning null when no physical type has been set.
		if(ret == null)
			throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine PhysicalType in DtcDOP. ");
		return ret;
	}

    public boolean isVisible(){
    	return isVisible;
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
   		super.readExternal(in);
	    isVisible = in.readBoolean();
		
   		IExternalizer ext = In2sStatics.getExternalizer();
   		// With no externalizer, or one in BIN_OPT mode, the table is read with mode 6; otherwise
   		// it is read with mode 0. The value 3 is passed in both cases.
   		if(ext == null || ext.isBIN_OPT())
   			dtcs = SerialHelper.readHashtable(in, 3, 6);
   		else
   			dtcs = SerialHelper.readHashtable(in, 3, 0);
    }
    
    public String toString(){
    	String ret = super.toString();
        ret += " isVisible: "+ isVisible;
    	return ret;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
	    out.writeBoolean(isVisible);
	    
	    IExternalizer ext = In2sStatics.getExternalizer();
	    // The optimized form is written only when there is no externalizer, or when it is both in
	    // serialization processing and in BIN_OPT mode. This is a narrower test than the one
	    // readExternal uses.
	    if(ext == null || (ext.isSerProc() && ext.isBIN_OPT())){
	    	// Only the first value is inspected. If it is a loaded trouble code, every entry is
	    	// treated as one and replaced by a SerHelpInt of its hashCode in a copy, so the live
	    	// table keeps its loaded codes.
	    	if(dtcs != null && dtcs.size()>0 && dtcs.values().iterator().next() instanceof In2sMCDDbDiagTroubleCode){
	    		Hashtable newdata = new Hashtable(dtcs.size());
	    		for(Iterator it=dtcs.entrySet().iterator();it.hasNext();){
					Map.Entry entry = (Map.Entry) it.next();
					In2sMCDDbDiagTroubleCode dtc = (In2sMCDDbDiagTroubleCode)entry.getValue();
					newdata.put(entry.getKey(), SerHelpInt.valueOf(dtc.hashCode()));
	    		}
				SerialHelper.writeHashtable(out, newdata, 3, 6);
	    	}
	    	else
	    		SerialHelper.writeHashtable(out, dtcs, 3, 6);
	    }
	    else
	    	SerialHelper.writeHashtable(out, dtcs, 3, 0);
    }
    
    public byte getExtObjType() {
        return -81;
    }
    
}
