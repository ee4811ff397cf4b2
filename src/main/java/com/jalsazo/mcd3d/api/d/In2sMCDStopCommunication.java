/*
 * Runtime stop-communication primitive on a logical link that adds optional suppression of the
 * positive response on top of In2sMCDControlPrimitive. Whether suppression is possible is read
 * from the database object in myDbObject. The chosen value is pushed down through the inherited
 * setSuppressPositive and then remembered in isSuppressPositiveResponseActive.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDStopCommunication;

import com.jalsazo.interfaces.IDBSuppressPositiveResponseCapability;
import com.jalsazo.interfaces.ISuppressPositiveResponseCapability;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import asam.d.MCDObjectType;
import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDStopCommunication extends In2sMCDControlPrimitive implements MCDStopCommunication, ISuppressPositiveResponseCapability {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts false and is updated only after setSuppressPositive returns, so it reflects the last
	 * value actually applied.
	 */
	private boolean isSuppressPositiveResponseActive = false;

	public In2sMCDStopCommunication(In2sMCDDbStopCommunication myStopCom,
			In2sMCDLogicalLink connectedTo) throws MCDException {
		super(myStopCom, connectedTo);
	}

	public boolean hasSuppressPositiveResponseCapability() {
		// A database object lacking the capability interface means no suppression support, so
		// false is returned.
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
		
		// Unsupported services fail with eRT_INTERNAL_ERROR and OBJECT_UNAVAILABLE before anything
		// is changed.
		if (!(myDbObject instanceof IDBSuppressPositiveResponseCapability) ||
		   !this.hasSuppressPositiveResponseCapability()) {
			throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE, "Suppress Psotive Response not supported for this service");	
        }		
		// The suppress parameter is located by the path that the database object provides; an
		// exception here leaves the flag below unchanged.
		setSuppressPositive(active, ((IDBSuppressPositiveResponseCapability) myDbObject)
					.getSNPathToSuppressParam());

		isSuppressPositiveResponseActive = active;
	}
	
	public int getObjectType ()
	{
		return MCDObjectType.eMCDSTOPCOMMUNICATION;
	}

}
