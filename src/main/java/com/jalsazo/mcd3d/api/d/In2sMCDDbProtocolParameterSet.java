/*
 * Protocol parameter set that carries one PPS request, streamed after the base control-primitive
 * state. The set always reports itself as a no-operation.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbProtocolParameterSet;
import asam.d.MCDDbRequest;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbProtocolParameterSet extends In2sMCDDbControlPrimitive 
    implements MCDDbProtocolParameterSet {
	public In2sMCDDbPPSRequest myDbPPSRequest = null;

	private static final long serialVersionUID = 1L;
	
	
	
    public MCDDbRequest getDbRequest()
        throws In2sMCDDatabaseException {
        // A missing request is reported as a database exception rather than returned as null.
        if (myDbPPSRequest == null) throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Request could not be determined for this ProtocolParameterSet.");
        return myDbPPSRequest;
    }
    public void readExternal(ObjectInput in)
            throws IOException,
                   ClassNotFoundException {
            super.readExternal(in);
            // Must stay in the same position as the write in writeExternal, directly after the
            // base-class data.
            myDbPPSRequest = (In2sMCDDbPPSRequest)SerialHelper.readObject(in); 
        }

        public String toString() {
            String retStr = super.toString();
            if (myDbPPSRequest != null) retStr += "\n"+myDbPPSRequest.toString();
            return retStr; 
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            super.writeExternal(out);
            SerialHelper.writeExternalizable(out, myDbPPSRequest);
        }

       public boolean isNoOperation(){
           // Returns true whether or not a request is attached.
           return true;    	   
       }
       
       public int getObjectType() {
               return MCDObjectType.eMCDDBPROTOCOLPARAMETERSET;
       }
       public byte getExtObjType() {
               return 83;      
       }

   
}
