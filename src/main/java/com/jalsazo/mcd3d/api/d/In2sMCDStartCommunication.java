/*
 * Runtime start-communication primitive on a logical link that adds optional suppression of the
 * positive response on top of In2sMCDControlPrimitive. Whether suppression is possible is read
 * from the database object in myDbObject. The chosen on/off value is pushed down through the
 * inherited setSuppressPositive and then kept locally in isSuppressPositiveResponseActive.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDStartCommunication;

import com.jalsazo.interfaces.IDBSuppressPositiveResponseCapability;
import com.jalsazo.interfaces.ISuppressPositiveResponseCapability;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import asam.d.MCDObjectType;
import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDStartCommunication extends In2sMCDControlPrimitive implements MCDStartCommunication, ISuppressPositiveResponseCapability {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false and changes only after setSuppressPositive returns, so it mirrors the last
	 * value that was applied.
	 */
	private boolean isSuppressPositiveResponseActive = false;

	public In2sMCDStartCommunication(In2sMCDDbStartCommunication myStartCom,
			In2sMCDLogicalLink connectedTo) throws MCDException {
		super(myStartCom, connectedTo);
	}

	public boolean hasSuppressPositiveResponseCapability() {
		// Capability comes only from the database object; a database object that does not
		// implement the capability interface reports false.
		if (myDbObject instanceof IDBSuppressPositiveResponseCapability)
		{
			return ((IDBSuppressPositiveResponseCapability) myDbObject).hasSuppressPositiveResponseCapability();
		}
		return false;
	}

	public boolean isSuppressPositiveResponse() {
		
		return isSuppressPositiveResponseActive;
	}

	public void setSuppressPositiveResponse(boolean active)
			throws MCDException {
		// Rejects the request with eRT_INTERNAL_ERROR and OBJECT_UNAVAILABLE before any parameter
		// is touched, so an unsupported service keeps its previous flag.
		if (!(myDbObject instanceof IDBSuppressPositiveResponseCapability) ||
		   !this.hasSuppressPositiveResponseCapability()) {
			throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "Suppress Psotive Response not supported for this service");	
        }		
		// The database object supplies the path to the suppress parameter; if this call throws,
		// the flag below keeps its old value.
		setSuppressPositive(active, ((IDBSuppressPositiveResponseCapability) myDbObject)
					.getSNPathToSuppressParam());

		isSuppressPositiveResponseActive = active;
	}
	
	public int getObjectType ()
	{
		return MCDObjectType.eMCDSTARTCOMMUNICATION;
	}
	
}
