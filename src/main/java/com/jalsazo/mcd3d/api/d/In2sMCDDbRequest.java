/*
 * Database request that holds request parameters and special data groups. Queries for the default
 * PDU and for PDU lengths are answered by the PDU creator from In2sStatics, with this request
 * passed as input. Both collections are streamed in a fixed order after the base-object state.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbRequest extends In2sMCDDbObject 
    implements MCDDbRequest{
	public In2sMCDDbRequestParameters myDbRequestParameters = null;
	public In2sMCDDbSpecialDataGroups myDbSDGs = null;

	private static final long serialVersionUID = 1L;
	
	
	
    public MCDDbRequestParameters getDbRequestParameters() {
        if (myDbRequestParameters == null) {
            myDbRequestParameters = new In2sMCDDbRequestParameters();
        }
        return myDbRequestParameters;
    }
    
    public MCDDbSpecialDataGroups getDbSDGs() {
     	// ExternalizerHelper.reloadEntries runs with tag 3 before the null check. writeExternal
     	// passes the same tag to handleLoaded, so the two calls must stay in step. Only after that
     	// call is a still-null field replaced by an empty collection.
     	ExternalizerHelper.reloadEntries(myDbSDGs, 3);
        if (myDbSDGs == null) {
            myDbSDGs = new In2sMCDDbSpecialDataGroups();
        }
        return myDbSDGs;
    }

    public MCDValue getDefaultPDU()
        throws MCDException {
        // Result and failures come from the shared PDU creator; this request holds no PDU data of
        // its own.
        return In2sStatics.getPduCreator().getDefaultPDU(this);
    }

    public int getPDUMaxLength()
        throws MCDException {
        return In2sStatics.getPduCreator().getPDUMaxLength(this);
    }

    public int getPDUMinLength()
        throws MCDException {
        return In2sStatics.getPduCreator().getPDUMinLength(this);
    }

    public void readExternal(ObjectInput in)
        throws IOException, 
               ClassNotFoundException {
    	super.readExternal(in);
        // Read order matches writeExternal: parameters first, then special data groups.
        myDbRequestParameters = (In2sMCDDbRequestParameters)SerialHelper.readObject(in); 
        myDbSDGs = (In2sMCDDbSpecialDataGroups)SerialHelper.readObject(in);
    }

    public String toString() {
        String retStr = super.toString();
        if (myDbRequestParameters != null) retStr += myDbRequestParameters.toString();
        if (myDbSDGs != null) retStr += myDbSDGs.toString();
        return retStr; 
    }

    public void writeExternal(ObjectOutput out)
        throws IOException {
        super.writeExternal(out);
        SerialHelper.writeExternalizable(out, myDbRequestParameters);
    	// handleLoaded with tag 3 runs immediately before the groups are written, pairing with
    	// reloadEntries in getDbSDGs.
    	ExternalizerHelper.handleLoaded(myDbSDGs, 3);
    	SerialHelper.writeExternalizable(out, myDbSDGs);
    }

    public int getObjectType() {
            return MCDObjectType.eMCDDBREQUEST;
    }
    public byte getExtObjType() {
            return 84;      
    }


}
