package com.quaterio.mcd3d.api.ext;

import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * The Class In2sMCDDbInterfaceResources.
 */
public class In2sMCDDbInterfaceResources extends In2sMCDNamedCollection {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Gets the item by index.
	 *
	 * @param lVal the l val
	 * @return the item by index
	 */
	@SneakyThrows
	public In2sMCDDbInterfaceResource getItemByIndex(long lVal) {
		// @SneakyThrows lets this checked exception and the one from the base lookup escape
		// without a throws clause. Callers still receive them at run time.
		Object NamedObj = super.getNamedObjectByIndex(lVal);
		// A null or wrong-type entry is a program violation here, while a failed name lookup is a
		// parameterization error.
		if ( !(NamedObj instanceof In2sMCDDbInterfaceResource)) {
			throw new In2sMCDProgramViolationException(
					MCDErrorCodes.eRT_INTERNAL_ERROR,
					In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
					"Only objects of type MCDDbInterfaceResource allowed in MCDDbInterfaceResources.");
		}
		
		return (In2sMCDDbInterfaceResource) NamedObj;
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
	public In2sMCDDbInterfaceResource getItemByName(String shortName) throws In2sMCDDatabaseException,
			In2sMCDParameterizationException, In2sMCDProgramViolationException {
		// The base lookup returns Object, so a null or wrong-type result is rejected before the
		// cast.
		Object namedObj = super.getNamedObjectByName(shortName);
		
		if ( !(namedObj instanceof In2sMCDDbInterfaceResource)) {	
			throw new In2sMCDParameterizationException(
					MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
					In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
					"No InterfaceResource found in the collection with the specified short-name.");
		}
		
		return (In2sMCDDbInterfaceResource) namedObj;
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
