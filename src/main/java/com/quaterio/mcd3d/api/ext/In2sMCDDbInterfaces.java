package com.quaterio.mcd3d.api.ext;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The Class In2sMCDDbInterfaces.
 */
public class In2sMCDDbInterfaces extends In2sMCDNamedCollection {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Gets the item by index.
	 *
	 * @param lVal the l val
	 * @return the item by index
	 * @throws In2sMCDParameterizationException the in 2 s mcd parameterization exception
	 * @throws In2sMCDProgramViolationException the in 2 s mcd program violation exception
	 */
	public In2sMCDDbInterface getItemByIndex(long lVal) 
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException {		
		// The base lookup returns Object, so each entry is type-checked before the cast.
		Object NamedObj = super.getNamedObjectByIndex(lVal);
		// By index, a null or wrong-type entry is a program violation.
		if ( !(NamedObj instanceof In2sMCDDbInterface)) {
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbInterface allowed in MCDDbInterfaces.");
		}
		
		return (In2sMCDDbInterface) NamedObj;
	}

	/**
	 * Gets the item by name.
	 *
	 * @param shortName the short name
	 * @return the item by name
	 * @throws In2sMCDDatabaseException the in 2 s mcd database exception
	 * @throws In2sMCDParameterizationException the in 2 s mcd parameterization exception
	 * @throws In2sMCDProgramViolationException the in 2 s mcd program violation exception
	 */
	public In2sMCDDbInterface getItemByName(String shortName) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object namedObj = super.getNamedObjectByName(shortName);
		
		// By name, a null or wrong-type result is a parameterization error instead.
		if ( !(namedObj instanceof In2sMCDDbInterface)) {	
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No Interface found in the collection with the specified short-name.");
		}
		
		return (In2sMCDDbInterface) namedObj;
	}

	/**
	 * Gets the object type.
	 *
	 * @return the object type
	 */
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDNAMEDCOLLECTION;
	}

}
