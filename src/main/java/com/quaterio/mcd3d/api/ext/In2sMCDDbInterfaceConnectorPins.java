package com.quaterio.mcd3d.api.ext;

import asam.d.MCDDbInterfaceConnectorPin;
import asam.d.MCDDbInterfaceConnectorPins;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The Class In2sMCDDbInterfaceConnectorPins.
 */
public class In2sMCDDbInterfaceConnectorPins extends In2sMCDNamedCollection implements MCDDbInterfaceConnectorPins {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Gets the item by index.
	 *
	 * @param index the index
	 * @return the item by index
	 * @throws In2sMCDParameterizationException the in 2 s mcd parameterization exception
	 * @throws In2sMCDProgramViolationException the in 2 s mcd program violation exception
	 */
	@Override
	public MCDDbInterfaceConnectorPin getItemByIndex(long index) throws In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		// The base lookup returns Object, so the entry is type-checked before the cast.
		Object NamedObj =  super.getNamedObjectByIndex(index);
		// By index, a null or wrong-type entry is a program violation; by name it is a
		// parameterization error.
		if ( !(NamedObj instanceof MCDDbInterfaceConnectorPin)) {
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbInterfaceResource allowed in MCDDbInterfaceResources.");
		}
		
		return (MCDDbInterfaceConnectorPin) NamedObj;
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
	@Override
	public MCDDbInterfaceConnectorPin getItemByName(String shortName) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException {
		Object NamedObj = super.getNamedObjectByName(shortName);
		
		// A null result from the name lookup also ends here.
		if ( !(NamedObj instanceof MCDDbInterfaceConnectorPin)) {	
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No InterfaceResource found in the collection with the specified short-name.");
		}
		
		return (MCDDbInterfaceConnectorPin) NamedObj;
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
