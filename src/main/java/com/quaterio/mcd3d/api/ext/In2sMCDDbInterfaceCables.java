package com.quaterio.mcd3d.api.ext;

import asam.d.MCDDbInterfaceCable;
import asam.d.MCDDbInterfaceCables;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The Class In2sMCDDbInterfaceCables.
 */
public class In2sMCDDbInterfaceCables extends In2sMCDNamedCollection  implements MCDDbInterfaceCables {
	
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
	public MCDDbInterfaceCable getItemByIndex(long index) 
			throws In2sMCDParameterizationException, In2sMCDProgramViolationException{
		// The base lookup returns Object, so each entry is type-checked before the cast.
		Object NamedObj = super.getNamedObjectByIndex(index);
		
		// A null entry also fails instanceof, so it is reported as a parameterization error rather
		// than returned.
		if ( !(NamedObj instanceof MCDDbInterfaceCable)) {
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND, 
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"Object is of the wrong type.");
		}
		
		return (MCDDbInterfaceCable)NamedObj;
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
	public MCDDbInterfaceCable getItemByName(String shortName) 
			throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		Object NamedObj = super.getNamedObjectByName(shortName);
		
		// Same check for lookup by name; a null result from the base lookup also ends here.
		if ( !(NamedObj instanceof MCDDbInterfaceCable)) {
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND, 
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"Object is of the wrong type.");
		}
		
		return (MCDDbInterfaceCable)NamedObj;
	}

	/**
	 * Gets the object type.
	 *
	 * @return the object type
	 */
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDDBINTERFACECABLES;
	}
}
