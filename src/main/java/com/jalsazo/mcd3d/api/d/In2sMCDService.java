package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDService;

import com.jalsazo.interfaces.IDBSuppressPositiveResponseCapability;
import com.jalsazo.interfaces.ISuppressPositiveResponseCapability;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The implementation of service primitive class of the MCDAPI
 * State-Machine (D-API) which represents the request and response data.
 * <pre><code>Interface {@link ISuppressPositiveResponseCapability} added</code></pre>
 */
public class In2sMCDService extends In2sMCDDiagService implements MCDService, ISuppressPositiveResponseCapability {
	private static final long	serialVersionUID	= 1L;

	/**
	 * This flag is kept locally. It changes only after setSuppressPositive has returned without an
	 * exception.
	 */
	private boolean				isSuppressPositiveResponseActive = false;

	/**
	 * Default Constructor implementation representing service
	 * primitive types.
	 */
	public In2sMCDService(In2sMCDDbService aDesignObject, In2sMCDLogicalLink aParent) throws MCDException {
		super(aDesignObject, aParent);
	}

	/**
	 * {@inheritDoc}
	 */
	public long getUniqueRuntimeID() {
		// This method always throws, wrapping the system exception in an unchecked
		// RuntimeException.
		throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
	}


	//@ Public extended methods   //

	/**
	* The method hasSuppressPositiveResponseCapability reports whether the encapsulated
	* DbService has the capability to suppress a positive response.
	* 
	* @category extended
	* @return true, if the DbService reports this capability. Otherwise the returned
	*         value is false.
	*/
	public boolean hasSuppressPositiveResponseCapability() {
		if (myDbObject instanceof IDBSuppressPositiveResponseCapability) {
			return ((IDBSuppressPositiveResponseCapability) myDbObject).hasSuppressPositiveResponseCapability();
		}
		return false;
	}


	/**
	 * The method isSuppressPositiveResponse reports the current status of the bit,
	 * which controls whether a positive response shall be suppressed or not.
	 * 
	 * @category extended
	 * @return true, if the bit is currently set and a positive reply will be
	 *         suppressed. Otherwise the returned value is false.
	 */
	public boolean isSuppressPositiveResponse() {
		return isSuppressPositiveResponseActive;
	}


	//@ Implementation for interface MCDService  (D-API)   //

	public void setRuntimeTransmissionMode(int TransmissionMode) throws MCDException {
		// 27141 = eSEND_OR_RECEIVE
		if (myDbObject.myTransmissionMode != 27141) {
			throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE,
					" not possible to change TRANSMISSIONMODE, because DbService TRANSMISSIONMODE is not eSEND_OR_RECEIVE");
		}
		// The DbService mode is checked first, so on any other DbService mode every argument fails
		// with 1412. The cases change the cycle counts of myCopData permanently. After eRECEIVE
		// has set the send cycles to 0, a later eSEND_AND_RECEIVE is rejected because
		// getNumSendCycles() is then 0.
		switch (TransmissionMode) {
		case 27140: // eSEND_AND_RECEIVE
			// Send cycles must be positive, but only a receive count of exactly 0 is rejected
			// here. eSEND_AND_RECEIVE leaves both counts unchanged.
			if ((myCopData == null) || (myCopData.getNumSendCycles() <= 0) || (myCopData.getNumReceiveCycles() == 0)){
				throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
						" TRANSMISSIONMODE eSEND_AND_RECEIVE not possible, the service has no request or no response");
			}
			break;
		case 27138: // eRECEIVE
			if ((myCopData == null) || (myCopData.getNumReceiveCycles() == 0)){
				throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
						" TRANSMISSIONMODE eRECEIVE not possible, the service has no request");
			}
			myCopData.setNumSendCycles(0);
			break;
		case 27139: // eSEND
			if ((myCopData == null) || (myCopData.getNumSendCycles() <= 0)){
				throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
						" TRANSMISSIONMODE eSEND not possible, the service has no request");
			}
			myCopData.setNumReceiveCycles(0);
			break;
		case 27141: // eSEND_OR_RECEIVE
			throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					" TRANSMISSIONMODE eSEND_OR_RECEIVE not possible, only eSEND, eRECEIVE or eSEND_AND_RECEIVE are allowed");
		default:
			throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					" TRANSMISSIONMODE " + TransmissionMode + " not possible, only eSEND, eRECEIVE or eSEND_AND_RECEIVE are allowed");
		}
	}

	public int getObjectType() {
		return MCDObjectType.eMCDSERVICE;
	}

	/* (non-Javadoc)
	 * @see com.jalsazo.interfaces.ISuppressPositiveResponseCapability#setSuppressPositiveResponse(boolean)
	 */
	@SneakyThrows
	public void  setSuppressPositiveResponse(boolean aSuppressPositiveResponse) {
		// If either condition fails, or setSuppressPositive throws,
		// isSuppressPositiveResponseActive keeps its old value. @SneakyThrows lets the checked
		// MCDException pass without being declared.
		if ( !(myDbObject instanceof IDBSuppressPositiveResponseCapability) ||
			 !hasSuppressPositiveResponseCapability()) {
			throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE,
					"Suppress Positive Response not supported for this service");
		}
		
		setSuppressPositive(aSuppressPositiveResponse, ((In2sMCDDbService)myDbObject).snPathToSuppressParam);
		isSuppressPositiveResponseActive = aSuppressPositiveResponse;
	}

	@Override
	public int getDefaultResultBufferSize() {
		return 10;
	}
}
